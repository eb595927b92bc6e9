/*
 * Each call builds a new Retrofit client with Gson conversion. The base URL comes from the api.url
 * system property, or local port 8080 when it is unset.
 */
package com.dalrono.malayalamnewspaper.Utils;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClientWeb {

    public static Retrofit getRetrofit() {
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("api.url", "http://localhost:8080/"))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
