/*
 * Describes one comic's detail record, which Gson fills from JSON and ActiveAndroid stores as a
 * row of the ComicDetail table, each field naming its column and, where the JSON key differs from
 * the field name, its SerializedName key. Fields without SerializedName, such as name, author,
 * description, rank and episode, match JSON keys by their own names under Gson's default naming. A
 * stored object can be refreshed in place from a newly parsed copy with updateComicDetailObject,
 * which replaces the data but keeps the row identity inherited from Model.
 */
package com.branofen.picacomicpreedition.objects.types;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.SerializedName;

@Table(name = "ComicDetail")
public class ComicDetailObject extends Model {

    @Column(name = "ComicId")
    @SerializedName("id")
    private String comicId;
    @Column(name = "Name")
    private String name;
    @Column(name = "Author")
    private String author;
    @Column(name = "Finished")
    private String finished;
    @Column(name = "TotalPage")
    @SerializedName("total_page")
    private int totalPage;
    /**
     * viewCount is a long while the other counters are ints, so view totals above
     * Integer.MAX_VALUE (2147483647) still fit.
     */
    @Column(name = "ViewCount")
    @SerializedName("views_count")
    private long viewCount;
    @Column(name = "UpdatedAt")
    @SerializedName("updated_at")
    private String updatedAt;
    @Column(name = "ImageDirectory")
    @SerializedName("img_directory")
    private String imageDirectory;
    @Column(name = "Description")
    private String description;
    /**
     * knightName and knightId come from the JSON keys display_name and user_id, so those keys end
     * up under the knight names here and in the table columns.
     */
    @Column(name = "KnightName")
    @SerializedName("display_name")
    private String knightName;
    @Column(name = "KnightId")
    @SerializedName("user_id")
    private int knightId;
    @Column(name = "CoverImage")
    @SerializedName("cover_image")
    private String coverImage;
    @Column(name = "CommentCount")
    @SerializedName("comment_count")
    private int commentCount;
    @Column(name = "Rank")
    private int rank;
    /**
     * episode has no SerializedName and is set by neither constructor nor updateComicDetailObject,
     * so it changes only through setEpisode, a stored row, or a JSON key named episode.
     */
    @Column(name = "Episode")
    private int episode;

    /**
     * Empty constructor that ActiveAndroid needs to build instances from table rows; every field
     * starts at null or 0.
     */
    public ComicDetailObject() {

    }

    /**
     * Sets every column except imageDirectory and episode, which stay null and 0 until set
     * separately.
     */
    public ComicDetailObject(String comicId, String name, String author, String finished,
                             int totalPage, long viewCount, String updatedAt, String description, String knightName, int knightId, String coverImage, int commentCount, int rank) {
        this.comicId = comicId;
        this.name = name;
        this.author = author;
        this.finished = finished;
        this.totalPage = totalPage;
        this.viewCount = viewCount;
        this.updatedAt = updatedAt;
        this.description = description;
        this.knightName = knightName;
        this.knightId = knightId;
        this.coverImage = coverImage;
        this.commentCount = commentCount;
        this.rank = rank;
    }

    /**
     * Copies the argument's values onto this object field by field; the row identity inherited
     * from Model is not touched, so this object still stands for its own row. imageDirectory and
     * episode are not copied: if this object has episode 3 and the argument has episode 0, episode
     * stays 3. A null argument throws NullPointerException at the first getter.
     */
    public void updateComicDetailObject(ComicDetailObject comicDetailObject) {
        this.comicId = comicDetailObject.getComicId();
        this.name = comicDetailObject.getName();
        this.author = comicDetailObject.getAuthor();
        this.finished = comicDetailObject.getFinished();
        this.totalPage = comicDetailObject.getTotalPage();
        this.viewCount = comicDetailObject.getViewCount();
        this.updatedAt = comicDetailObject.getUpdatedAt();
        this.description = comicDetailObject.getDescription();
        this.knightName = comicDetailObject.getKnightName();
        this.knightId = comicDetailObject.getKnightId();
        this.coverImage = comicDetailObject.getCoverImage();
        this.commentCount = comicDetailObject.getCommentCount();
        this.rank = comicDetailObject.getRank();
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

    public long getViewCount() {
        return viewCount;
    }

    public void setViewCount(long viewCount) {
        this.viewCount = viewCount;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getImageDirectory() {
        return imageDirectory;
    }

    public void setImageDirectory(String imageDirectory) {
        this.imageDirectory = imageDirectory;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getKnightName() {
        return knightName;
    }

    public void setKnightName(String knightName) {
        this.knightName = knightName;
    }

    public int getKnightId() {
        return knightId;
    }

    public void setKnightId(int knightId) {
        this.knightId = knightId;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getEpisode() {
        return episode;
    }

    public void setEpisode(int episode) {
        this.episode = episode;
    }
}
