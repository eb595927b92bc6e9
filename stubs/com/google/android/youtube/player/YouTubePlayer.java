// Stand-in for the YouTube Android Player API.
package com.google.android.youtube.player;

import java.util.List;

public interface YouTubePlayer {

    void loadVideos(List<String> videoIds, int startIndex, int timeMillis);

    interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }
}
