package com.dorritix.vpnxnxbrowser.webview

object WebViewConfig {
    // Links that leave the app for an outside browser; matched anywhere in the URL.
    val LINKS_OPENED_IN_EXTERNAL_BROWSER = arrayOf("play.google.com/store", "youtube.com/watch")

    // Matched against the whole lowercased URL.
    val DOWNLOAD_FILE_TYPES = arrayOf(
        ".*\\.pdf", ".*\\.apk", ".*\\.zip", ".*\\.mp3", ".*\\.mp4", ".*\\.doc", ".*\\.docx"
    )
}
