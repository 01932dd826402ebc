package com.dorritix.vpnxnxbrowser

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.FrameLayout

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.androidnetworking.AndroidNetworking
import com.dorritix.vpnxnxbrowser.activity.BrowActivity
import com.dorritix.vpnxnxbrowser.activity.ProxyActivity
import com.dorritix.vpnxnxbrowser.activity.UtamaActivity
import com.dorritix.vpnxnxbrowser.utils.PrefsUtils

import de.blinkt.openvpn.OpenVpnApi

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

import okhttp3.OkHttpClient

import java.io.IOException
import java.time.Duration
import java.util.concurrent.atomic.AtomicInteger

@RunWith(RobolectricTestRunner::class)
class UtamaActivityTest : StandInTest() {
    /**
     * setup runs create, start and resume, so work begun in those callbacks, such as the IP check,
     * is already under way when this returns.
     */
    private fun start(): UtamaActivity = Robolectric.buildActivity(UtamaActivity::class.java).setup().get()

    /** Under Robolectric VpnService.prepare asks for consent: the user grants it. */
    private fun consent(activity: UtamaActivity) =
        shadowOf(activity).receiveResult(startedIntent(activity), Activity.RESULT_OK, null)

    /**
     * Robolectric removes the intent it returns here, so each call gives the next started
     * activity, and null once none is left.
     */
    private fun startedIntent(activity: UtamaActivity) = shadowOf(activity).nextStartedActivity

    @Test
    fun showsThePublicIpAndTheSavedServer() {
        // Index 0 is Server Red, the name the screen is expected to show.
        PrefsUtils.saveServer(storeFreeServers(servers)[0])
        // The IP check fails at first: it is asked again a second later, not at once.
        val failures = AtomicInteger()
        // Every request throws before it reaches the network, so each IP check fails and adds one
        // to the counter.
        AndroidNetworking.initialize(RuntimeEnvironment.getApplication(), OkHttpClient.Builder().addInterceptor { failures.incrementAndGet(); throw IOException("offline") }.build())
        val activity = start()
        // idle runs only the main-looper work that is already due, and Thread.sleep does not move
        // the looper clock, so a retry set a second ahead never fires and only the first failure
        // is counted.
        repeat(3) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(100) }
        assertEquals(1, failures.get())
        AndroidNetworking.initialize(RuntimeEnvironment.getApplication(), servers.client())
        // With a working client now installed, moving the looper clock on by one second lets the
        // delayed retry run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        waitUntil { activity.binding.textIp.text.isNotEmpty() }
        assertEquals(servers.base.substringAfter("//").substringBefore(":"), activity.binding.textIp.text.toString())
        assertEquals("Server Red", activity.binding.name.text.toString())
    }

    @Test
    fun connectOpensThePickerWithoutASavedServerElseRunsTheTunnel() {
        val ipChecks = AtomicInteger()
        AndroidNetworking.initialize(RuntimeEnvironment.getApplication(), servers.client().newBuilder().addInterceptor { ipChecks.incrementAndGet(); it.proceed(it.request()) }.build())
        // This local val shadows the servers property, so from here on servers means the stored
        // list.
        val servers = storeFreeServers(servers)
        val activity = start()
        waitUntil { activity.binding.textIp.text.isNotEmpty() }
        activity.binding.buttonConnect.performClick()
        // With no saved server, the click opens ProxyActivity so the user can pick one.
        assertEquals(ProxyActivity::class.java.name, startedIntent(activity).component!!.className)

        PrefsUtils.saveServer(servers[0])
        activity.binding.buttonConnect.performClick()
        // Grants the consent that the second click asked for; the stub's startVpn then keeps the
        // config and credentials, which the next lines read back.
        consent(activity)
        assertEquals(servers[0].config, OpenVpnApi.config)
        assertEquals("Server Red", OpenVpnApi.name)
        assertEquals("reduser", OpenVpnApi.username)
        assertEquals("redpass", OpenVpnApi.password)
        // No log line may be the bare username or password.
        assertTrue(ShadowLog.getLogs().none { it.msg == servers[0].username || it.msg == servers[0].password })
        // The stub reports CONNECTED synchronously, but the screen learns of it through a local
        // broadcast that is posted to the main looper, so the looper runs until the on view shows.
        waitUntil { activity.binding.on.visibility == View.VISIBLE }
        assertEquals(activity.getString(R.string.you_are_connected), activity.binding.textStatusTop.text.toString())

        // The IP stays the same through the stand-in tunnel: the check waits before asking again,
        // a repeated CONNECTED starts no second loop, and the loop ends with the tunnel.
        fun checksAfter(wait: Duration, action: () -> Unit) = ipChecks.get().let { before ->
            action()
            // Each of the three passes moves the looper clock on by wait and runs what falls due,
            // then gives background requests 100 ms to post back.
            repeat(3) { shadowOf(Looper.getMainLooper()).idleFor(wait); Thread.sleep(100) }
            // The result is the number of requests made during action and the passes: 5 before and
            // 6 after gives 1.
            ipChecks.get() - before
        }
        // A first call with no action drains requests already in flight, so the counts below start
        // from a settled state.
        checksAfter(Duration.ZERO) { }
        // With ZERO no delayed check falls due, so any request counted here would come from a
        // second loop started by the repeated CONNECTED.
        assertEquals(0, checksAfter(Duration.ZERO) { LocalBroadcastManager.getInstance(activity).sendBroadcast(Intent("connectionState").putExtra("state", "CONNECTED")) })
        // Clicking while connected disconnects; this call's own count is not checked.
        checksAfter(Duration.ZERO) { activity.binding.buttonConnect.performClick() }
        assertEquals(activity.getString(R.string.you_are_disconnected), activity.binding.textStatusTop.text.toString())
        // Three passes of 600 ms move the clock 1.8 s, so a check loop that outlived the tunnel
        // would have asked again.
        assertEquals(0, checksAfter(Duration.ofMillis(600)) { })

        LocalBroadcastManager.getInstance(activity).sendBroadcast(Intent("connectionState").putExtra("state", "WAIT"))
        // A WAIT state starts the button's ripple, which the stub records in
        // isRippleAnimationRunning.
        waitUntil { activity.binding.buttonConnect.isRippleAnimationRunning }
    }

    @Test
    fun menuItemsDoWhatTheirHandlersSay() {
        val activity = start()
        val content = activity.binding.root
        activity.binding.btnMenu.performClick()
        // Opening the menu moves the content right by the stub's drag distance, so a translationX
        // above zero means the menu is open.
        assertTrue(content.translationX > 0)
        fun tap(id: Int): Intent? {
            activity.findViewById<FrameLayout>(id).performClick()
            return startedIntent(activity)
        }
        tap(R.id.menuHome)
        // Home closes the menu, which puts the content back at zero.
        assertEquals(0f, content.translationX)

        // Email and share are wrapped in chooser intents, so the intent that matters is read from
        // EXTRA_INTENT.
        val email = tap(R.id.email)!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SENDTO, email.action)
        assertEquals(activity.getString(R.string.developer_email), email.getStringArrayExtra(Intent.EXTRA_EMAIL)!![0])
        assertEquals(activity.getString(R.string.help_to_improve_us_email_subject), email.getStringExtra(Intent.EXTRA_SUBJECT))

        val share = tap(R.id.menuShare)!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("details?id=${activity.packageName}"))

        // Rate opens the store page through the market scheme, and More opens the developer link
        // string as a URI.
        assertEquals(Uri.parse("market://details?id=${activity.packageName}"), tap(R.id.menuRate)!!.data)
        assertEquals(Uri.parse(activity.getString(R.string.developer)), tap(R.id.menuMore)!!.data)
        val privacy = tap(R.id.menuPrivacy)!!
        // Privacy opens the in-app browser with the policy address in the DATA extra.
        assertEquals(BrowActivity::class.java.name, privacy.component!!.className)
        assertEquals(activity.getString(R.string.privacy_policy), privacy.getStringExtra("DATA"))
    }

    @Test
    fun browserButtonOpensTheBrowserOnGoogle() {
        val activity = start()
        activity.binding.buttonBrowser.performClick()
        val intent = startedIntent(activity)
        assertEquals(BrowActivity::class.java.name, intent.component!!.className)
        // The expected URL ends in a slash, so the bare host without one would fail this equality.
        assertEquals("https://google.com/", intent.getStringExtra("DATA"))
    }
}
