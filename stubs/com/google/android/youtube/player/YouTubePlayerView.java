// Stand-in for the YouTube Android Player API: shows the id it plays.
package com.google.android.youtube.player;

import android.content.Context;
import android.widget.TextView;

public class YouTubePlayerView extends TextView implements YouTubePlayer.Provider {

    public YouTubePlayerView(Context context) {
        super(context);
    }

    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        // Calls back at once with a player that only shows the start id as text; the real view
        // plays the video.
        listener.onInitializationSuccess(this, (videoIds, startIndex, timeMillis) -> setText(videoIds.get(startIndex)), false);
    }
}
