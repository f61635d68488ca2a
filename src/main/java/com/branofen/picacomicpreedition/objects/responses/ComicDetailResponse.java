/*
 * Carries a comic detail reply for Gson: the "comic" key maps to comicDetailObject and "ep_count"
 * maps to episode. The getters and setters give plain access to both values.
 */
package com.branofen.picacomicpreedition.objects.responses;

import com.google.gson.annotations.SerializedName;
import com.branofen.picacomicpreedition.objects.types.ComicDetailObject;

public class ComicDetailResponse {
    @SerializedName("comic")
    ComicDetailObject comicDetailObject;
    /**
     * If "ep_count" is absent from the JSON, Gson does not set this field, so it keeps the int
     * default of 0.
     */
    @SerializedName("ep_count")
    int episode;

    public ComicDetailResponse(ComicDetailObject comicDetailObject, int episode) {
        this.comicDetailObject = comicDetailObject;
        this.episode = episode;
    }

    public ComicDetailObject getComicDetailObject() {
        return comicDetailObject;
    }

    public void setComicDetailObject(ComicDetailObject comicDetailObject) {
        this.comicDetailObject = comicDetailObject;
    }

    public int getEpisode() {
        return episode;
    }

    public void setEpisode(int episode) {
        this.episode = episode;
    }
}
