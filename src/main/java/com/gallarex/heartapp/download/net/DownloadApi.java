/*
 * Retrofit endpoint that issues a GET to any full URL and streams the response body as an RxJava
 * Observable.
 */
package com.gallarex.heartapp.download.net;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface DownloadApi {

    @GET
    @Streaming
    Observable<ResponseBody> download(@Url String url);
}
