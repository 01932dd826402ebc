/*
 * Persists app state through the Prefs key-value store. Each model object is turned into a JSON
 * string with Gson and stored under a fixed key, then parsed back on read. Each save/get pair
 * shares one key, so a getter only sees what its matching save wrote. The contains checks let
 * callers test for a stored value before reading it.
 */
package com.dorritix.vpnxnxbrowser.utils

import com.google.gson.Gson
import com.pixplicity.easyprefs.library.Prefs
import com.dorritix.vpnxnxbrowser.model.ItemAds
import com.dorritix.vpnxnxbrowser.model.ItemServer
import com.dorritix.vpnxnxbrowser.model.ItemSettings

object PrefsUtils {
    fun saveFirst() {
        Prefs.putBoolean("is_first", true)
    }

    /**
     * Tests only that the key exists, not its stored value, so once saveFirst has been called this
     * stays true.
     */
    fun containsFirst(): Boolean {
        return Prefs.contains("is_first")
    }

    fun saveFreeServers(modelServer: ItemServer) {
        Prefs.putString("free_server", Gson().toJson(modelServer))
    }

    fun getFreeServers(): ItemServer {
        return Gson().fromJson(Prefs.getString("free_server"), ItemServer::class.java)
    }
    fun getPremiumServers(): ItemServer {
        return Gson().fromJson(Prefs.getString("premium_server"), ItemServer::class.java)
    }

    fun savePremiumServers(modelServer: ItemServer) {
        Prefs.putString("premium_server", Gson().toJson(modelServer))
    }
    /**
     * Reads the single chosen ItemServerItem, kept apart from the free and premium lists. Check
     * containsServer before calling this.
     */
    fun getServer(): ItemServer.ItemServerItem {
        return Gson().fromJson(Prefs.getString("server"), ItemServer.ItemServerItem::class.java)
    }


    fun saveServer(serverItem: ItemServer.ItemServerItem) {
        Prefs.putString("server", Gson().toJson(serverItem))
    }
    fun containsServer(): Boolean {
        return Prefs.contains("server")
    }

    fun getSettings(): ItemSettings {
        return Gson().fromJson(Prefs.getString("settings"), ItemSettings::class.java)
    }

    fun saveSettings(modelSettings: ItemSettings) {
        Prefs.putString("settings", Gson().toJson(modelSettings))
    }
    fun getAds(): ItemAds {
        return Gson().fromJson(Prefs.getString("ads"), ItemAds::class.java)
    }

    fun saveAds(modelAds: ItemAds) {
        Prefs.putString("ads", Gson().toJson(modelAds))
    }
}
