/*
 * Holds the state of one download manager row. taskId, name and episodes are fixed at
 * construction, while count, total and finished have setters, so a row can be updated in place.
 * Nothing here checks that count stays at or below total, and episodes is kept as the array passed
 * in.
 */
package com.branofen.picacomicpreedition.objects.types;

/**
 * One row of the download manager: count of total pages done, and whether the task finished.
 */
public class DownloadTaskDisplayObject {

    private int taskId;
    private String name;
    private int count;
    private int total;
    private boolean finished;
    private int[] episodes;

    public DownloadTaskDisplayObject(int taskId, String name, int count, int total, boolean finished, int[] episodes) {
        this.taskId = taskId;
        this.name = name;
        this.count = count;
        this.total = total;
        this.finished = finished;
        this.episodes = episodes;
    }

    public int getTaskId() {
        return taskId;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public int[] getEpisodes() {
        return episodes;
    }
}
