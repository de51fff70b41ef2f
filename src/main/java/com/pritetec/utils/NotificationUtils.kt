/*
 * Shows an INFORMATION balloon notification under a group named by displayId. It is attached to
 * the given project, or to none when project is null.
 */
package com.pritetec.utils

import com.intellij.notification.NotificationDisplayType
import com.intellij.notification.NotificationGroup
import com.intellij.notification.NotificationType
import com.intellij.openapi.project.Project

object NotificationUtils {

    fun sendNotification(displayId: String, content: String, project: Project?) {
        val notificationGroup = NotificationGroup(displayId, NotificationDisplayType.BALLOON)
        val notification = notificationGroup.createNotification(
            content, NotificationType.INFORMATION
        )
        notification.notify(project)
    }
}
