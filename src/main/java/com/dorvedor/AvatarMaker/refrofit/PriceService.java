/*
 * Retrofit interface that GETs price text from a path relative to the base URL.
 */
package com.dorvedor.AvatarMaker.refrofit;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * description: 网络请求
 */
public interface PriceService {

    @GET("exampleuser/vip-/master/tx_vip")
    Call<String> reqPrice();



}
