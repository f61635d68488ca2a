/*
 * Holds the flags of one episode-grid cell: whether it is chosen, already downloaded, or the last
 * one read. They are plain mutable fields that the caller fills through the constructor and
 * changes through the setters.
 */
package com.branofen.picacomicpreedition.objects.types;

/**
 * State of one cell of the episode grid. index is the 0-based grid position.
 */
public class EpisodeSelection {

    private int index;
    private boolean selected;
    private boolean downloaded;
    private boolean lastView;

    /**
     * All four values are stored as given, with no range check on index and no check on how the
     * flags combine.
     */
    public EpisodeSelection(int index, boolean selected, boolean downloaded, boolean lastView) {
        this.index = index;
        this.selected = selected;
        this.downloaded = downloaded;
        this.lastView = lastView;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public boolean isLastView() {
        return lastView;
    }

    public void setLastView(boolean lastView) {
        this.lastView = lastView;
    }
}
