/*
 * Stores the user's reading and bookmark state for one comic as a row of the ActiveAndroid
 * UserComicStatus table: the last viewed time, page and episode, a bookmark status and time, and
 * whether the comic was rated. Unlike the other types here, no field carries a SerializedName. The
 * copy constructor makes a separate duplicate, while updateUserComicStatusObject writes another
 * object's values into an existing instance.
 */
package com.branofen.picacomicpreedition.objects.types;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "UserComicStatus")
public class UserComicStatusObject extends Model {
    @Column(name = "ComicId")
    private String comicId;
    @Column(name = "LastViewTime")
    private long lastViewTime;
    @Column(name = "LastViewPage")
    private int lastViewPage;
    @Column(name = "LastViewEpisode")
    private int lastViewEpisode;
    @Column(name = "BookmarkStatus")
    private int bookmarkStatus;
    @Column(name = "BookmarkAt")
    private long bookmarkAt;
    @Column(name = "IsRated")
    private boolean isRated;

    /**
     * Empty constructor that ActiveAndroid needs to build instances from rows; fields start at
     * null, 0 and false.
     */
    public UserComicStatusObject() {

    }

    public UserComicStatusObject(String comicId, long lastViewTime, int lastViewPage, int lastViewEpisode, int bookmarkStatus, long bookmarkAt, boolean isRated) {
        this.comicId = comicId;
        this.lastViewTime = lastViewTime;
        this.lastViewPage = lastViewPage;
        this.lastViewEpisode = lastViewEpisode;
        this.bookmarkStatus = bookmarkStatus;
        this.bookmarkAt = bookmarkAt;
        this.isRated = isRated;
    }

    /**
     * Copies the seven fields into a new Model instance that does not share the source's row
     * identity, so changing the copy leaves the source as it was; a null argument throws
     * NullPointerException.
     */
    public UserComicStatusObject(UserComicStatusObject userComicStatusObject) {
        this.comicId = userComicStatusObject.getComicId();
        this.lastViewTime = userComicStatusObject.getLastViewTime();
        this.lastViewPage = userComicStatusObject.getLastViewPage();
        this.lastViewEpisode = userComicStatusObject.getLastViewEpisode();
        this.bookmarkStatus = userComicStatusObject.getBookmarkStatus();
        this.bookmarkAt = userComicStatusObject.getBookmarkAt();
        this.isRated = userComicStatusObject.isRated();
    }

    /**
     * Writes the same seven fields onto this instance, so its inherited row identity stays and it
     * still stands for its own row. comicId is overwritten as well, so passing the status of
     * another comic makes this object carry that comic's id.
     */
    public void updateUserComicStatusObject(UserComicStatusObject userComicStatusObject) {
        this.comicId = userComicStatusObject.getComicId();
        this.lastViewTime = userComicStatusObject.getLastViewTime();
        this.lastViewPage = userComicStatusObject.getLastViewPage();
        this.lastViewEpisode = userComicStatusObject.getLastViewEpisode();
        this.bookmarkStatus = userComicStatusObject.getBookmarkStatus();
        this.bookmarkAt = userComicStatusObject.getBookmarkAt();
        this.isRated = userComicStatusObject.isRated();
    }

    public String getComicId() {
        return comicId;
    }

    public void setComicId(String comicId) {
        this.comicId = comicId;
    }

    public long getLastViewTime() {
        return lastViewTime;
    }

    public void setLastViewTime(long lastViewTime) {
        this.lastViewTime = lastViewTime;
    }

    public int getLastViewPage() {
        return lastViewPage;
    }

    public void setLastViewPage(int lastViewPage) {
        this.lastViewPage = lastViewPage;
    }

    public int getLastViewEpisode() {
        return lastViewEpisode;
    }

    public void setLastViewEpisode(int lastViewEpisode) {
        this.lastViewEpisode = lastViewEpisode;
    }

    public int getBookmarkStatus() {
        return bookmarkStatus;
    }

    public void setBookmarkStatus(int bookmarkStatus) {
        this.bookmarkStatus = bookmarkStatus;
    }

    public long getBookmarkAt() {
        return bookmarkAt;
    }

    public void setBookmarkAt(long bookmarkAt) {
        this.bookmarkAt = bookmarkAt;
    }

    public boolean isRated() {
        return isRated;
    }

    /**
     * Named setRated to pair with the isRated getter, following the usual boolean naming; it
     * assigns the parameter to the isRated field.
     */
    public void setRated(boolean rated) {
        isRated = rated;
    }
}
