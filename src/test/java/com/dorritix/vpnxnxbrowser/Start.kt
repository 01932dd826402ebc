package com.dorritix.vpnxnxbrowser

import android.app.Activity

import com.androidnetworking.AndroidNetworking
import com.dorritix.vpnxnxbrowser.activity.UtamaActivity

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

import standin.StandInServers

/**
 * Starts the app under Robolectric as a user would, against the stand-in servers, and prints what
 * the main screen shows. It asserts nothing and is left out of the test run (see README).
 */
@RunWith(RobolectricTestRunner::class)
class Start {
    @Test
    fun start() = StandInServers().use { servers ->
        System.setProperty("api.url", servers.apiUrl)
        val app = RuntimeEnvironment.getApplication()
        AndroidNetworking.initialize(app, servers.client())
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val launcherClass = Class.forName(launch.component!!.className) as Class<Activity>
        val launcher = Robolectric.buildActivity(launcherClass, launch).setup().get()
        waitUntil { launcher.isFinishing }
        val main = Robolectric.buildActivity(UtamaActivity::class.java, shadowOf(launcher).nextStartedActivity)
            .setup().get()
        waitUntil { main.binding.textIp.text.isNotEmpty() }
        println("Main screen: status \"${main.binding.textStatusTop.text}\", IP ${main.binding.textIp.text}, " +
            "server \"${main.binding.name.text}\"")
    }
}
