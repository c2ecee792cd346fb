/*
 * Each call builds a new Retrofit instance with Gson turning JSON bodies into the model classes
 * and RxJava 2 returning calls as Observables; Retrofit rejects a base URL that does not end in a
 * slash.
 */
package com.jalnotia.newsindia.network;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit interface of the news API at a base URL.
 */
public class ApiClient {

    public static ApiInterface getApiInterface(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiInterface.class);
    }
}
