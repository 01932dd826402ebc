/*
 * The three states a Resource can report, each set by one companion factory.
 */
package com.dorritix.vpnxnxbrowser.network

enum class Status {
    SUCCESS,
    ERROR,
    LOADING
}
