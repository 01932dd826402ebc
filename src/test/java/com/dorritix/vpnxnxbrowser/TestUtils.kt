package com.dorritix.vpnxnxbrowser

import android.os.Looper

import com.dorritix.vpnxnxbrowser.network.RetrofitBuilder
import com.dorritix.vpnxnxbrowser.utils.PrefsUtils

import kotlinx.coroutines.runBlocking

import org.robolectric.Shadows.shadowOf

import standin.StandInServers

/** Runs the main looper until the condition holds; work on other threads may post to it. */
fun waitUntil(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}

/** Points the app at the stand-in API and stores its free servers as the launcher does. */
fun storeFreeServers(servers: StandInServers) = runBlocking {
    System.setProperty("api.url", servers.apiUrl)
    RetrofitBuilder.build().getServerFree().also { PrefsUtils.saveFreeServers(it) }
}
