/*
 * Handles file downloads for the WebView. A URL is tested against configured regex patterns, a
 * file name is derived from its path, and the download is queued with the system DownloadManager.
 * WebViewClientCustom calls these steps in that order when a link matches.
 */
package com.dorritix.vpnxnxbrowser.webview

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.webkit.CookieManager

import java.util.Locale

object DownloadUtils {
    fun isDownloadableFile(url: String): Boolean {
        for (downloadableFile in WebViewConfig.DOWNLOAD_FILE_TYPES) {
            // The URL is lowercased and must match a pattern in full, since matches() anchors both
            // ends. Each pattern is recompiled on every call.
            if (url.lowercase(Locale.ROOT).matches(downloadableFile.toRegex())) {
                return true
            }
        }
        return false
    }

    fun downloadFile(
        context: Context, url: String, suggestedFilename: String,
        mimeType: String?, userAgent: String?
    ) {
        val request = DownloadManager.Request(Uri.parse(url))
        request.setTitle(suggestedFilename)
        request.setDescription("Downloading")
        request.setDestinationInExternalPublicDir(
            Environment.DIRECTORY_DOWNLOADS,
            suggestedFilename
        )
        request.setNotificationVisibility(
            DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED
        )
        request.allowScanningByMediaScanner()
        if (mimeType != null) {
            request.setMimeType(mimeType)
        }
        if (userAgent != null) {
            request.addRequestHeader("User-Agent", userAgent)
        }
        // Forwards the WebView's cookies for this URL, so the DownloadManager request carries the
        // same session as the page.
        request.addRequestHeader("cookie", CookieManager.getInstance().getCookie(url))
        val downloadManager = context
            .getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        downloadManager.enqueue(request)
    }

    fun getFileName(urls: String): String {
        var url = urls
        val separator = url.indexOf("?")
        if (separator > -1) {
            url = url.substring(0, separator)
        }
        val separatorPos = url.lowercase(Locale.ROOT).lastIndexOf("/")
        return if (separatorPos > -1) {
            url.lowercase(Locale.ROOT).substring(separatorPos + 1)
        } else System.currentTimeMillis().toString()
    }
}
