// Stands in for the catalog's WordPress REST server (wp-json/wp/v2/posts) and the pictures and mod
// files its posts point at: a small HTTP server on this machine's loopback address, serving the
// posts of stubs/server/posts.json ("{origin}" in it becomes the server's own origin).
package server

import org.brameza.defas.network.QueueItem
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.CopyOnWriteArrayList
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import javax.imageio.ImageIO

class CatalogServer(dataFile: File = File("stubs/server/posts.json")) {
    private val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    val origin = "http://" + http.address.address.hostAddress.let { if (':' in it) "[$it]" else it } + ":" + http.address.port
    private val posts: JsonArray = JsonParser.parseString(dataFile.readText().replace("{origin}", origin)).asJsonArray
    /** The paths (with query) asked for, in order. */
    val requests: MutableList<String> = CopyOnWriteArrayList()
    /** The picture and file paths that the posts point at: only these are served. */
    private val served: Set<String> = Regex("\"" + Regex.escape(origin) + "(/[^\"\\\\]+)").findAll(posts.toString()).map { it.groupValues[1] }.toSet()

    init {
        http.createContext("/") { exchange -> exchange.use { answer(it) } }
    }

    /** Starts serving and points the app's requests here (system property defas.server). */
    fun start(): CatalogServer {
        http.start()
        System.setProperty(QueueItem.SERVER_PROPERTY, origin)
        return this
    }

    fun stop() {
        System.clearProperty(QueueItem.SERVER_PROPERTY)
        http.stop(0)
    }

    private fun answer(exchange: HttpExchange) {
        val path = exchange.requestURI.rawPath
        requests += exchange.requestURI.toString()
        val (type, body) = when {
            path.endsWith("/posts") -> "application/json; charset=UTF-8" to posts(exchange.requestURI.rawQuery).toByteArray()
            path !in served -> "text/plain" to null
            path.endsWith(".png") -> "image/png" to picture(path)
            else -> "application/octet-stream" to modFile(path)
        }
        exchange.responseHeaders.add("Content-Type", type)
        exchange.sendResponseHeaders(if (body == null) 404 else 200, body?.size?.toLong() ?: -1)
        body?.let { exchange.responseBody.write(it) }
    }

    /** WordPress's answer to posts?include=ids&per_page=n&orderby=include. */
    private fun posts(query: String?): String {
        val params = query.orEmpty().split('&').filter { '=' in it }
            .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
        val byId = posts.associateBy { it.asJsonObject["id"].asInt.toString() }
        val ids = params["include"]?.split(',')?.map { it.trim() }
        var chosen: List<JsonElement> = when {
            ids == null -> posts.toList()
            params["orderby"] == "include" -> ids.mapNotNull { byId[it] }
            else -> posts.filter { it.asJsonObject["id"].asString in ids }
        }
        chosen = chosen.take(params["per_page"]?.toIntOrNull() ?: 10)
        return GsonBuilder().create().toJson(chosen)
    }

    /** An 8×8 picture of one colour, taken from its name. */
    private fun picture(path: String): ByteArray {
        val image = BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB)
        val graphics = image.createGraphics()
        graphics.color = Color(path.hashCode() and 0xFFFFFF)
        graphics.fillRect(0, 0, 8, 8)
        graphics.dispose()
        return ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
    }

    /** A Minecraft add-on: a zip holding a manifest named after the file. */
    private fun modFile(path: String): ByteArray {
        val name = path.substringAfterLast('/').substringBeforeLast('.')
        val bytes = ByteArrayOutputStream()
        ZipOutputStream(bytes).use { zip ->
            zip.putNextEntry(ZipEntry("$name/manifest.json"))
            zip.write("{\"format_version\": 2, \"header\": {\"name\": \"$name\"}}".toByteArray())
            zip.closeEntry()
        }
        return bytes.toByteArray()
    }
}
