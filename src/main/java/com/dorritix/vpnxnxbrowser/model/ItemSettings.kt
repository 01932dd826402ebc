/*
 * An empty model class that PrefsUtils stores and returns as settings.
 */
package com.dorritix.vpnxnxbrowser.model

class ItemSettings
