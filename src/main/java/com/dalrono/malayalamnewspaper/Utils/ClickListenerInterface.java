/*
 * Callbacks from list rows to their host. onVideoItemClick gets the whole list plus the tapped
 * index, so the receiver can open the player at that place in the list.
 */
package com.dalrono.malayalamnewspaper.Utils;

import com.dalrono.malayalamnewspaper.Models.LatestNewsModel;
import com.dalrono.malayalamnewspaper.Models.NewsPaperWebModel;
import com.dalrono.malayalamnewspaper.Models.VideosModel;

import java.util.ArrayList;

public interface ClickListenerInterface {

    void onVideoItemClick(ArrayList<VideosModel> videosModels, int clickedPosition);

    void onRssNewsItemClick(LatestNewsModel latestNewsModel);

    void onNewsPaperClick(NewsPaperWebModel newsPaperWeb);
}
