/*
 * Lazily built singleton that wraps one Retrofit client using a Gson converter, plus the
 * ContentService proxy created from it. getInstance builds the client on first use. getGitCall
 * then returns an unexecuted Call, which the caller must enqueue or execute.
 */
package com.dorvedor.AvatarMaker.refrofit;

import com.cysano.http.RetrofitManager;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RettofitUtils {


    private static RettofitUtils instance;
    private static final String BASE_API_URL2 = "https://raw.githubusercontent.com/";
    private ContentService repo;
    private Retrofit retrofit;

    private RettofitUtils() {
        retrofit = new Retrofit.Builder()
                .baseUrl(RetrofitManager.hostFor(BASE_API_URL2))
                .addConverterFactory(GsonConverterFactory.create()) //设置数据解析器
                .build();
        repo = retrofit.create(ContentService.class);

    }

    /**
     * Creates the client on the first call and returns the same object on every later call.
     */
    public static RettofitUtils getInstance() {
        if (instance == null) {
            instance = new RettofitUtils();
        }
        return instance;
    }


    public Call<ImageEntity> getGitCall() {
        // Because this absolute URL is passed through @Url, Retrofit uses it in place of the base
        // URL.
        return repo.reqGet(RetrofitManager.hostFor("https://raw.githubusercontent.com/exampleuser/TX/master/tx.json"));
    }




}
