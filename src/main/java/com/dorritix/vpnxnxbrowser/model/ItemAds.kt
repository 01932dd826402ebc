/*
 * An empty model class that PrefsUtils saves and returns.
 */
package com.dorritix.vpnxnxbrowser.model

class ItemAds
