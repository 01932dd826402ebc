/*
 * Wraps a result with a Status, an optional payload and a message. The companion factories set the
 * status and data and always leave message null.
 */
package com.dorritix.vpnxnxbrowser.network

data class Resource<out T>(
    val status: Status,
    val data: T?,
    val message: String?
) {

    companion object {

        fun <T> success(data: T?): Resource<T?> {
            return Resource(Status.SUCCESS, data, null)
        }

        fun <T> loading(data: T?): Resource<T?> {
            return Resource(Status.LOADING, data, null)
        }

        fun <T> error(data: T?): Resource<T?> {
            return Resource(Status.ERROR, data, null)
        }
    }
}
