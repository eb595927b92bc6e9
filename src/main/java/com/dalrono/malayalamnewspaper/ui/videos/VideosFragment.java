/*
 * Shows a two-column grid of news videos, loads more as the user scrolls, and opens the player
 * screen for a tapped video, sometimes after an interstitial ad. The observer set up in
 * onCreateView receives every result from the ViewModel's single LiveData, so the first load,
 * scroll pages, pull-to-refresh and searches all reach the adapter through that one path. The
 * searchString field links them: searches store it, and later scroll pages and refreshes reuse it.
 * A separate request fetches a key list whose first entry is passed to the player, with "demo" as
 * the fallback value.
 */
package com.dalrono.malayalamnewspaper.ui.videos;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.dalrono.malayalamnewspaper.Adapters.VideosAdapter;
import com.dalrono.malayalamnewspaper.MainActivity;
import com.dalrono.malayalamnewspaper.Models.LatestNewsModel;
import com.dalrono.malayalamnewspaper.Models.NewsPaperWebModel;
import com.dalrono.malayalamnewspaper.Models.RastaModel;
import com.dalrono.malayalamnewspaper.Models.VideosModel;
import com.dalrono.malayalamnewspaper.R;
import com.dalrono.malayalamnewspaper.Utils.ApiClientWeb;
import com.dalrono.malayalamnewspaper.Utils.ApiServiceWeb;
import com.dalrono.malayalamnewspaper.Utils.ClickListenerInterface;
import com.dalrono.malayalamnewspaper.Utils.EndlessRecyclerViewScrollListener;
import com.dalrono.malayalamnewspaper.VideoPlayerActivity;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideosFragment extends Fragment implements ClickListenerInterface, SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = "VideosFragment TAGG";
    private ProgressBar progressBar;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Static, so every instance of this fragment shares it; in this class it is only ever set to
     * true, by searchVideosFromServer.
     */
    public static boolean remove;
    private VideosAdapter videosAdapter;
    private VideosViewModel videosViewModel;
    private InterstitialAd mInterstitialAd;
    /**
     * Can be replaced by a null response body, so every reader checks for null as well as for an
     * empty list.
     */
    private ArrayList<RastaModel> rastaList = new ArrayList<>();
    /**
     * An empty string selects the plain listing in the ViewModel; it must stay non-null because
     * getVideos calls isEmpty on it.
     */
    private String searchString = "";

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        // Scoped to this fragment, so the ViewModel and its LiveData outlive a configuration
        // change of the fragment's view.
        videosViewModel = ViewModelProviders.of(this).get(VideosViewModel.class);
        View root = inflater.inflate(R.layout.fragment_videos, container, false);

        setHasOptionsMenu(true);
        RecyclerView recyclerView = root.findViewById(R.id.recycler_view);
        progressBar = root.findViewById(R.id.progress_bar);

        final GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.hasFixedSize();
        videosAdapter = new VideosAdapter(this);
        recyclerView.setAdapter(videosAdapter);

        EndlessRecyclerViewScrollListener scrollListener = new
                EndlessRecyclerViewScrollListener(gridLayoutManager) {
                    @Override
                    public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                        // The number of items already shown becomes the server offset: with 20
                        // loaded items the request starts at offset 20. The result arrives through
                        // the observer registered in loadVideosFromServer, so the returned
                        // LiveData is ignored here.
                        videosViewModel.getVideos(searchString, totalItemsCount);
                    }
                };
        recyclerView.addOnScrollListener(scrollListener);
        // The first request, with an empty search, also registers the only observer; it must run
        // after videosViewModel and videosAdapter are assigned.
        loadVideosFromServer(searchString, 0);
        getRasta();
        // requireNonNull throws if the fragment is not attached; loading starts here so the ad may
        // be ready by the first tap.
        mInterstitialAd = new InterstitialAd(Objects.requireNonNull(getActivity()));
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.admob_inter_video));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        return root;
    }



    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MainActivity.setUserVisits("Videos", getContext());

        mSwipeRefreshLayout = view.findViewById(R.id.swiperefresh);
        // The layout is only looked up here, after onCreateView, so onRefresh relies on the view
        // having been created.
        mSwipeRefreshLayout.setOnRefreshListener(this);
    }

    public void loadVideosFromServer(String search, int offset) {
        // Called once per view: refreshes and reloads reuse this observer through getVideos.
        videosViewModel.getVideos(search, offset).observe(getViewLifecycleOwner(),
                new Observer<List<VideosModel>>() {
                    @Override
                    public void onChanged(@Nullable List<VideosModel> videosModels) {
                        // The spinner is hidden on success and on failure alike; a null list means
                        // the request failed or the server sent no body.
                        progressBar.setVisibility(View.GONE);
                        if(videosModels !=null) {
                            // The list is copied because the ViewModel's search path posts the
                            // same list object each time and clears it before refilling it.
                            videosAdapter.loadVideos(new ArrayList<>(videosModels));
                        } else {
                            Toasty.error(Objects.requireNonNull(getContext()), getString(R.string.videos_load_error), Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    public void searchVideosFromServer(String searchString, int offset) {
        // The static flag is set before the request; the result reaches the adapter through the
        // existing observer, not through the LiveData returned here.
        remove = true;
        this.searchString = searchString;
        videosViewModel.getVideos(searchString, offset);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Assumes the host's menu holds action_favourite; findItem returns null otherwise, and
        // setVisible would then throw.
        MenuItem item = menu.findItem(R.id.action_favourite);
        item.setVisible(false);
    }

    @Override
    public void onVideoItemClick(ArrayList<VideosModel> videosModels, int clickedPosition) {
        openVideo(videosModels, clickedPosition);
    }

    @Override
    public void onRssNewsItemClick(LatestNewsModel latestNewsModel) {
    }

    @Override
    public void onNewsPaperClick(NewsPaperWebModel newsPaperWeb) {

    }

    private void getRasta() {
        ApiServiceWeb apiService = ApiClientWeb.getRetrofit().create(ApiServiceWeb.class);
        Call<ArrayList<RastaModel>> call = apiService.getRasta("rcconflu_admin_test");
        call.enqueue(new Callback<ArrayList<RastaModel>>() {
            @Override
            public void onResponse(@NonNull Call<ArrayList<RastaModel>> call, @NonNull Response<ArrayList<RastaModel>> response) {
                // Stores null when the response has no body, which openVideo guards against.
                rastaList = response.body();
            }

            @Override
            public void onFailure(@NonNull Call<ArrayList<RastaModel>> call, @NonNull Throwable t) {
                // On failure a placeholder entry is appended, so openVideo still finds a first
                // element.
                rastaList.add(new RastaModel("test", 0));
            }
        });
    }

    private void openVideo(ArrayList<VideosModel> videosModels, int clickedPosition) {

        // Expects a non-empty list, since get(0) throws on an empty one. An empty video id on the
        // first item shows an error and reruns the current search from offset 0 instead of opening
        // the player.
        if (videosModels.get(0).getYt_video_id().isEmpty()) {
            Toasty.error(Objects.requireNonNull(getContext()), getString(R.string.video_search_error), Toast.LENGTH_LONG).show();
            searchVideosFromServer(searchString, 0);
        } else {
            // With no ad ready, the player opens at once; otherwise the ad is shown and the same
            // intent is built when the ad closes.
            if (mInterstitialAd == null || !mInterstitialAd.isLoaded()) {
                Intent intent = new Intent(getActivity(), VideoPlayerActivity.class);
                intent.putExtra("video_list", videosModels);
                intent.putExtra("clicked_position", clickedPosition);
                if (rastaList != null && rastaList.size() > 0) {
                    // Only the first entry's key is passed on to the player.
                    intent.putExtra("rasta", rastaList.get(0).getY_key());
                } else {
                    intent.putExtra("rasta", "demo");
                }
                startActivity(intent);
            } else {
                mInterstitialAd.show();
                // The listener is attached after show(); it starts the player only once the user
                // dismisses the ad.
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        Intent intent = new Intent(getActivity(), VideoPlayerActivity.class);
                        intent.putExtra("video_list", videosModels);
                        intent.putExtra("clicked_position", clickedPosition);
                        if (rastaList != null && rastaList.size() > 0) {
                            intent.putExtra("rasta", rastaList.get(0).getY_key());
                        } else {
                            intent.putExtra("rasta", "demo");
                        }
                        startActivity(intent);
                    }
                });
            }
        }
    }

    @Override
    public void onDestroyView() {
        // The ad is released with the view; the next onCreateView creates and loads a new one.
        mInterstitialAd = null;
        super.onDestroyView();
    }

    @Override
    public void onRefresh() {
        // Reruns the stored search, or the plain listing when it is empty, from offset 0. The
        // swipe spinner is stopped at once rather than when the data arrives.
        searchVideosFromServer(searchString, 0);
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }
}
