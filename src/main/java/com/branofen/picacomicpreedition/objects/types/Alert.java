/*
 * Holds an announcement as Gson reads it from JSON, with created_at mapped to createdAt. The
 * getters return the fields unchanged. An image that is null or empty is skipped by MainActivity's
 * announcement dialog.
 */
package com.branofen.picacomicpreedition.objects.types;

import com.google.gson.annotations.SerializedName;

/**
 * An announcement from the server. createdAt tells one announcement from the next.
 */
public class Alert {

    private String title;
    private String content;
    @SerializedName("created_at")
    private String createdAt;
    private String image;

    public Alert(String title, String content, String createdAt, String image) {
        this.title = title;
        this.content = content;
        this.createdAt = createdAt;
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getImage() {
        return image;
    }
}
