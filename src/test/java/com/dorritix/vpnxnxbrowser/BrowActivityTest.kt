/*
 * Robolectric tests that drive BrowActivity through the clients its WebView installs. Each test
 * builds the activity lazily: BrowActivity.open is called from a plain Activity, and BrowActivity
 * is then built from the Intent that call started, so the URL passes through the launch Intent.
 * client and chrome are the outer wrappers that WebViewAdvanced hands to WebView, so calling them
 * reaches both the activity's Listener and its inner clients. Permissions go through
 * TedPermission, whose provider is set up before each test and whose screen is built from the next
 * started Intent.
 */
package com.dorritix.vpnxnxbrowser

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.net.http.SslCertificate
import android.net.http.SslError
import android.view.View
import android.view.WindowManager.LayoutParams
import android.webkit.GeolocationPermissions
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.dorritix.vpnxnxbrowser.activity.BrowActivity
import com.gun0912.tedpermission.TedPermissionActivity
import com.gun0912.tedpermission.provider.TedPermissionProvider

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class BrowActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val controller by lazy {
        // open only starts an Intent; the test then takes it from the application's queue of
        // started Intents.
        BrowActivity.open(Robolectric.buildActivity(Activity::class.java).setup().get(), "https://example.com/")
        Robolectric.buildActivity(BrowActivity::class.java, shadowOf(app).nextStartedActivity).setup()
    }
    private val activity by lazy { controller.get() }
    private val webView by lazy { activity.binding.webView }
    /**
     * The shadow records what reached WebView's own setter, which is WebViewAdvanced's wrapper and
     * not the activity's inner client.
     */
    private val client by lazy { shadowOf(webView).webViewClient }
    private val chrome by lazy { shadowOf(webView).webChromeClient }

    @Before
    fun setUp() {
        // Sets up TedPermission's provider before any test asks for a permission.
        Robolectric.setupContentProvider(TedPermissionProvider::class.java)
    }

    /** The screen that TedPermission opens to ask for the permissions. */
    private fun permissionScreen() =
        Robolectric.buildActivity(TedPermissionActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()

    /** The user grants the permissions on the screen that TedPermission opens. */
    private fun grant(vararg permissions: String) {
        // Permissions are granted on the shadow before the TedPermission screen is built, so the
        // screen finds them granted.
        shadowOf(app).grantPermissions(*permissions)
        permissionScreen()
    }

    /**
     * Each call takes one started Intent off the queue, so tests call it once for each launch they
     * expect.
     */
    private fun started() = shadowOf(activity).nextStartedActivity

    @Test
    fun loadsTheUrlHomeRefreshAndTheSpinner() {
        // The URL given to open is the first page loaded.
        assertEquals("https://example.com/", shadowOf(webView).lastLoadedUrl)
        activity.binding.btnHome.performClick()
        assertEquals("https://google.com/", shadowOf(webView).lastLoadedUrl)
        // SwipeRefreshLayout has no getter for its listener, so the private mListener field is
        // read by reflection to fire a refresh the way a swipe would.
        val refresh = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (refresh.get(activity.binding.swipeRefresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // A refresh reloads the current page rather than loading a URL.
        assertEquals(1, shadowOf(webView).reloadInvocations)

        // Calling the wrapper reaches the Listener, which turns the spinner on at page start and
        // off at page finish.
        client.onPageStarted(webView, "https://google.com/", null)
        assertTrue(activity.binding.swipeRefresh.isRefreshing)
        client.onPageFinished(webView, "https://google.com/")
        assertFalse(activity.binding.swipeRefresh.isRefreshing)
    }

    @Test
    fun clientRoutesDownloadsOutsideLinksAndAppSchemes() {
        val downloads = shadowOf(app.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
        // The download file types are matched against the lowercased URL, so Guide.PDF counts as a
        // pdf, and the request title comes out as guide.pdf.
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://example.com/files/Guide.PDF"))
        assertEquals(1, downloads.requestCount)
        assertEquals("guide.pdf", shadowOf(downloads.getRequest(0)).title)

        val store = "https://play.google.com/store/apps/details?id=x"
        // This URL contains play.google.com/store, so it leaves the WebView and is started with
        // the same Uri.
        assertTrue(client.shouldOverrideUrlLoading(webView, store))
        assertEquals(Uri.parse(store), started().data)
        // Each app scheme maps to its own action: mailto and sms to SENDTO, tel to DIAL, and geo
        // to VIEW.
        for ((url, action) in listOf(
            "mailto:a@example.com" to Intent.ACTION_SENDTO, "tel:123" to Intent.ACTION_DIAL,
            "sms:123" to Intent.ACTION_SENDTO, "geo:1,2" to Intent.ACTION_VIEW
        )) {
            assertTrue(client.shouldOverrideUrlLoading(webView, url))
            assertEquals(action, started().action)
        }
        // Ordinary web pages and file URLs stay in the WebView, so the client returns false.
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://example.com/page"))
        assertFalse(client.shouldOverrideUrlLoading(webView, "file:///sdcard/page.html"))
    }

    @Test
    fun sslErrorDialogYesOffersAnOutsideBrowser() {
        val url = "https://bad.example/"
        // A fake browser is registered for the failing URL so the chooser has something to offer.
        val browser = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "browser"; name = "Browser" } }
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse(url)), browser)
        // The activity's inner client answers with a dialog instead of deciding at once.
        client.onReceivedSslError(webView, SslErrorHandler(), SslError(SslError.SSL_UNTRUSTED, SslCertificate("a", "b", "c", "d"), url))
        (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Work posted by the click runs only after the main looper is idled.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val chooser = started()
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps an Intent for the same failing URL.
        assertEquals(Uri.parse(url), chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.data)
    }

    @Test
    fun pageDownloadIsEnqueuedOnceStorageIsGranted() {
        // Fired through the download listener that WebViewAdvanced set; the expected name comes
        // from Content-Disposition, not from the URL path.
        shadowOf(webView).downloadListener.onDownloadStart(
            "https://example.com/get?id=7", "agent", "attachment; filename=\"report.zip\"", "application/zip", 10
        )
        // The request is checked only after TedPermission reports the storage grant.
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val downloads = shadowOf(app.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
        assertEquals("report.zip", shadowOf(downloads.getRequest(0)).title)
    }

    @Test
    fun fullscreenVideoSwapsLayoutsAndWindowFlags() {
        // FLAG_SECURE is set first to show that leaving fullscreen clears only the flags that
        // fullscreen added.
        activity.window.addFlags(LayoutParams.FLAG_SECURE)
        val video = View(activity)
        chrome.onShowCustomView(video, WebChromeClient.CustomViewCallback { })
        assertEquals(View.VISIBLE, activity.binding.videoLayout.visibility)
        assertEquals(View.INVISIBLE, activity.binding.nonVideoLayout.visibility)
        assertEquals(video, activity.binding.videoLayout.getChildAt(0))
        // Masking with both flags checks that they are set without depending on any other window
        // flags.
        val fullscreen = LayoutParams.FLAG_FULLSCREEN or LayoutParams.FLAG_KEEP_SCREEN_ON
        assertEquals(fullscreen, activity.window.attributes.flags and fullscreen)

        chrome.onHideCustomView()
        assertEquals(View.VISIBLE, activity.binding.nonVideoLayout.visibility)
        assertEquals(0, activity.binding.videoLayout.childCount)
        assertEquals(0, activity.window.attributes.flags and fullscreen)
        // The flag set before fullscreen survives the round trip.
        assertEquals(LayoutParams.FLAG_SECURE, activity.window.attributes.flags and LayoutParams.FLAG_SECURE)
    }

    @Test
    fun fileChooserResultReachesThePageAndGeolocationIsAnswered() {
        var chosen: Array<Uri>? = null
        // A minimal FileChooserParams; its createIntent gives the Intent the activity starts.
        val params = object : WebChromeClient.FileChooserParams() {
            override fun getMode() = MODE_OPEN
            override fun getAcceptTypes() = arrayOf("image/*")
            override fun isCaptureEnabled() = false
            override fun getTitle() = null
            override fun getFilenameHint() = null
            override fun createIntent() = Intent(Intent.ACTION_GET_CONTENT)
        }
        // The callback records what the page would receive.
        chrome.onShowFileChooser(webView, { chosen = it }, params)
        val file = Uri.parse("content://files/photo.png")
        shadowOf(activity).receiveResult(started(), Activity.RESULT_OK, Intent().setData(file))
        val permissions = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
        // The page gets the file once the picker result and both permissions are in.
        grant(*permissions)
        assertArrayEquals(arrayOf(file), chosen)

        // With the permissions denied the page still gets its answer: no file.
        var answered = false
        chrome.onShowFileChooser(webView, { chosen = it; answered = true }, params)
        shadowOf(activity).receiveResult(started(), Activity.RESULT_OK, Intent().setData(file))
        shadowOf(app).denyPermissions(*permissions)
        val ted = permissionScreen()
        // Tells the permission screen that both requests were denied, as the system would report
        // them.
        ted.onRequestPermissionsResult(shadowOf(ted).lastRequestedPermission.requestCode, permissions, IntArray(2) { PackageManager.PERMISSION_DENIED })
        assertTrue(answered)
        // A denial still answers the callback, with null, so the page is not left waiting.
        assertNull(chosen)

        var allowed = false
        // Geolocation is answered true at once, while a permission request is also started through
        // TedPermission.
        chrome.onGeolocationPermissionsShowPrompt("https://maps.example", GeolocationPermissions.Callback { _, allow, _ -> allowed = allow })
        assertTrue(allowed)
        assertEquals(TedPermissionActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun backWalksTheHistoryThenLeaves() {
        // Two history entries leave exactly one step back.
        shadowOf(webView).pushEntryToHistory("https://example.com/")
        shadowOf(webView).pushEntryToHistory("https://example.com/next")
        activity.onBackPressed()
        assertEquals(1, shadowOf(webView).goBackInvocations)
        assertFalse(activity.isFinishing)
        // With no step left, Back finishes the activity.
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun historyIsSavedAndRestoredAndPauseAndResumeAreHandedOn() {
        shadowOf(webView).pushEntryToHistory("https://example.com/")
        shadowOf(webView).pushEntryToHistory("https://example.com/next")
        controller.pause()
        assertTrue(shadowOf(webView).wasOnPauseCalled())
        controller.resume()
        assertTrue(shadowOf(webView).wasOnResumeCalled())
        // Recreating the activity must bring back both history entries, so WebView state has to be
        // saved and restored across instances.
        val restored = controller.recreate().get().binding.webView
        assertEquals(2, restored.copyBackForwardList().size)
    }
}
