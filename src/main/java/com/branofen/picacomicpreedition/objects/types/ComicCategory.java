/*
 * Holds one comic category as Gson reads it from JSON, with SerializedName mapping the keys id,
 * name, cover_image and all_comics onto these fields; the constructor and setters let other code
 * build or change one directly.
 */
package com.branofen.picacomicpreedition.objects.types;

import com.google.gson.annotations.SerializedName;

public class ComicCategory {

    @SerializedName("id")
    private String comicCategoryId;
    @SerializedName("name")
    private String name;
    @SerializedName("cover_image")
    private String coverImage;
    /**
     * The all_comics count is kept as a String, so callers that need a number must parse it
     * themselves.
     */
    @SerializedName("all_comics")
    private String total;

    public ComicCategory(String comicCategoryId, String name, String coverImage,
                         String total) {
        this.comicCategoryId = comicCategoryId;
        this.name = name;
        this.coverImage = coverImage;
        this.total = total;
    }

    public String getComicCategoryId() {
        return comicCategoryId;
    }

    public void setComicCategoryId(String comicCategoryId) {
        this.comicCategoryId = comicCategoryId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
