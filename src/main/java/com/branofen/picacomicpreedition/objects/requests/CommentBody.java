/*
 * Holds what Gson writes as the JSON body of a new comment. uuid and comment keep their own names,
 * and displayName is written as display_name.
 */
package com.branofen.picacomicpreedition.objects.requests;

import com.google.gson.annotations.SerializedName;

/**
 * Body of a posted comment.
 */
public class CommentBody {

    private String uuid;
    private String comment;
    @SerializedName("display_name")
    private String displayName;

    public CommentBody(String uuid, String comment, String displayName) {
        this.uuid = uuid;
        this.comment = comment;
        this.displayName = displayName;
    }
}
