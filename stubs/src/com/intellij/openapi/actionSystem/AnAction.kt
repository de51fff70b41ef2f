// Stand-in for the IDE's actions, the plugin's entry points declared in its plugin.xml.
package com.intellij.openapi.actionSystem

import com.intellij.openapi.project.Project

class AnActionEvent(val project: Project?)

abstract class AnAction {
    abstract fun actionPerformed(event: AnActionEvent)
}
