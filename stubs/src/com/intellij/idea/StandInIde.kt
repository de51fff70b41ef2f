// Stand-in for the IDE itself: it loads the packaged plugin and runs one of its actions for a
// project folder on the event thread.
package com.intellij.idea

import com.intellij.ide.plugins.PluginManagerCore
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.project.Project
import java.io.File
import javax.swing.SwingUtilities

object StandInIde {
    /** The installed plugin: its folder holds lib/<plugin jar>. Loaded once, as the IDE does. */
    val plugin by lazy { PluginManagerCore.loadPlugin(File(System.getProperty("ide.plugin.dir", "target/FairTemplatePlugin"))) }

    /** Runs the action later on the event thread and returns at once. */
    fun runAction(projectFolder: String, actionId: String) {
        val actionClass = plugin.actions[actionId] ?: error("No action $actionId; the plugin has ${plugin.actions.keys}")
        val action = plugin.classLoader.loadClass(actionClass).getDeclaredConstructor().newInstance() as AnAction
        SwingUtilities.invokeLater { action.actionPerformed(AnActionEvent(Project(File(projectFolder).absolutePath))) }
    }

    @JvmStatic
    fun main(args: Array<String>) {
        require(args.size == 2) { "Usage: StandInIde <project folder> <action id: ${plugin.actions.keys.joinToString()}>" }
        runAction(args[0], args[1])
    }
}
