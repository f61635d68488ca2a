/*
 * Carries one game center entry: its images, download, version, video, comic link and screenshot
 * list. It is filled from JSON through Gson, where the SerializedName keys map the snake_case
 * names, or built directly by the public constructor. As a Parcelable, writeToParcel writes the
 * fields in a fixed order, and the private Parcel constructor, reached through CREATOR, reads them
 * back in that same order. Plain getters and setters expose every field.
 */
package com.branofen.picacomicpreedition.objects.types;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GameCenterObject implements Parcelable {

    @SerializedName("banner_url")
    private String bannerUrl;

    @SerializedName("icon_url")
    private String iconUrl;

    @SerializedName("download_url")
    private String downloadUrl;
    @SerializedName("version_no")
    private String versionNo;
    @SerializedName("comic_id")
    private long comicId;
    @SerializedName("video_thumb_url")
    private String videoThumbnailUrl;
    @SerializedName("video_url")
    private String videoUrl;
    @SerializedName("file_size")
    private String fileSize;
    @SerializedName("update_content")
    private String updateContent;

    /**
     * These three fields and screenshots have no SerializedName, so Gson matches them by their
     * field names.
     */
    private String title;
    private String author;
    private String description;

    private ArrayList<String> screenshots;

    /**
     * The arguments come in a different order from the field declarations. The parcel order used
     * below follows this constructor's order, not the declaration order.
     */
    public GameCenterObject(String bannerUrl, String iconUrl, String title, String author, String description, String updateContent, String fileSize, String versionNo, String downloadUrl, long comicId, String videoThumbnailUrl, String videoUrl, ArrayList<String> screenshots) {
        this.bannerUrl = bannerUrl;
        this.iconUrl = iconUrl;
        this.title = title;
        this.author = author;
        this.description = description;
        this.updateContent = updateContent;
        this.fileSize = fileSize;
        this.versionNo = versionNo;
        this.downloadUrl = downloadUrl;
        this.comicId = comicId;
        this.videoThumbnailUrl = videoThumbnailUrl;
        this.videoUrl = videoUrl;
        this.screenshots = screenshots;
    }

    /**
     * Reads must mirror writeToParcel exactly, with the same order and the same type at each step,
     * because a Parcel holds no field names. Swapping two readString calls would silently exchange
     * their values, and moving readLong would misalign every later read.
     */
    private GameCenterObject(Parcel in) {
        bannerUrl = in.readString();
        iconUrl = in.readString();
        title = in.readString();
        author = in.readString();
        description = in.readString();
        updateContent = in.readString();
        fileSize = in.readString();
        versionNo = in.readString();
        downloadUrl = in.readString();
        comicId = in.readLong();
        videoThumbnailUrl = in.readString();
        videoUrl = in.readString();
        // The list comes back through Java serialization as a raw ArrayList, so the cast is
        // unchecked. A null list written by writeSerializable reads back as null.
        screenshots = (ArrayList) in.readSerializable();
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public void setBannerUrl(String banner_url) {
        this.bannerUrl = banner_url;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String icon_url) {
        this.iconUrl = icon_url;
    }

    public String getTitle() {return title;}

    public void setTitle(String title) {this.title = title;}

    public String getAuthor() {return author;}

    public void setAuthor(String author) {this.author = author;}

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public void setUpdateContent(String update_content) {
        this.updateContent = update_content;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String file_size) {
        this.fileSize = file_size;
    }

    public String getVersionNo() {
        return versionNo;
    }

    public void setVersionNo(String version_no) {
        this.versionNo = version_no;
    }

    public long getComicId() {
        return comicId;
    }

    public void setComicId(long comic_id) {
        this.comicId = comic_id;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String download_url) {
        this.downloadUrl = download_url;
    }

    public String getVideoThumbnailUrl() {
        return videoThumbnailUrl;
    }

    public void setVideoThumbnailUrl(String video_thumbnail_url) {
        this.videoThumbnailUrl = video_thumbnail_url;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String video_url) {
        this.videoUrl = video_url;
    }

    public ArrayList<String> getScreenshots() {
        return screenshots;
    }

    public void setScreenshots(ArrayList<String> screenshots) {
        this.screenshots = screenshots;
    }

    @Override
    public int describeContents() {
        // Zero declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bannerUrl);
        dest.writeString(iconUrl);
        dest.writeString(title);
        dest.writeString(author);
        dest.writeString(description);
        dest.writeString(updateContent);
        dest.writeString(fileSize);
        dest.writeString(versionNo);
        dest.writeString(downloadUrl);
        // comicId is the only primitive field, and this writeLong pairs with the readLong in the
        // Parcel constructor.
        dest.writeLong(comicId);
        dest.writeString(videoThumbnailUrl);
        dest.writeString(videoUrl);
        // ArrayList is Serializable, so the whole list, including its String elements or a null
        // list, is written in one call.
        dest.writeSerializable(screenshots);
    }

    /**
     * Android looks up this public static CREATOR field by name to rebuild instances.
     * createFromParcel delegates to the private constructor, and newArray only allocates an array
     * of nulls of the requested size.
     */
    public static final Creator<GameCenterObject> CREATOR = new Creator<GameCenterObject>() {
        @Override
        public GameCenterObject createFromParcel(Parcel in) {
            return new GameCenterObject(in);
        }

        @Override
        public GameCenterObject[] newArray(int size) {
            return new GameCenterObject[size];
        }
    };
}
