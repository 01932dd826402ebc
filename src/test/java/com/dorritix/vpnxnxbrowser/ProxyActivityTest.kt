/*
 * Runs the server picker end to end from UtamaActivity: the main screen's server button starts
 * ProxyActivity, whose rows come from the stored free servers. The picker's result is then fed
 * back to the main screen by hand through receiveResult. The tests treat list[0] and list[1] as
 * the rows shown as Server Red and Server Blue.
 */
package com.dorritix.vpnxnxbrowser

import android.app.Activity
import android.widget.TextView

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
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ProxyActivityTest : StandInTest() {

    /**
     * Initialised with the test instance, so it runs before any activity is built.
     */
    private val list = storeFreeServers(servers)

    /** Opens the picker from the main screen's server button, as a user does. */
    private fun openPicker(main: UtamaActivity): Pair<android.content.Intent, ProxyActivity> {
        main.binding.buttonServer.performClick()
        // The Intent is kept so the result can later be delivered against the same request.
        val intent = shadowOf(main).nextStartedActivity
        return intent to Robolectric.buildActivity(ProxyActivity::class.java, intent).setup().get()
    }

    private fun rowName(picker: ProxyActivity, row: Int) =
        picker.binding.recyclerViewFree.getChildAt(row).findViewById<TextView>(R.id.name).text.toString()

    @Test
    fun pickingTheSecondRowSavesItAndTheMainScreenConnectsToIt() {
        val main = Robolectric.buildActivity(UtamaActivity::class.java).setup().get()
        val (intent, picker) = openPicker(main)
        // Two children mean both rows were laid out, in list order.
        assertEquals(2, picker.binding.recyclerViewFree.childCount)
        assertEquals(listOf("Server Red", "Server Blue"), listOf(rowName(picker, 0), rowName(picker, 1)))

        // Tapping row 1 runs the adapter's handler, which saves that server and finishes the
        // picker with RESULT_OK.
        picker.binding.recyclerViewFree.getChildAt(1).performClick()
        assertEquals("Server Blue", PrefsUtils.getServer().name)
        assertTrue(picker.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)

        // The main screen then shows the name of the server saved in preferences.
        shadowOf(main).receiveResult(intent, Activity.RESULT_OK, null)
        assertEquals("Server Blue", main.binding.name.text.toString())
        // The main screen starts another activity; once that activity returns OK, OpenVpnApi holds
        // Server Blue's config.
        shadowOf(main).receiveResult(shadowOf(main).nextStartedActivity, Activity.RESULT_OK, null)
        assertEquals(list[1].config, OpenVpnApi.config)
    }

    @Test
    fun backLeavesThePickerAndTheMainScreenKeepsItsServer() {
        // A server saved before the main screen opens is the one the screen shows.
        PrefsUtils.saveServer(list[0])
        val main = Robolectric.buildActivity(UtamaActivity::class.java).setup().get()
        val (intent, picker) = openPicker(main)
        // Back finishes the picker with a slide-out-right exit animation and saves no server.
        picker.onBackPressed()
        assertTrue(picker.isFinishing)
        assertEquals(android.R.anim.slide_out_right, shadowOf(picker).pendingTransitionExitAnimationResourceId)

        // Whatever result code Back left is passed on, and both the screen and the saved server
        // stay Red.
        shadowOf(main).receiveResult(intent, shadowOf(picker).resultCode, null)
        assertEquals("Server Red", main.binding.name.text.toString())
        assertEquals("Server Red", PrefsUtils.getServer().name)
    }
}
