/*
 * An empty class with no fields or members.
 */
package com.dorritix.vpnxnxbrowser.model

class ItemIpAddress
