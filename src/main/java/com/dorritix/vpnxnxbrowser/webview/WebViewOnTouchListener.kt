package com.dorritix.vpnxnxbrowser.webview

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

/**
 * Gives the touched WebView focus so that page inputs get keys, and lets the touch go on.
 */
class WebViewOnTouchListener : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        if (!view.hasFocus()) view.requestFocus()
        return false
    }
}
