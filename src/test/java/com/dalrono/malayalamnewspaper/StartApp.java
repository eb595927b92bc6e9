package com.dalrono.malayalamnewspaper;

import newsapi.NewsApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start, not a test: serves the stub news API on port 8080 and shows the Videos screen. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Port 8080 matches ApiClientWeb's default URL when api.url is unset.
        NewsApiServer.start(8080);
        VideosScreenTest screen = new VideosScreenTest();
        screen.open();
        System.out.println("Videos screen shows: " + screen.titles());
    }
}
