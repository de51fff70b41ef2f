// Stand-in for the IDE's UI helpers, on Swing's look and feel at scale 1.
package com.intellij.util.ui

import java.awt.Dimension
import java.awt.Image
import javax.swing.ImageIcon
import javax.swing.UIManager
import javax.swing.border.EmptyBorder

class JBImageIcon(image: Image) : ImageIcon(image)

object JBUI {
    fun size(width: Int, height: Int) = Dimension(width, height)

    object Borders {
        fun empty(top: Int, left: Int, bottom: Int, right: Int) = EmptyBorder(top, left, bottom, right)
        fun emptyLeft(offset: Int) = EmptyBorder(0, offset, 0, 0)
    }
}

object UIUtil {
    fun getListBackground() = UIManager.getColor("List.background")
    /**
     * Both overloads that take focused ignore it here, while the IDE gives an unfocused list's
     * selection a different color.
     */
    fun getListBackground(selected: Boolean, focused: Boolean) =
        UIManager.getColor(if (selected) "List.selectionBackground" else "List.background")
    fun getListForeground(selected: Boolean, focused: Boolean) =
        UIManager.getColor(if (selected) "List.selectionForeground" else "List.foreground")
}
