/*
 * Declares two GET endpoints relative to the base URL given to ApiClient, and each parameter
 * becomes a query parameter of the same name. Retrofit leaves out a query parameter whose value is
 * null but still sends an empty string. The returned Observables are cold, so no request goes out
 * until something subscribes.
 */
package com.jalnotia.newsindia.network;

import com.jalnotia.newsindia.viewmodel.GetCountryDataModel;
import com.jalnotia.newsindia.viewmodel.GetNewsDataModel;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The news API: the languages and categories of a country, and the news of one language and
 * category.
 */
public interface ApiInterface {

    @GET("countries")
    Observable<GetCountryDataModel> getCountryData(@Query("countryIds") String countryIds,
                                                   @Query("language") String language,
                                                   @Query("category") String category);

    @GET("news")
    Observable<GetNewsDataModel> getNewsData(@Query("key") String key,
                                             @Query("publisherId") String publisherId,
                                             @Query("userId") String userId,
                                             @Query("category") String category,
                                             @Query("country") String country,
                                             @Query("language") String language,
                                             @Query("count") int count);
}
