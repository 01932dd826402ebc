/*
 * Steers WebView navigation and errors. shouldOverrideUrlLoading routes each link to
 * DownloadUtils, keeps it in the WebView, or hands it to IntentUtils or an outside app. SSL errors
 * raise a dialog offering to open the page in another browser, and finished pages flush cookies to
 * storage.
 */
package com.dorritix.vpnxnxbrowser.webview

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.net.http.SslError
import android.text.TextUtils
import android.webkit.CookieSyncManager
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import com.dorritix.vpnxnxbrowser.App
import com.dorritix.vpnxnxbrowser.utils.Utils
import com.dorritix.xxxvpnprivate.databinding.BrowactivityBinding

class WebViewClientCustom(
    val context: Context,
    private val binding: BrowactivityBinding
) : WebViewClient() {

    override fun onPageFinished(view: WebView, url: String?) {
        // Flushes in-memory cookies to persistent storage after each page load.
        CookieSyncManager.getInstance().sync()
    }

    override fun onReceivedError(
        view: WebView?, request: WebResourceRequest,
        error: WebResourceError,
    ) {
        // Forwards the request-based callback to the older four-argument overload, passing the
        // error code, description and URL.
        onReceivedError(
            view,
            error.errorCode,
            error.description.toString(),
            request.url.toString()
        )
    }

    override fun onReceivedSslError(
        view: WebView?,
        handler: SslErrorHandler?,
        error: SslError?,
    ) {
        // The base implementation cancels the load, so the page stays blocked and the dialog only
        // offers an outside browser.
        super.onReceivedSslError(view, handler, error)
        showDialog(error!!.url)
    }

    private fun showDialog(url: String) {

        val dialog = AlertDialog.Builder(context)
        dialog.setTitle("Error")
        // Not cancelable, so the user must choose Yes or No to close it.
        dialog.setCancelable(false)

        dialog.setMessage("Getting SSL Error open in other browser")
        dialog.setPositiveButton("Yes") { dialogInterface, _ ->
            openBrowser(context, url)
            dialogInterface.dismiss()
        }
        dialog.setNegativeButton("No") { dialogInterface, _ -> dialogInterface.dismiss() }
        dialog.create().show()
    }

    private fun openBrowser(context: Context?, url: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        if (context == null) {
            return
        }
        // resolveActivity confirms that an app can handle the VIEW intent before the chooser is
        // shown, which avoids an ActivityNotFoundException. Otherwise a toast reports that no
        // browser was found.
        if (intent.resolveActivity(context.packageManager) != null) {
            context.startActivity(Intent.createChooser(intent, "Choose browser"))
        } else {
            App.toast("Browser Not Found")
        }
    }

    override fun shouldOverrideUrlLoading(
        view: WebView,
        url: String
    ): Boolean {

        return when {
            DownloadUtils.isDownloadableFile(url) -> {
                App.log("a")
                DownloadUtils.downloadFile(
                    context, url, DownloadUtils.getFileName(url),
                    null, null
                )
                true
            }
            !TextUtils.isEmpty(url) && (url.startsWith("http://") || url.startsWith("https://")) -> {
                App.log("b")
                if (WebViewConfig.LINKS_OPENED_IN_EXTERNAL_BROWSER.isNotEmpty() && Utils.isLinkExternal(url)) {
                    IntentUtils.startWebActivity(context, url)
                    true
                } else {
                    false
                }
            }
            !TextUtils.isEmpty(url) && url.startsWith("file://") -> {
                App.log("c")
                false
            }
            else -> {
                App.log("a")
                IntentUtils.startIntentActivity(context, url)
                true
            }
        }
    }
}
