/*
 * Retrofit interface whose suspend functions each send a GET to a relative path, resolved against
 * the Retrofit base URL, and return the parsed body; callers must run them inside coroutines.
 */
package com.dorritix.vpnxnxbrowser.network

import com.dorritix.vpnxnxbrowser.model.ItemAds
import com.dorritix.vpnxnxbrowser.model.ItemIpAddress
import com.dorritix.vpnxnxbrowser.model.ItemServer
import com.dorritix.vpnxnxbrowser.model.ItemSettings
import retrofit2.http.GET

interface ApiServices {

    @GET("ip")
    suspend fun getIp() : ItemIpAddress

    @GET("settings")
    suspend fun getSettings() : ItemSettings

    @GET("server_free")
    suspend fun getServerFree() : ItemServer

    /**
     * Free and premium server lists share the ItemServer type, differing only by path.
     */
    @GET("server_premium")
    suspend fun getServerPremium() : ItemServer

    @GET("admob")
    suspend fun getAds() : ItemAds
}
