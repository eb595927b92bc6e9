/*
 * Plays the tapped video inside its list. The intent carries the list as video_list, the start
 * index as clicked_position and the player key as rasta. Once the player is ready, it gets every
 * video id in list order and starts at the clicked one. If the player cannot start, the activity
 * closes.
 */
package com.dalrono.malayalamnewspaper;

import android.os.Bundle;

import com.dalrono.malayalamnewspaper.Models.VideosModel;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

import java.util.ArrayList;

public class VideoPlayerActivity extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        YouTubePlayerView playerView = new YouTubePlayerView(this);
        setContentView(playerView);
        // The rasta extra is passed as the developer key. The result arrives in one of the two
        // callbacks below.
        playerView.initialize(getIntent().getStringExtra("rasta"), this);
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        ArrayList<String> videoIds = new ArrayList<>();
        for (VideosModel video : (ArrayList<VideosModel>) getIntent().getSerializableExtra("video_list")) {
            videoIds.add(video.getYt_video_id());
        }
        // The start index defaults to 0 when the extra is missing. The last argument is the start
        // time in milliseconds.
        player.loadVideos(videoIds, getIntent().getIntExtra("clicked_position", 0), 0);
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
        finish();
    }
}
