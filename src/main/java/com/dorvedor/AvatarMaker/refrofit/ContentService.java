/*
 * Retrofit interface that GETs an absolute URL, supplied at call time, into an ImageEntity.
 */
package com.dorvedor.AvatarMaker.refrofit;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * description: 网络请求
 */
public interface ContentService {
    @GET
    Call<ImageEntity> reqGet(@Url String url);
}
