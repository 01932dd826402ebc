package com.dorritix.vpnxnxbrowser

import android.os.Looper

import com.androidnetworking.AndroidNetworking
import com.dorritix.vpnxnxbrowser.network.RetrofitBuilder
import com.dorritix.vpnxnxbrowser.utils.PrefsUtils

import de.blinkt.openvpn.core.OpenVPNThread
import de.blinkt.openvpn.core.VpnStatus

import kotlinx.coroutines.runBlocking

import org.junit.After
import org.junit.Before
import org.robolectric.RuntimeEnvironment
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

/** Runs each test against the stand-in servers, the IP check sent to them, and stops a tunnel left up. */
abstract class StandInTest {
    protected val servers = StandInServers()

    @Before
    fun startStandIns() {
        AndroidNetworking.initialize(RuntimeEnvironment.getApplication(), servers.client())
    }

    @After
    fun stopStandIns() {
        if (VpnStatus.isVPNActive()) OpenVPNThread.stop()
        servers.close()
        System.clearProperty("api.url")
    }
}
