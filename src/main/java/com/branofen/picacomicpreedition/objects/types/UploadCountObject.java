/*
 * Pairs a knight's id and display name, read by Gson from user_id and display_name, with a local
 * image id and a count. localImageId and count have no SerializedName, so JSON fills them only
 * under those exact key names; otherwise they come from the constructor or setters.
 */
package com.branofen.picacomicpreedition.objects.types;

import com.google.gson.annotations.SerializedName;

public class UploadCountObject {
    @SerializedName("user_id")
    private int knightId;
    @SerializedName("display_name")
    private String knightName;
    private int localImageId;
    private int count;

    public UploadCountObject(int knightId, String knightName, int localImageId, int count) {
        this.knightId = knightId;
        this.knightName = knightName;
        this.localImageId = localImageId;
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getKnightName() {
        return knightName;
    }

    public void setKnightName(String knightName) {
        this.knightName = knightName;
    }

    public int getLocalImageId() {
        return localImageId;
    }

    public void setLocalImageId(int localImageId) {
        this.localImageId = localImageId;
    }

    public int getKnightId() {
        return knightId;
    }

    public void setKnightId(int knightId) {
        this.knightId = knightId;
    }
}
