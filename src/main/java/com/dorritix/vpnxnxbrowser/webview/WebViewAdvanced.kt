/*
 * Installs its own WebViewClient and WebChromeClient once, at construction, and keeps them in
 * place; setWebViewClient and setWebChromeClient only swap the inner clients those wrappers
 * forward to. Page start, finish and load errors go to the Listener first and then to the inner
 * client, while SSL errors, URL overrides and custom views go to the inner client alone.
 * Geolocation prompts are answered from geolocationEnabled. The file chooser is started through
 * the Activity given to setListener, and that Activity must route its onActivityResult back here
 * so the page gets its answer.
 */
package com.dorritix.vpnxnxbrowser.webview

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.util.AttributeSet
import android.view.View
import android.webkit.CookieSyncManager
import android.webkit.GeolocationPermissions
import android.webkit.SslErrorHandler
import android.webkit.URLUtil
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * A WebView that tells its Listener of page events, downloads and geolocation prompts, then hands
 * each call on to the clients it is given.
 */
open class WebViewAdvanced(context: Context, attrs: AttributeSet?) : WebView(context, attrs) {

    /**
     * The wrappers call the Listener through a nullable field, so before setListener these events
     * are skipped.
     */
    interface Listener {
        fun onPageStarted(url: String?, favicon: Bitmap?)
        fun onPageFinished(url: String?)
        fun onPageError(errorCode: Int, description: String?, failingUrl: String?)
        fun onDownloadRequested(
            url: String, suggestedFilename: String, mimeType: String, contentLength: Long,
            contentDisposition: String, userAgent: String?
        )
        fun onExternalPageRequest(url: String?)
        fun onGeolocationPermissionsShowPrompt()
    }

    /**
     * Set together with the listener; it must be set before a page opens a file chooser, because
     * onShowFileChooser dereferences it with !!.
     */
    private var activity: Activity? = null
    private var listener: Listener? = null
    /**
     * Defaults to false, so every prompt is denied until setGeolocationEnabled(true).
     */
    private var geolocationEnabled = false
    /**
     * Both start as plain default clients, so every forward has a target before any setter runs.
     */
    private var customWebViewClient = WebViewClient()
    private var customWebChromeClient = WebChromeClient()
    /**
     * Holds the page's pending chooser callback between onShowFileChooser and onActivityResult; it
     * is null when nothing is pending.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null

    init {
        // As on a device, CookieSyncManager.getInstance() is allowed once a WebView exists.
        CookieSyncManager.createInstance(context)
        // Calls super directly, because this class's own setWebViewClient only stores the inner
        // client and would never install the wrapper.
        super.setWebViewClient(object : WebViewClient() {
            override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
                listener?.onPageStarted(url, favicon)
                customWebViewClient.onPageStarted(view, url, favicon)
            }

            override fun onPageFinished(view: WebView, url: String?) {
                listener?.onPageFinished(url)
                customWebViewClient.onPageFinished(view, url)
            }

            override fun onReceivedError(
                view: WebView, request: WebResourceRequest, error: WebResourceError
            ) {
                // This overload fires for every failing resource, not only the main page, so
                // failingUrl may be a subresource.
                listener?.onPageError(
                    error.errorCode, error.description?.toString(), request.url.toString()
                )
                customWebViewClient.onReceivedError(view, request, error)
            }

            override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
                // Whether to proceed is left wholly to the inner client; a default WebViewClient
                // cancels the load.
                customWebViewClient.onReceivedSslError(view, handler, error)
            }

            // Both overloads are forwarded, so an inner client that overrides either one keeps
            // working.
            @Deprecated("Deprecated in Java")
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                return customWebViewClient.shouldOverrideUrlLoading(view, url)
            }

            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                return customWebViewClient.shouldOverrideUrlLoading(view, request)
            }
        })
        super.setWebChromeClient(object : WebChromeClient() {
            override fun onShowCustomView(view: View, callback: CustomViewCallback) {
                customWebChromeClient.onShowCustomView(view, callback)
            }

            override fun onHideCustomView() {
                customWebChromeClient.onHideCustomView()
            }

            override fun getVideoLoadingProgressView(): View? {
                return customWebChromeClient.videoLoadingProgressView
            }

            override fun onGeolocationPermissionsShowPrompt(
                origin: String, callback: GeolocationPermissions.Callback
            ) {
                listener?.onGeolocationPermissionsShowPrompt()
                // Passing false for retain means WebView asks again on later requests, so a change
                // to geolocationEnabled takes effect on the next prompt.
                callback.invoke(origin, geolocationEnabled, false)
            }

            override fun onShowFileChooser(
                webView: WebView, filePathCallback: ValueCallback<Array<Uri>>,
                fileChooserParams: FileChooserParams
            ): Boolean {
                // A chooser still pending gets null first, so the page's earlier request gets an
                // answer before it is replaced.
                this@WebViewAdvanced.filePathCallback?.onReceiveValue(null)
                this@WebViewAdvanced.filePathCallback = filePathCallback
                // The result arrives only if the Activity passes its onActivityResult for
                // REQUEST_CODE_FILE_PICKER on to this view.
                activity!!.startActivityForResult(fileChooserParams.createIntent(), REQUEST_CODE_FILE_PICKER)
                // Returning true tells WebView that this class now owns the callback and will
                // answer it.
                return true
            }
        })
        // URLUtil.guessFileName takes the name from Content-Disposition when it has one and
        // otherwise from the URL, adjusted by the MIME type.
        setDownloadListener { url, userAgent, contentDisposition, mimeType, contentLength ->
            listener?.onDownloadRequested(
                url, URLUtil.guessFileName(url, contentDisposition, mimeType), mimeType,
                contentLength, contentDisposition, userAgent
            )
        }
    }

    /**
     * The Activity is needed for the file chooser and the listener for all reporting, so call this
     * before loading pages.
     */
    fun setListener(activity: Activity, listener: Listener) {
        this.activity = activity
        this.listener = listener
    }

    fun setGeolocationEnabled(enabled: Boolean) {
        geolocationEnabled = enabled
    }

    override fun setWebViewClient(client: WebViewClient) {
        // Only stores the client; the installed wrapper stays, so the Listener keeps getting
        // events.
        customWebViewClient = client
    }

    override fun setWebChromeClient(client: WebChromeClient?) {
        // Null puts back a default client rather than leaving nothing to forward to.
        customWebChromeClient = client ?: WebChromeClient()
    }

    /**
     * Hands the files chosen for the page's file chooser, or none, back to the page.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results for other request codes are ignored, so the Activity can pass every result
        // through.
        if (requestCode != REQUEST_CODE_FILE_PICKER) return
        val uri = data?.data
        filePathCallback?.onReceiveValue(
            if (resultCode == Activity.RESULT_OK && uri != null) arrayOf(uri) else null
        )
        // Cleared so that a later result cannot answer the same request twice.
        filePathCallback = null
    }

    companion object {
        const val REQUEST_CODE_FILE_PICKER = 51426
    }
}
