/*
 * One video with a title and a YouTube id, filled in by Gson from the API JSON. It is Serializable
 * so a list of them fits in an Intent extra.
 */
package com.dalrono.malayalamnewspaper.Models;

import java.io.Serializable;

public class VideosModel implements Serializable {

    private String title;
    private String yt_video_id;

    public String getTitle() {
        return title;
    }

    public String getYt_video_id() {
        return yt_video_id;
    }
}
