/*
 * Fetches video lists from the web API and publishes them through the one LiveData the fragment
 * observes. getVideos chooses between the plain listing and a keyword search; each enqueues an
 * asynchronous call and posts either its result or null on failure. A null post is the only way
 * the observer learns that a request failed.
 */
package com.dalrono.malayalamnewspaper.ui.videos;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dalrono.malayalamnewspaper.Models.VideosModel;
import com.dalrono.malayalamnewspaper.Utils.ApiClientWeb;
import com.dalrono.malayalamnewspaper.Utils.ApiServiceWeb;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideosViewModel extends ViewModel {

    private static final String TAG = "VideosViewModel TAGG";
    /**
     * Reused buffer for search results; the same object is posted on every search, so the observer
     * must copy it before keeping it.
     */
    private List<VideosModel> videosList = new ArrayList<>();
    private MutableLiveData<List<VideosModel>> videosDataModel;
    private MutableLiveData<List<VideosModel>> searchVideosDataModel;
    private List<VideosModel> searchVideosList = new ArrayList<>();

    /**
     * Always returns the same LiveData instance. An empty search takes the plain listing path and
     * any other string takes search, so calling with offset > 0 replaces the posted list instead of
     * adding to it.
     */
    LiveData<List<VideosModel>> getVideos(String search, int offset) {

        // Created lazily on the first call and then kept, so every caller observes one stream.
        if (videosDataModel == null) {
            videosDataModel = new MutableLiveData<>();
        }
        // search must not be null, since isEmpty would throw.
        if(search.isEmpty()) {
            loadVideosFromServer(offset);
        } else {
            searchVideos(search, offset);
        }
        return videosDataModel;
    }

    private void loadVideosFromServer(int offset) {
        ApiServiceWeb apiService = ApiClientWeb.getRetrofit().create(ApiServiceWeb.class);
        Call<ArrayList<VideosModel>> call = apiService.getNewsVideos("rcconflu_news_malayalam", offset);
        call.enqueue(new Callback<ArrayList<VideosModel>>() {
            @Override
            public void onResponse(@NonNull Call<ArrayList<VideosModel>> call, @NonNull Response<ArrayList<VideosModel>> response) {
                // Posts the body as it is; Retrofit gives a null body for an unsuccessful HTTP
                // response, which the fragment then treats as a failure. postValue keeps only the
                // latest value when several posts arrive before the main thread runs.
                videosDataModel.postValue(response.body());
            }

            @Override
            public void onFailure(@NonNull Call<ArrayList<VideosModel>> call, @NonNull Throwable t) {
                videosDataModel.postValue(null);
            }
        });
    }

    private void searchVideos(String search_key, int offset){
        ApiServiceWeb api = ApiClientWeb.getRetrofit().create(ApiServiceWeb.class);
        Call<ArrayList<VideosModel>> call = api.searchVideos("rcconflu_news_malayalam", offset, search_key);
        call.enqueue(new Callback<ArrayList<VideosModel>>() {
            @Override
            public void onResponse(@NonNull Call<ArrayList<VideosModel>> call, @NonNull Response<ArrayList<VideosModel>> response) {
                // Cleared first, so a missing body posts an empty list rather than null: a search
                // with no matches shows an empty grid instead of an error toast.
                videosList.clear();
                if(response.body()!=null) {
                    videosList.addAll(response.body());
                }
                videosDataModel.postValue(videosList);
            }

            @Override
            public void onFailure(@NonNull Call<ArrayList<VideosModel>> call, @NonNull Throwable t) {
                // Null tells the observer the request failed, and the fragment shows an error
                // toast.
                videosDataModel.postValue(null);
            }
        });
    }
}
