// Stand-in for the patch server that the Bundle Upload wizard posts to. It takes
// POST /app/create_patch as multipart form data (parsed by NanoHTTPD) and keeps the fair_patch file
// and the form fields (in fields.properties) in its folder.
package patchserver

import fi.iki.elonen.NanoHTTPD
import java.io.File
import java.util.Properties

class PatchServer(port: Int, private val folder: File) : NanoHTTPD("127.0.0.1", port) {
    override fun serve(session: IHTTPSession): Response {
        if (session.method != Method.POST || session.uri != "/app/create_patch") {
            return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "Not found")
        }
        val files = HashMap<String, String>()
        session.parseBody(files)
        val upload = files["fair_patch"]
            ?: return newFixedLengthResponse(Response.Status.BAD_REQUEST, MIME_PLAINTEXT, "No fair_patch file")
        // The file's part gives its file name among the parameters.
        val kept = File(folder, File(session.parameters.getValue("fair_patch").first()).name)
        File(upload).copyTo(kept, overwrite = true)
        val fields = session.parameters.filterKeys { it != "fair_patch" }.mapValues { it.value.first() }
        File(folder, "fields.properties").writer().use { Properties().apply { putAll(fields) }.store(it, null) }
        return newFixedLengthResponse("Kept ${kept.name} (${kept.length()} bytes) and the fields $fields")
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            require(args.size == 2) { "Usage: PatchServer <port> <folder>" }
            val folder = File(args[1]).apply { mkdirs() }
            PatchServer(args[0].toInt(), folder).start(SOCKET_READ_TIMEOUT, false)
            println("Patch server on http://127.0.0.1:${args[0]}/app/create_patch, keeping uploads in ${folder.absolutePath}")
        }
    }
}
