// Stand-in for the call-show video service (getVideoSub / getVideoList), which can't be had.
package com.network.server

import com.google.gson.Gson
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder

class VideoServer(port: Int = 0) {
    private class Col(val id: String, val name: String, val count: Int = 0, val cols: List<Col> = emptyList())

    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
    private val gson = Gson()
    private val root = Col(
        ROOT_ID, "来电秀", cols = listOf(
            Col(
                "318629", "分类", cols = listOf(
                    Col("318630", "卡通", 23), Col("318631", "风景", 14), Col("318632", "帅哥", 10),
                    Col("318634", "美女", 8), Col("318635", "动物", 5)
                )
            ),
            Col("318640", "热门", 6)
        )
    )
    private val byId = HashMap<String, Col>().also { map ->
        fun add(c: Col) { map[c.id] = c; c.cols.forEach(::add) }
        add(root)
    }

    val port: Int get() = server.address.port
    val baseUrl: String get() = "http://127.0.0.1:$port/"

    init {
        server.createContext("/") { ex ->
            try {
                handle(ex)
            } catch (e: Exception) {
                send(ex, 500, mapOf("code" to 500, "msg" to e.toString()))
            }
        }
    }

    fun start() = server.start()

    fun stop() = server.stop(0)

    private fun handle(ex: HttpExchange) {
        val path = ex.requestURI.path
        if (path != "/video/sub" && path != "/video/list") return send(ex, 404, mapOf("code" to 404, "msg" to "no such path"))
        val q = (ex.requestURI.rawQuery ?: "").split("&").filter { it.isNotEmpty() }.associate {
            val kv = it.split("=", limit = 2)
            URLDecoder.decode(kv[0], "UTF-8") to URLDecoder.decode(kv.getOrElse(1) { "" }, "UTF-8")
        }
        val error = when {
            q["a"] != CALL_SHOW_A -> "bad a"
            q["id"]?.matches(Regex("\\d+")) != true -> "bad id"
            q["px"]?.matches(Regex("\\d{1,6}")) != true -> "bad px"
            q["ps"]?.matches(Regex("[1-9]\\d{0,2}")) != true -> "bad ps"
            q["tc"]?.matches(Regex("[0-9a-fA-F]{32}")) != true -> "bad tc"
            byId[q["id"]] == null -> "unknown id"
            else -> null
        }
        if (error != null) return send(ex, 400, mapOf("code" to 400, "msg" to error))
        val col = byId.getValue(q.getValue("id"))
        val data: Any = if (path == "/video/sub") {
            mapOf("cols" to col.cols.map { tree(it) })
        } else {
            val ps = q.getValue("ps").toInt()
            (1..col.count).drop(q.getValue("px").toInt() * ps).take(ps).map {
                val id = "${col.id}%03d".format(it)
                mapOf("id" to id, "title" to "${col.name}$it", "cover" to "${baseUrl}media/$id.jpg", "url" to "${baseUrl}media/$id.mp4")
            }
        }
        send(ex, 200, mapOf("code" to 0, "msg" to "ok", "data" to data))
    }

    private fun tree(c: Col): Map<String, Any> = mapOf("id" to c.id, "name" to c.name, "cols" to c.cols.map { tree(it) })

    private fun send(ex: HttpExchange, status: Int, body: Any) {
        val bytes = gson.toJson(body).toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        ex.sendResponseHeaders(status, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    companion object {
        /** The app's "a" value (R.string.video_service_a). */
        const val CALL_SHOW_A = "callshow"
        const val ROOT_ID = "318633"
    }
}

fun main() {
    val server = VideoServer(8090)
    server.start()
    println("Video stand-in at ${server.baseUrl}")
}
