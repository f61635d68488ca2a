/*
 * Holds one download task as Gson reads it from the stored list. BaseActivity.downloadNextTask
 * skips a task whose downloadTaskId is in the finished list. It loads pages for each entry of
 * episodes in array order and sends comicName as the task name to DownloadingService.
 */
package com.branofen.picacomicpreedition.objects.types;

import com.google.gson.annotations.SerializedName;

/**
 * A download task as kept, in JSON, in the DOWNLOAD_TASK_ID_LIST preference. episodes are
 * 1-based.
 */
public class DownloadTaskRecordObject {

    @SerializedName("download_task_id")
    private int downloadTaskId;
    @SerializedName("comic_id")
    private String comicId;
    @SerializedName("comic_name")
    private String comicName;
    /**
     * Each number is matched as it stands against the Episode column of stored pages, so it must
     * use the same 1-based numbering.
     */
    private int[] episodes;

    public DownloadTaskRecordObject(int downloadTaskId, String comicId, String comicName, int[] episodes) {
        this.downloadTaskId = downloadTaskId;
        this.comicId = comicId;
        this.comicName = comicName;
        this.episodes = episodes;
    }

    public int getDownloadTaskId() {
        return downloadTaskId;
    }

    public String getComicId() {
        return comicId;
    }

    public String getComicName() {
        return comicName;
    }

    public int[] getEpisodes() {
        return episodes;
    }
}
