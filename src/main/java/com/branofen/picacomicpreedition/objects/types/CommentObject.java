/*
 * Holds one comment as Gson reads it, with display_name, comment_index and created_at mapped to
 * camel-case fields. It cannot be changed after construction, and createdAt stays the server's
 * string.
 */
package com.branofen.picacomicpreedition.objects.types;

import com.google.gson.annotations.SerializedName;

/**
 * One comment of a comic. commentIndex is zero-based, in the order the comments were posted.
 */
public class CommentObject {

    private String comment;
    @SerializedName("display_name")
    private String displayName;
    @SerializedName("comment_index")
    private int commentIndex;
    @SerializedName("created_at")
    private String createdAt;

    public CommentObject(String comment, String displayName, int commentIndex, String createdAt) {
        this.comment = comment;
        this.displayName = displayName;
        this.commentIndex = commentIndex;
        this.createdAt = createdAt;
    }

    public String getComment() {
        return comment;
    }

    public String getDisplayName() {
        return displayName;
    }

    public int getCommentIndex() {
        return commentIndex;
    }

    public String getCreatedAt() {
        return createdAt;
    }
}
