// Stand-in for the IDE's notifications: a small window that the user closes, and a line on standard
// output.
package com.intellij.notification

import com.intellij.openapi.project.Project
import java.awt.Frame
import javax.swing.BorderFactory
import javax.swing.JDialog
import javax.swing.JLabel
import javax.swing.SwingUtilities

enum class NotificationDisplayType { BALLOON }

enum class NotificationType { INFORMATION }

class NotificationGroup(private val displayId: String, private val displayType: NotificationDisplayType) {
    fun createNotification(content: String, type: NotificationType) = Notification(displayId, content, type)
}

class Notification(val groupId: String, val content: String, val type: NotificationType) {
    /**
     * This stub ignores the project and the display type: it prints a line and opens a window,
     * where the IDE shows a balloon.
     */
    fun notify(project: Project?) {
        println("[$type] $groupId: $content")
        SwingUtilities.invokeLater {
            JDialog(null as Frame?, groupId).apply {
                defaultCloseOperation = JDialog.DISPOSE_ON_CLOSE
                add(JLabel(content).apply { border = BorderFactory.createEmptyBorder(12, 12, 12, 12) })
                pack()
                isVisible = true
            }
        }
    }
}
