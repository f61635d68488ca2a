/*
 * Holds one entry of a comic list, parsed by Gson and passed between Android components as a
 * Parcelable; unlike the detail and image types it has no table mapping. The JSON keys id,
 * total_page, cover_image and cats map through SerializedName, while name, author, finished and
 * rank match by field name. The parcel form writes all eight fields in declaration order, and the
 * private Parcel constructor reads them back in that same order.
 */
package com.branofen.picacomicpreedition.objects.types;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ComicListObject implements Parcelable {
    @SerializedName("id")
    private String comicId;
    private String name;
    private String author;
    private String finished;
    @SerializedName("total_page")
    private int totalPage;
    @SerializedName("cover_image")
    private String coverImage;
    private int rank;
    /**
     * cats arrives as a single String, not a list, so any splitting into separate categories is up
     * to the caller.
     */
    @SerializedName("cats")
    private String categories;

    public ComicListObject(String comicId, String name, String author, String finished, int totalPage, String coverImage, int rank, String categories) {
        this.comicId = comicId;
        this.name = name;
        this.author = author;
        this.finished = finished;
        this.totalPage = totalPage;
        this.coverImage = coverImage;
        this.rank = rank;
        this.categories = categories;
    }

    public String getComicId() {
        return comicId;
    }

    public void setComicId(String comicId) {
        this.comicId = comicId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getFinished() {
        return finished;
    }

    public void setFinished(String finished) {
        this.finished = finished;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getCategories() {
        return categories;
    }

    public void setCategories(String categories) {
        this.categories = categories;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes comicId, name, author, finished, totalPage, coverImage, rank, categories; a new field
     * must be added at the same position here and in the Parcel constructor, or every later read
     * shifts onto the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.comicId);
        dest.writeString(this.name);
        dest.writeString(this.author);
        dest.writeString(this.finished);
        dest.writeInt(this.totalPage);
        dest.writeString(this.coverImage);
        dest.writeInt(this.rank);
        dest.writeString(this.categories);
    }

    private ComicListObject(Parcel in) {
        this.comicId = in.readString();
        this.name = in.readString();
        this.author = in.readString();
        this.finished = in.readString();
        this.totalPage = in.readInt();
        this.coverImage = in.readString();
        this.rank = in.readInt();
        this.categories = in.readString();
    }

    /**
     * Android looks up this static CREATOR to recreate instances from a Parcel, for example an
     * Intent extra; newArray returns an array of the given size with null entries.
     */
    public static final Parcelable.Creator<ComicListObject> CREATOR = new Parcelable.Creator<ComicListObject>() {
        @Override
        public ComicListObject createFromParcel(Parcel source) {
            return new ComicListObject(source);
        }

        @Override
        public ComicListObject[] newArray(int size) {
            return new ComicListObject[size];
        }
    };
}
