/*
 * Saves one value under each PrefsUtils key and reads it back through the matching getter, after
 * first checking that the server and first-run flags start unset. Server items are data classes,
 * so equal lists mean every field survived the round trip. ItemSettings and ItemAds have no
 * fields, so for them only non-null is checked.
 */
package com.dorritix.vpnxnxbrowser

import com.dorritix.vpnxnxbrowser.model.ItemAds
import com.dorritix.vpnxnxbrowser.model.ItemServer
import com.dorritix.vpnxnxbrowser.model.ItemSettings
import com.dorritix.vpnxnxbrowser.utils.PrefsUtils

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PrefsUtilsTest {
    /**
     * The two servers differ in name and config, so reading the wrong key would fail the equality
     * checks.
     */
    private val red = ItemServer.ItemServerItem("Red", "flag", "remote red 1194", "u", "p")
    private val blue = ItemServer.ItemServerItem("Blue", "flag", "remote blue 443", "u", "p")

    @Test
    fun keepsWhatItSavesUnderEachKey() {
        assertFalse(PrefsUtils.containsServer())
        assertFalse(PrefsUtils.containsFirst())
        PrefsUtils.saveFreeServers(ItemServer().apply { add(red) })
        PrefsUtils.savePremiumServers(ItemServer().apply { add(blue) })
        PrefsUtils.saveServer(blue)
        PrefsUtils.saveSettings(ItemSettings())
        PrefsUtils.saveAds(ItemAds())
        PrefsUtils.saveFirst()

        assertEquals(listOf(red), PrefsUtils.getFreeServers())
        assertEquals(listOf(blue), PrefsUtils.getPremiumServers())
        assertTrue(PrefsUtils.containsServer())
        assertEquals(blue, PrefsUtils.getServer())
        assertNotNull(PrefsUtils.getSettings())
        assertNotNull(PrefsUtils.getAds())
        assertTrue(PrefsUtils.containsFirst())
    }
}
