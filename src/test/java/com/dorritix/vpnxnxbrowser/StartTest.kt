package com.dorritix.vpnxnxbrowser

import com.dorritix.vpnxnxbrowser.activity.SplashActivity
import com.dorritix.vpnxnxbrowser.activity.UtamaActivity
import com.dorritix.vpnxnxbrowser.network.RetrofitBuilder
import com.dorritix.vpnxnxbrowser.utils.PrefsUtils

import kotlinx.coroutines.runBlocking

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

import retrofit2.HttpException

@RunWith(RobolectricTestRunner::class)
class StartTest : StandInTest() {
    @Test
    fun launcherStoresTheFreeServersAndOpensTheMainScreen() {
        System.setProperty("api.url", servers.apiUrl)
        val activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Once the launcher finishes, it must have started the main screen and saved both servers
        // in the order the API lists them.
        waitUntil { activity.isFinishing }
        assertEquals(UtamaActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertEquals(listOf("Server Red", "Server Blue"), PrefsUtils.getFreeServers().map { it.name })
    }

    @Test
    fun launcherWithTheApiDownSaysSoAndStays() {
        // Closing the servers first means the URL set next points at a port with no server behind
        // it, so the server request is expected to fail.
        servers.close()
        System.setProperty("api.url", servers.apiUrl)
        val activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // The toast comes from the failed request's callback, so the looper has to run until it
        // appears.
        waitUntil { ShadowToast.getLatestToast() != null }
        assertEquals("Cannot load the servers", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun getServerFreeParsesTheListAndANon2xxAnswerThrows() = runBlocking {
        System.setProperty("api.url", servers.apiUrl)
        val server = RetrofitBuilder.build().getServerFree()[1]
        assertEquals("Server Blue", server.name)
        assertEquals("${servers.base}/flags/blue.png", server.flag)
        assertEquals("blue user", server.username)
        assertEquals("blue pass", server.password)
        assertEquals(true, server.config!!.contains("remote blue.vpn.example 443"))
        System.setProperty("api.url", "${servers.base}/flags/")
        assertThrows(HttpException::class.java) { runBlocking { RetrofitBuilder.build().getServerFree() } }
        // runBlocking returns its last expression, which would be the HttpException here; Unit
        // keeps the test's return type void, as JUnit needs.
        Unit
    }
}
