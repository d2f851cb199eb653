/*
 * Lazily builds one Retrofit ApiService that converts bodies with Gson and resolves every endpoint
 * path against the server_url resource.
 */
package com.zalmebex.wolo.http;

import com.zalmebex.wolo.R;
import com.zalmebex.wolo.activity.MutiApplication;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络请求客户端
 */
public class ApiClient {

    //服务器地址（设置 server_url，以 / 结尾）
    public static final String baseUrl = MutiApplication.getInstance().getString(R.string.server_url);

    private static ApiService service;

    /**
     * synchronized stops two first callers from each building an instance; later calls return the
     * same one.
     */
    public static synchronized ApiService getService() {
        if (service == null) {
            service = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(ApiService.class);
        }
        return service;
    }
}
