/*
 * Represents one page image of a comic episode: Gson fills url, width and height, ActiveAndroid
 * stores it as a row of the ComicImage table, and Parcelable lets an instance travel inside an
 * Android Intent or Bundle. comicId, episode and pageNumber carry no SerializedName and are set by
 * the full constructor, the setters or JSON keys with those exact names. The hand-written Parcel
 * methods write and read six fields in one fixed order, and both sides must stay in step.
 */
package com.branofen.picacomicpreedition.objects.types;

import android.os.Parcel;
import android.os.Parcelable;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.SerializedName;

@Table(name = "ComicImage")
public class ComicImageObject extends Model implements Parcelable {

    @Column(name = "ComicId")
    private String comicId;
    @Column(name = "ImageUrl")
    @SerializedName("url")
    private String imageUrl;
    @Column(name = "Episode")
    private int episode;
    @Column(name = "PageNumber")
    private int pageNumber;
    @Column(name = "ImageWidth")
    @SerializedName("width")
    private int imageWidth;
    @Column(name = "ImageHeight")
    @SerializedName("height")
    private int imageHeight;

    /**
     * Empty constructor that ActiveAndroid needs to build instances from rows; fields start at
     * null or 0.
     */
    public ComicImageObject() {

    }

    public ComicImageObject(String comicId, String imageUrl, int episode, int pageNumber, int imageWidth, int imageHeight) {
        this.comicId = comicId;
        this.imageUrl = imageUrl;
        this.episode = episode;
        this.pageNumber = pageNumber;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
    }

    /**
     * Copies all six fields from another instance while leaving the inherited Model row identity
     * as it is, so an existing row object can take new values; a null argument throws
     * NullPointerException.
     */
    public void updateComicImageObject(ComicImageObject comicImageObject) {
        this.comicId = comicImageObject.getComicId();
        this.imageUrl = comicImageObject.getImageUrl();
        this.episode = comicImageObject.getEpisode();
        this.pageNumber = comicImageObject.getPageNumber();
        this.imageWidth = comicImageObject.getImageWidth();
        this.imageHeight = comicImageObject.getImageHeight();
    }

    public String getComicId() {
        return comicId;
    }

    public void setComicId(String comicId) {
        this.comicId = comicId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getEpisode() {
        return episode;
    }

    public void setEpisode(int episode) {
        this.episode = episode;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    /**
     * Returning 0 declares that the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes comicId, episode, pageNumber, imageUrl, imageWidth and imageHeight, which is not the
     * declaration order; the Parcel constructor must read the same sequence, otherwise values land
     * in the wrong fields, for example swapping the two int reads would silently exchange episode
     * and page. Only these six fields go into the parcel, nothing inherited from Model.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.comicId);
        dest.writeInt(this.episode);
        dest.writeInt(this.pageNumber);
        dest.writeString(this.imageUrl);
        dest.writeInt(this.imageWidth);
        dest.writeInt(this.imageHeight);
    }

    /**
     * Reads the values back in exactly the order writeToParcel wrote them; it is private, so
     * instances come out of a Parcel only through CREATOR.
     */
    private ComicImageObject(Parcel in) {
        this.comicId = in.readString();
        this.episode = in.readInt();
        this.pageNumber = in.readInt();
        this.imageUrl = in.readString();
        this.imageWidth = in.readInt();
        this.imageHeight = in.readInt();
    }

    /**
     * Android looks up this static field by name to rebuild instances from a Parcel; newArray only
     * allocates an array of the given size filled with nulls.
     */
    public static final Parcelable.Creator<ComicImageObject> CREATOR = new Parcelable.Creator<ComicImageObject>() {
        @Override
        public ComicImageObject createFromParcel(Parcel source) {
            return new ComicImageObject(source);
        }

        @Override
        public ComicImageObject[] newArray(int size) {
            return new ComicImageObject[size];
        }
    };

    /**
     * Lists the fields in the same order as the parcel, for logging and debugging.
     */
    @Override
    public String toString() {
        return "ComicImageObject{" +
                "comicId='" + comicId + '\'' +
                ", episode=" + episode +
                ", pageNumber=" + pageNumber +
                ", imageUrl='" + imageUrl + '\'' +
                ", imageWidth=" + imageWidth +
                ", imageHeight=" + imageHeight +
                '}';
    }
}
