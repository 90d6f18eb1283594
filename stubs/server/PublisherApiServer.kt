// Stand-in for the publisher's API server (categories, digest, section feeds, search, read it later,
// remote config), on this machine: answers are computed from publisher.json and the request. start()
// points the app at it through the api.host system property.
package publisherapi

import com.google.gson.Gson
import com.google.gson.JsonParser
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer

class PublisherApiServer : Dispatcher() {

    private val data = JsonParser().parse(javaClass.getResourceAsStream("/publisher.json")!!.reader()).asJsonObject
    private val stories = data["stories"].asJsonArray.map { it.asJsonObject }
    private val saved = data["readItLater"].asJsonObject.entrySet()
        .associate { (uid, ids) -> uid to ids.asJsonArray.map { it.asString }.toMutableList() }.toMutableMap()
    private val server = MockWebServer().apply { dispatcher = this@PublisherApiServer }

    /** The config's remoteAudit.updated. */
    var configUpdated: String? = data["config"].asJsonObject["updated"].asString

    /** While set, every request fails with 503. */
    var down = false

    fun start(): String {
        server.start()
        return server.url("/").toString().also { System.setProperty("api.host", it) }
    }

    fun stop() {
        System.clearProperty("api.host")
        server.shutdown()
    }

    override fun dispatch(request: RecordedRequest): MockResponse {
        if (down) return MockResponse().setResponseCode(503)
        val url = request.requestUrl!!
        val path = url.pathSegments
        val body: Any = when {
            path[0] == "images" -> return image(path[1])
            path[0] == "navigation" -> mapOf("categories" to data["categories"])
            path[0] == "latest" && path[1] == "digest" -> stories.filter { it.has("layout") }
            path[0] == "latest" -> stories.filter { it["section"]?.asString == path[2] }.ifEmpty { return notFound() }
            path[0] == "arcio" -> search(url.queryParameter("q"), url.queryParameter("_id"))
            path.getOrNull(1) == "user" -> {
                if (request.getHeader("Authorization").isNullOrBlank()) return MockResponse().setResponseCode(401)
                readItLater(request.method, path[2], path.getOrNull(4), path.last())
            }
            url.encodedPath.endsWith(".json") -> mapOf("remoteAudit" to mapOf("updated" to configUpdated))
            else -> return notFound()
        }
        return MockResponse().addHeader("Content-Type", "application/json").setBody(Gson().toJson(body))
    }

    private fun notFound() = MockResponse().setResponseCode(404)

    private fun search(query: String?, id: String?) = stories.filter { story ->
        if (id != null) story["id"]?.asString == id
        else !story.has("type") && listOf("headline", "description").any {
            story[it]?.asString?.contains(query.orEmpty(), ignoreCase = true) == true
        }
    }

    private fun readItLater(method: String?, uid: String, articleId: String?, action: String): Any {
        val ids = saved.getOrPut(uid) { mutableListOf() }
        if (method == "POST" && action == "readitlater" && articleId !in ids) ids.add(articleId!!)
        if (method == "POST" && action == "read") ids.remove(articleId)
        return mapOf("items" to ids.mapNotNull { id -> stories.firstOrNull { it["id"]?.asString == id } })
    }

    /** A solid image whose colour comes from its name. */
    private fun image(name: String): MockResponse {
        val image = BufferedImage(320, 180, BufferedImage.TYPE_INT_RGB)
        image.createGraphics().apply { color = Color(name.hashCode() and 0xFFFFFF); fillRect(0, 0, 320, 180) }
        val png = ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
        return MockResponse().addHeader("Content-Type", "image/png").setBody(Buffer().write(png))
    }
}
