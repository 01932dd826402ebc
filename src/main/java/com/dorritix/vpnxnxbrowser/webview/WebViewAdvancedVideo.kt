package com.dorritix.vpnxnxbrowser.webview

import android.content.Context
import android.util.AttributeSet

/**
 * The WebViewAdvanced that the browser's layout holds.
 */
class WebViewAdvancedVideo(context: Context, attrs: AttributeSet?) : WebViewAdvanced(context, attrs)
