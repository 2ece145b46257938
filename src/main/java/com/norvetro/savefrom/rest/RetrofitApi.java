/*
 * Declares two Retrofit calls whose full URL is given per call: a GET returning the body as text,
 * and a form-encoded POST sending one "url" field, parsed into PostYouTubeNov.
 */
package com.norvetro.savefrom.rest;

import com.norvetro.savefrom.data.PostYouTubeNov;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Проект Savefrom.
 */

public interface RetrofitApi {


    @GET()
    Call<String> getSearchVideos(@Url() String url);

    @FormUrlEncoded
    @POST()
    Call<PostYouTubeNov> postSearchVideos(@Url() String url, @Field("url") String id);


}
