package licenseserver

import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress

/**
 * Stand-in for the licence server, which is outside and can't be had: a local HTTP server that
 * refuses every activation with status 403 and a JSON message naming the key it was sent.
 * Started alone it listens on 127.0.0.1 at the port given (8089 when none is) until stopped.
 */
object LicenseServerStub {

    const val PATH = "/api/v4/activate_license"

    fun start(port: Int): HttpServer {
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        server.createContext("/") { exchange ->
            val request = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
            val key = Regex("\"license_key\"\\s*:\\s*\"([^\"]*)\"").find(request)?.groupValues?.get(1)
            val message = "License key ${key ?: "(none)"} was not activated: this stand-in refuses every activation"
            val body = "{\"message\":\"${message.replace("\\", "\\\\").replace("\"", "\\\"")}\"}".toByteArray(Charsets.UTF_8)
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(403, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        return server
    }

    @JvmStatic
    fun main(args: Array<String>) {
        val server = start(args.firstOrNull()?.toInt() ?: 8089)
        println("Licence server stand-in: http://127.0.0.1:${server.address.port}$PATH")
    }
}
