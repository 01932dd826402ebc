/*
 * Holds IS_VIP, a mutable process-wide flag that starts false and that any caller may change.
 */
package com.dorritix.vpnxnxbrowser.utils

object Constants {
    var IS_VIP = false
}
