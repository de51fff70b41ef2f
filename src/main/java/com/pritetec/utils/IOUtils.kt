/*
 * Copies template files bundled in the plugin's jar into a directory on disk. copyDirFiles asks
 * getPathsFromJar for every regular file under templates/<source> inside the jar, then reads each
 * one through the class loader (readFile, readStream) and writes it out with writeToFile. The jar
 * is opened as a zip file system once, and that file system is cached in fileSystem for all later
 * calls. mProject is only passed along so that error dialogs and notifications attach to a
 * project. Most failures are swallowed rather than thrown to the caller.
 */
package com.pritetec.utils

import com.intellij.ide.plugins.IdeaPluginDescriptor
import com.intellij.ide.plugins.PluginManagerCore
import com.intellij.openapi.extensions.PluginId
import com.intellij.openapi.project.Project
import io.flutter.FlutterMessages
import java.io.BufferedWriter
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.io.InputStream
import java.net.URI
import java.nio.file.FileSystem
import java.nio.file.FileSystems
import java.nio.file.Files
import java.nio.file.Path
import java.util.stream.Collectors

object IOUtils {
    var mProject: Project? = null

    private var fileSystem: FileSystem? = null

    /**
     * source names the folder under templates/, and each file is written to target/folder, or to
     * target/source when folder is empty. A non-empty prefix is joined to the name with an
     * underscore. Example: source "page", prefix "home" and file "templates/page/main.dart" give
     * target/page/home_main.dart.
     */
    fun copyDirFiles(source: String, target: String, prefix: String = "", folder: String = "") {
        // A null listing means resolving or walking the jar threw, so the user sees an error and
        // nothing is written.
        val paths = getPathsFromJar(source) ?: run {
            FlutterMessages.showError(
                "FairTemplatePlugin Error",
                "Failed to create template, please submit an issue to Github",
                mProject
            )
            return
        }

        if (paths.isNotEmpty()) {
            for (path in paths) {
                val pathName = path.toString()
                // Only the last path segment is kept, so files from nested subfolders land
                // together in one directory.
                val fileName = pathName.substring(pathName.lastIndexOf("/") + 1)
                val realFileName = if (prefix.isNotEmpty()) "${prefix}_$fileName" else fileName
                val realFolder = if (folder.isEmpty()) "$target/$source" else "$target/$folder"
                val content = readFile(pathName) ?: continue
                writeToFile(content, realFolder, realFileName)
            }
        }
    }

    /**
     * Returns an empty string when the resource is not found or reading throws, because content
     * starts as "" and is replaced only on success.
     */
    private fun readFile(fileFullName: String): String? {
        var content: String? = ""
        javaClass.classLoader.getResourceAsStream(fileFullName)?.let { inStream ->
            try {
                content = String(readStream(inStream), Charsets.UTF_8)
            } catch (e: Exception) {
                println("readFile error ==>" + e.localizedMessage)
            }
        }
        return content
    }

    @Throws(Exception::class)
    private fun readStream(inStream: InputStream): ByteArray {
        val outStream = ByteArrayOutputStream()
        try {
            val buffer = ByteArray(1024)
            var len: Int
            while ((inStream.read(buffer).also { len = it }) != -1) {
                outStream.write(buffer, 0, len)
            }
        } catch (e: IOException) {
            e.printStackTrace()
            println("error ==>" + e.localizedMessage)
        } finally {
            outStream.close()
            inStream.close()
        }
        return outStream.toByteArray()
    }

    /**
     * Creates missing directories and then overwrites the file, since FileWriter is opened without
     * append. Any exception is discarded by runCatching.
     */
    private fun writeToFile(content:String, filepath: String, filename: String) {
        runCatching {
            val folder = File(filepath)
            if (!folder.exists()) {
                folder.mkdirs()
            }
            val file = File("$filepath/$filename")
            if (!file.exists()) {
                file.createNewFile()
            }
            val fw = FileWriter(file.absoluteFile)
            val bw = BufferedWriter(fw)
            bw.write(content)
            bw.close()
        }

    }

    /**
     * Returns null if any step throws, including URI parsing, opening the file system or walking
     * the folder.
     */
    private fun getPathsFromJar(folder: String): List<Path>? {
        return runCatching {
            val protectionDomain = javaClass.protectionDomain

            // Uses the location of this class's code, or an empty string if any link in the chain
            // is null.
            val jarPath = protectionDomain?.codeSource?.location?.toURI()?.toString() ?: ""
            val realJarPath = if (jarPath.isNotEmpty()) {
                // Cut the code location back to the part before the last 'com' package segment
                jarPath.substring(0, jarPath.lastIndexOf("com") - 2)
            } else {
                // An empty plugin path is reported through a notification
                val plugin: IdeaPluginDescriptor? = PluginManagerCore.getPlugin(PluginId.getId("com.wuba.FairTemplatePlugin"))
                val pluginPath = plugin?.pluginPath?.toFile()?.absolutePath ?: ""
                if (pluginPath.isEmpty()) {
                    NotificationUtils.sendNotification(
                        "FairTemplatePluginError",
                        "The plugin is not compatible with the current IDE version, please submit an issue to Github",
                        mProject
                    )
                }
                // Lib name like 'FairTemplatePlugin-<version>.jar'
                val result = "jar:file:${pluginPath}/lib/FairTemplatePlugin-${plugin?.version}.jar"
                // Spaces are encoded because URI.create rejects raw spaces in a URI.
                if (pluginPath.contains(" ")) result.replace(" ", "%20") else result
            }
            val uri = URI.create(realJarPath)
            // Caching matters because newFileSystem throws if a file system is already open for
            // the same jar URI. Later calls reuse the cached one even if the computed URI differs.
            val system = fileSystem ?: FileSystems.newFileSystem(uri, emptyMap<String, Any>()).also {
                fileSystem = it
            }
            val path = system.getPath("templates/${folder}")
            // Walks the folder recursively and keeps only regular files. use closes the walk
            // stream.
            Files.walk(path).use { paths -> paths.filter { Files.isRegularFile(it) }.collect(Collectors.toList()) }
        }.getOrNull()
    }

}
