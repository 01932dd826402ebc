/*
 * Checks whether a URL contains any entry of WebViewConfig's external-link list as a substring. An
 * empty list gives false.
 */
package com.dorritix.vpnxnxbrowser.utils

import com.dorritix.vpnxnxbrowser.webview.WebViewConfig

object Utils {
    fun isLinkExternal(url: String): Boolean {
        for (link in WebViewConfig.LINKS_OPENED_IN_EXTERNAL_BROWSER) {
            if (url.contains(link)) {
                return true
            }
        }
        return false
    }
}
