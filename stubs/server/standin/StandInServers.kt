// Stand-in for the two servers the app talks to, on a free loopback port: the app's own API
// (server_free from the data file beside this one, and the flag images that its list names) and
// the IP check, which answers with the address the request came from. Built with the tests and the
// start only.
package standin

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer

import okhttp3.OkHttpClient

import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress

class StandInServers : AutoCloseable {
    private val host = InetAddress.getLoopbackAddress().hostAddress
    private val server = HttpServer.create(InetSocketAddress(host, 0), 0)
    val base = "http://$host:${server.address.port}"
    val apiUrl = "$base/api/"

    init {
        server.createContext("/api/server_free") {
            reply(it, 200, File(DIR, "server_free.json").readText().replace("{base}", base).toByteArray())
        }
        server.createContext("/flags/") {
            val flag = File(DIR, it.requestURI.path)
            if (flag.isFile) reply(it, 200, flag.readBytes()) else reply(it, 404, ByteArray(0))
        }
        server.createContext("/") { reply(it, 200, it.remoteAddress.address.hostAddress.toByteArray()) }
        server.start()
    }

    /** An OkHttp client that sends every request, the IP check's among them, to this server. */
    fun client(): OkHttpClient = OkHttpClient.Builder().addInterceptor { chain ->
        val url = chain.request().url.newBuilder()
            .scheme("http").host(host).port(server.address.port).build()
        chain.proceed(chain.request().newBuilder().url(url).build())
    }.build()

    private fun reply(exchange: HttpExchange, code: Int, body: ByteArray) {
        exchange.sendResponseHeaders(code, if (body.isEmpty()) -1 else body.size.toLong())
        exchange.responseBody.use { it.write(body) }
    }

    override fun close() = server.stop(0)

    private companion object {
        val DIR = File("stubs/server")
    }
}
