/*
 * Hosts one in-app browser page: the WebViewAdvancedVideo set up in setupWebView loads the URL
 * that open puts in the DATA extra. Page, download, geolocation and external-page events come back
 * to this activity through WebViewAdvanced.Listener. Page start and finish drive the swipe-refresh
 * spinner, and pulling to refresh reloads the page. Full-screen video is reported by
 * WebViewVideoClient to MyToggledFullscreenCallback, which changes the window flags. Back presses
 * go through the WebView history first, and only when that history is empty does the activity
 * close and pass control to AdManager.
 */
package com.dorritix.vpnxnxbrowser.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.webkit.WebSettings

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.gun0912.tedpermission.PermissionListener
import com.gun0912.tedpermission.normal.TedPermission
import com.dorritix.vpnxnxbrowser.R
import com.dorritix.vpnxnxbrowser.base.BaseActivity
import com.dorritix.vpnxnxbrowser.utils.AdManager
import com.dorritix.vpnxnxbrowser.webview.DownloadUtils
import com.dorritix.vpnxnxbrowser.webview.WebViewAdvanced
import com.dorritix.vpnxnxbrowser.webview.WebViewAdvancedVideo
import com.dorritix.vpnxnxbrowser.webview.WebViewClientCustom
import com.dorritix.vpnxnxbrowser.webview.WebViewOnTouchListener
import com.dorritix.vpnxnxbrowser.webview.WebViewVideoClient
import com.dorritix.xxxvpnprivate.databinding.BrowactivityBinding

import spencerstudios.com.bungeelib.Bungee

class BrowActivity : BaseActivity<BrowactivityBinding>(), SwipeRefreshLayout.OnRefreshListener,
    WebViewAdvanced.Listener {

    private lateinit var webViewVideo: WebViewAdvancedVideo
    private var booleanConsent: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupWebView()
        setupButton()
        binding.swipeRefresh.setOnRefreshListener(this)
    }

    /**
     * Both branches increase the shared AdManager.adCounter before showing an interstitial, and
     * isloadFbAd chooses which AdManager call runs; onBackPressed calls this with a null intent
     * and request code 0.
     */
    fun startActivityes(intent: Intent?, reqCode: Int) {
        if (!AdManager.isloadFbAd) {
            AdManager.adCounter++
            AdManager.showInterAd(this@BrowActivity, intent, reqCode)
        } else {
            AdManager.adCounter++
            AdManager.showMaxInterstitial(this@BrowActivity, intent, reqCode)
        }
    }

    private fun setupButton() {
        binding.btnHome.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Home always loads this fixed address, not the URL the activity was opened with.
                webViewVideo.loadUrl("https://google.com/")
            }
        })
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        // binding comes from BaseActivity, so this must run after super.onCreate; it assigns the
        // lateinit webViewVideo that every other method here reads.
        webViewVideo = binding.webView
        webViewVideo.settings.javaScriptEnabled = true
        webViewVideo.settings.setGeolocationDatabasePath(filesDir.path)
        webViewVideo.settings.cacheMode = WebSettings.LOAD_DEFAULT
        webViewVideo.settings.domStorageEnabled = true
        webViewVideo.settings.databaseEnabled = true
        webViewVideo.settings.setGeolocationEnabled(true)
        webViewVideo.settings.setSupportZoom(true)
        webViewVideo.settings.builtInZoomControls = false
        if (!TextUtils.isEmpty("")) {
            webViewVideo.settings.userAgentString = ""
        }
        // This activity is passed as both arguments; it is the WebViewAdvanced.Listener whose
        // onPage, download and geolocation callbacks are defined below.
        webViewVideo.setListener(this, this)
        webViewVideo.setGeolocationEnabled(true)
        webViewVideo.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY)
        webViewVideo.setLayerType(View.LAYER_TYPE_HARDWARE, null)

        // **** WebViewVideoChrome ****
        val progressVideo: View =
            layoutInflater.inflate(R.layout.dialog_progress, null)
        // The chrome client receives the normal and video layouts, a progress view inflated
        // without a parent, and the WebView itself.
        val videoClient = WebViewVideoClient(
            binding.nonVideoLayout, binding.videoLayout,
            progressVideo, webViewVideo
        )
        // Full-screen changes reported by the client reach MyToggledFullscreenCallback, which
        // adjusts the window.
        videoClient.setOnToggledFullscreen(MyToggledFullscreenCallback())
        webViewVideo.webChromeClient = videoClient
        // **** WebViewVideoChrome ****
        webViewVideo.webViewClient = WebViewClientCustom(this, binding)

        webViewVideo.requestFocus(View.FOCUS_DOWN)
        webViewVideo.setOnTouchListener(WebViewOnTouchListener())
        // open always sets DATA; if the extra were absent, the null would become the text "null"
        // through toString() and be loaded as the URL.
        webViewVideo.loadUrl(intent.getStringExtra(DATA).toString())
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // WebView history is restored from the same Bundle it was saved into in
        // onSaveInstanceState, so back navigation survives activity recreation.
        webViewVideo.restoreState(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        webViewVideo.saveState(outState)
    }

    override fun onResume() {
        super.onResume()
        // Forwarding resume and pause lets the WebView restart and suspend page processing along
        // with the activity.
        webViewVideo.onResume()
    }

    override fun onPause() {
        super.onPause()
        webViewVideo.onPause()
    }

    override fun onRefresh() {
        // After a pull, the spinner stays on until onPageFinished or onPageError turns it off
        // through showProgress.
        webViewVideo.reload()
    }

    override fun onPageStarted(url: String?, favicon: Bitmap?) {
        showProgress(true)
    }

    override fun onPageFinished(url: String?) {
        showProgress(false)
    }

    override fun onPageError(errorCode: Int, description: String?, failingUrl: String?) {
        showProgress(false)
    }

    override fun onDownloadRequested(
        url: String,
        suggestedFilename: String,
        mimeType: String,
        contentLength: Long,
        contentDisposition: String,
        userAgent: String?
    ) {
        // The download starts only after WRITE_EXTERNAL_STORAGE is granted, and nothing happens on
        // denial; contentLength and contentDisposition are not passed to DownloadUtils.
        TedPermission.create()
            .setPermissionListener(object : PermissionListener {
                override fun onPermissionGranted() {
                    DownloadUtils.downloadFile(
                        this@BrowActivity, url, suggestedFilename, mimeType, userAgent
                    )
                }

                override fun onPermissionDenied(deniedPermissions: List<String>?) {
                }
            })
            .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .check()
    }

    /**
     * The chooser result reaches the WebView only if storage and camera are both granted. On
     * denial the WebView is told that no file was chosen.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Every result goes through this check, whatever its requestCode or resultCode.
        super.onActivityResult(requestCode, resultCode, data)

        TedPermission.create()
            .setPermissionListener(object : PermissionListener {
                override fun onPermissionGranted() {
                    webViewVideo.onActivityResult(requestCode, resultCode, data)
                }

                override fun onPermissionDenied(deniedPermissions: List<String>?) {
                    webViewVideo.onActivityResult(requestCode, RESULT_CANCELED, null)
                }
            })
            .setPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
            )
            .check()
    }

    /**
     * Only requests the two location permissions from Android; neither outcome does anything
     * further here.
     */
    override fun onGeolocationPermissionsShowPrompt() {
        TedPermission.create()
            .setPermissionListener(object : PermissionListener {
                override fun onPermissionGranted() {
                }

                override fun onPermissionDenied(deniedPermissions: List<String>?) {
                }
            })
            .setPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
            .check()
    }

    /**
     * Requests to open an external page are ignored.
     */
    override fun onExternalPageRequest(url: String?) {}

    private fun showProgress(show: Boolean) {
        binding.swipeRefresh.isRefreshing = show
    }

    override fun onBackPressed() {
        // History is consumed one page at a time before the activity itself is left.
        if (webViewVideo.canGoBack()) {
            webViewVideo.goBack()
        } else {
            super.onBackPressed()
            Bungee.slideRight(this)
            // This runs after super.onBackPressed has finished the activity, so the interstitial
            // is shown on the way out with no follow-up intent.
            startActivityes(null, 0)
        }
    }

    /**
     * Entering full screen sets FLAG_FULLSCREEN and FLAG_KEEP_SCREEN_ON, and leaving it clears
     * only those two bits, so other window flags are kept; writing window.attributes back is what
     * applies the change.
     */
    inner class MyToggledFullscreenCallback : WebViewVideoClient.ToggledFullscreenCallback {
        override fun toggledFullscreen(fullscreen: Boolean) {
            if (fullscreen) {
                val attrs = window.attributes
                attrs.flags = attrs.flags or WindowManager.LayoutParams.FLAG_FULLSCREEN
                attrs.flags = attrs.flags or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                window.attributes = attrs
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LOW_PROFILE
            } else {
                val attrs = window.attributes
                // Clearing uses and-inv: flags F become F or 0x480 on entry, and (F or 0x480) with
                // 0x400 and 0x80 masked off gives F again when F held neither bit.
                attrs.flags = attrs.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN.inv()
                attrs.flags = attrs.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON.inv()
                window.attributes = attrs
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
            }
        }
    }

    companion object {

        private const val DATA = "DATA"

        /**
         * This is the entry point for the page: the URL travels in the DATA extra that
         * setupWebView reads, and the start is paired with a left slide transition.
         */
        fun open(
            context: Context, url: String
        ) {
            val intent = Intent(context, BrowActivity::class.java)
            intent.putExtra(DATA, url)
            context.startActivity(intent)
            Bungee.slideLeft(context)
        }
    }

}
