/*
 * Retrofit endpoints whose first path segment names a data set. They return a page of videos from
 * an offset, the same page filtered by a search term, or the full RastaModel list. Each returns a
 * Call that the caller must enqueue or execute before anything is sent.
 */
package com.dalrono.malayalamnewspaper.Utils;

import com.dalrono.malayalamnewspaper.Models.RastaModel;
import com.dalrono.malayalamnewspaper.Models.VideosModel;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface ApiServiceWeb {

    @GET("{db}/{offset}")
    Call<ArrayList<VideosModel>> getNewsVideos(@Path("db") String db, @Path("offset") int offset);

    @GET("{db}/{offset}/{search}")
    Call<ArrayList<VideosModel>> searchVideos(@Path("db") String db, @Path("offset") int offset, @Path("search") String search);

    @GET("{db}")
    Call<ArrayList<RastaModel>> getRasta(@Path("db") String db);
}
