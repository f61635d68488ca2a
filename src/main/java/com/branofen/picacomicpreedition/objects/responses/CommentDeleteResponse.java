/*
 * Wraps one string, pica, which the constructor sets and the getter and setter read and replace.
 */
package com.branofen.picacomicpreedition.objects.responses;

public class CommentDeleteResponse {

    private String pica;

    public CommentDeleteResponse(String pica) {
        this.pica = pica;
    }

    public String getPica() {
        return pica;
    }

    public void setPica(String pica) {
        this.pica = pica;
    }
}
