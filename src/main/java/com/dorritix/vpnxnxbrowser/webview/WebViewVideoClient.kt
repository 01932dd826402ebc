/*
 * Keeps the page's fullscreen view and its callback in fields between onShowCustomView and
 * onHideCustomView. A hide with no view held returns early, so repeated hides do nothing. The
 * WebView, both layouts and the progress view are fixed when the client is built.
 */
package com.dorritix.vpnxnxbrowser.webview

import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView

/**
 * Shows a page's custom (fullscreen) view in videoLayout in place of nonVideoLayout, and tells the
 * callback when fullscreen starts and ends.
 */
class WebViewVideoClient(
    private val nonVideoLayout: View,
    private val videoLayout: ViewGroup,
    private val progressVideo: View,
    private val webView: WebView
) : WebChromeClient() {

    interface ToggledFullscreenCallback {
        fun toggledFullscreen(fullscreen: Boolean)
    }

    private var toggledFullscreenCallback: ToggledFullscreenCallback? = null
    private var customView: View? = null
    private var customViewCallback: CustomViewCallback? = null

    fun setOnToggledFullscreen(callback: ToggledFullscreenCallback) {
        toggledFullscreenCallback = callback
    }

    override fun onShowCustomView(view: View, callback: CustomViewCallback) {
        customView = view
        customViewCallback = callback
        videoLayout.addView(view)
        // INVISIBLE rather than GONE keeps the page layout's size while the video covers it.
        nonVideoLayout.visibility = View.INVISIBLE
        videoLayout.visibility = View.VISIBLE
        toggledFullscreenCallback?.toggledFullscreen(true)
    }

    override fun onHideCustomView() {
        // Guards against a hide that arrives without a matching show.
        if (customView == null) return
        videoLayout.removeView(customView)
        videoLayout.visibility = View.GONE
        nonVideoLayout.visibility = View.VISIBLE
        // The WebView is told the view is hidden before the references are dropped.
        customViewCallback?.onCustomViewHidden()
        customView = null
        customViewCallback = null
        // Focus goes back to the page so key input reaches it once fullscreen ends.
        webView.requestFocus()
        toggledFullscreenCallback?.toggledFullscreen(false)
    }

    override fun getVideoLoadingProgressView(): View = progressVideo
}
