// Stand-in for the IDE's plugin manager: it loads an installed plugin (its jar under lib/) in a
// class loader of its own and answers for it.
package com.intellij.ide.plugins

import com.intellij.openapi.extensions.PluginId
import java.io.File
import java.net.URL
import java.nio.file.Path
import java.security.CodeSource
import java.security.ProtectionDomain
import java.security.cert.Certificate
import java.util.jar.JarFile
import javax.xml.parsers.DocumentBuilderFactory
import org.w3c.dom.Element

class IdeaPluginDescriptor(val pluginPath: Path, val classLoader: ClassLoader, pluginXml: Element) {
    val id = pluginXml.getElementsByTagName("id").item(0).textContent.trim()
    val version = pluginXml.getElementsByTagName("version").item(0).textContent.trim()
    val actions: Map<String, String> = pluginXml.getElementsByTagName("action").let { nodes ->
        (0 until nodes.length).map { nodes.item(it) as Element }.associate { it.getAttribute("id") to it.getAttribute("class") }
    }
}

/** Takes the plugin's classes and resources from its jar first, the IDE's and the libraries' from the parent. */
class PluginClassLoader(jar: File, parent: ClassLoader) : ClassLoader(parent) {
    private val jarFile = JarFile(jar)
    private val base = "jar:${jar.toURI()}!/"

    override fun loadClass(name: String, resolve: Boolean): Class<*> = synchronized(getClassLoadingLock(name)) {
        findLoadedClass(name) ?: jarFile.getJarEntry(name.replace('.', '/') + ".class")?.let { entry ->
            val bytes = jarFile.getInputStream(entry).readBytes()
            // Each class's code location is its own entry in the jar.
            val codeSource = CodeSource(URL(base + entry.name), null as Array<Certificate>?)
            defineClass(name, bytes, 0, bytes.size, ProtectionDomain(codeSource, null))
        } ?: super.loadClass(name, resolve)
    }

    override fun getResource(name: String): URL? =
        jarFile.getJarEntry(name)?.let { URL(base + name) } ?: super.getResource(name)
}

object PluginManagerCore {
    private val plugins = mutableListOf<IdeaPluginDescriptor>()

    fun getPlugin(id: PluginId) = plugins.find { it.id == id.idString }

    fun loadPlugin(folder: File): IdeaPluginDescriptor {
        val jar = File(folder, "lib").listFiles { f -> f.name.endsWith(".jar") }?.singleOrNull()
            ?: error("No plugin jar in ${folder.absolutePath}/lib")
        val loader = PluginClassLoader(jar, PluginManagerCore::class.java.classLoader)
        val xml = loader.getResource("META-INF/plugin.xml")!!.openStream().use {
            DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(it).documentElement
        }
        return IdeaPluginDescriptor(folder.absoluteFile.toPath(), loader, xml).also { plugins += it }
    }
}
