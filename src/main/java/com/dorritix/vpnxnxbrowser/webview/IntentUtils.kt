/*
 * Turns non-web URLs into Android intents for other apps. startIntentActivity picks a helper by
 * URL scheme prefix, and each helper builds one intent and starts it. Every helper catches
 * ActivityNotFoundException and prints the trace, so a missing handler app does not crash the
 * caller.
 */
package com.dorritix.vpnxnxbrowser.webview

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.MailTo
import android.net.Uri

object IntentUtils {

    fun startIntentActivity(context: Context, url: String?): Boolean {
        when {
            url != null && url.startsWith("mailto:") -> {
                val mailTo = MailTo.parse(url)
                startEmailActivity(context, mailTo.to, mailTo.subject, mailTo.body)
            }
            url != null && url.startsWith("tel:") -> {
                startCallActivity(context, url)
            }
            url != null && url.startsWith("sms:") -> {
                startSmsActivity(context, url)
            }
            url != null && url.startsWith("geo:") -> {
                startMapSearchActivity(context, url)
            }
            url != null && url.startsWith("fb://") -> {
                startWebActivity(context, url)
            }
            url != null && url.startsWith("twitter://") -> {
                startWebActivity(context, url)
            }
            url != null && url.startsWith("whatsapp://") -> {
                startWebActivity(context, url)
            }
            else -> return false
        }
        return true
    }

    fun startWebActivity(context: Context, url: String?) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }

    /**
     * Rebuilds a mailto URI holding only the address and passes subject and body as extras, which
     * SENDTO mail apps read.
     */
    fun startEmailActivity(context: Context, email: String, subject: String?, text: String?) {
        val uri = Uri.parse("mailto:$email")
        val intent = Intent(Intent.ACTION_SENDTO, uri)
        intent.putExtra(Intent.EXTRA_SUBJECT, subject)
        intent.putExtra(Intent.EXTRA_TEXT, text)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }

    fun startCallActivity(context: Context, url: String?) {
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call
        // itself.
        val intent = Intent(Intent.ACTION_DIAL, Uri.parse(url))
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }

    fun startSmsActivity(context: Context, url: String?) {
        // SENDTO with the sms: URI lets a messaging app open a draft to that number.
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse(url))
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }

    fun startMapSearchActivity(context: Context, url: String?) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }
}
