// Stand-in for the IDE's accessibility helper.
package com.intellij.util.ui.accessibility

import javax.swing.JComponent

object AccessibleContextUtil {
    fun setName(component: JComponent, name: String) {
        component.accessibleContext.accessibleName = name
    }
}
