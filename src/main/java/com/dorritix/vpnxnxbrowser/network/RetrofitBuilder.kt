/*
 * Builds a Gson-backed Retrofit proxy for ApiServices on each call. Its base URL comes from the
 * api.url system property when that is set.
 */
package com.dorritix.vpnxnxbrowser.network

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitBuilder {

    fun build(): ApiServices {
        return Retrofit.Builder()
            .baseUrl(System.getProperty("api.url", "https://vpn-api.example//api/"))
            .addConverterFactory(GsonConverterFactory.create())
            .build().create(ApiServices::class.java)
    }
}
