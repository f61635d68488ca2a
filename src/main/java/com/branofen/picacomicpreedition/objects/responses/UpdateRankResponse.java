package com.branofen.picacomicpreedition.objects.responses;

/**
 * Answer to a rating; data is "pica" when the vote was taken.
 */
public class UpdateRankResponse {

    private String data;

    public UpdateRankResponse(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
