// Stand-in for Android Studio's gallery: a list whose default action runs on double-click or Enter.
package com.android.tools.adtui

import java.awt.event.ActionEvent
import java.awt.event.KeyEvent
import java.awt.event.MouseAdapter
import java.awt.event.MouseEvent
import javax.swing.Action
import javax.swing.JList
import javax.swing.KeyStroke

open class ASGallery<E> : JList<E>() {
    val selectedElement: E? get() = selectedValue

    fun setDefaultAction(action: Action) {
        getInputMap(WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "defaultAction")
        actionMap.put("defaultAction", action)
        addMouseListener(object : MouseAdapter() {
            override fun mouseClicked(e: MouseEvent) {
                if (e.clickCount == 2) action.actionPerformed(ActionEvent(this@ASGallery, ActionEvent.ACTION_PERFORMED, null))
            }
        })
    }
}
