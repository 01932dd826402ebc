// Stand-in for Fast Android Networking (com.androidnetworking), which no registry serves: a GET
// over OkHttp on OkHttp's own threads, its answer or error handed back on the main thread.
package com.androidnetworking

import android.content.Context
import android.os.Handler
import android.os.Looper

import com.androidnetworking.common.Priority
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.StringRequestListener

import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

import java.io.IOException

object AndroidNetworking {
    private lateinit var client: OkHttpClient

    fun initialize(context: Context) {
        initialize(context, OkHttpClient())
    }

    fun initialize(context: Context, okHttpClient: OkHttpClient) {
        client = okHttpClient
    }

    fun get(url: String) = GetRequestBuilder(url)

    class GetRequestBuilder(private val url: String) {
        // The priority is ignored in this stub, whereas Fast Android Networking uses it to order
        // the requests waiting in its executor.
        fun setPriority(priority: Priority) = this
        fun build() = ANRequest(url)
    }

    class ANRequest(private val url: String) {
        private val main = Handler(Looper.getMainLooper())

        fun getAsString(listener: StringRequestListener) {
            client.newCall(Request.Builder().url(url).build()).enqueue(object : Callback {
                override fun onResponse(call: Call, response: Response) {
                    val body = response.use { it.body!!.string() }
                    main.post {
                        if (response.isSuccessful) listener.onResponse(body)
                        else listener.onError(ANError("HTTP ${response.code}"))
                    }
                }

                override fun onFailure(call: Call, e: IOException) {
                    main.post { listener.onError(ANError(e.message, e)) }
                }
            })
        }
    }
}
