// Stand-in for the IDE's colors and animated icon.
package com.intellij.ui

import java.awt.Color
import java.awt.Component
import java.awt.Graphics
import javax.swing.Icon

class JBColor(rgb: Int, darkRgb: Int) : Color(rgb)

/** Shows its frames in turn, one every delayMs, each time it is painted. */
open class AnimatedIcon(private val delayMs: Int, private vararg val icons: Icon) : Icon {
    constructor() : this(0)

    private fun frame() = icons.getOrNull((System.currentTimeMillis() / maxOf(delayMs, 1) % maxOf(icons.size, 1)).toInt())

    override fun paintIcon(c: Component?, g: Graphics, x: Int, y: Int) {
        frame()?.paintIcon(c, g, x, y)
    }

    override fun getIconWidth() = icons.maxOfOrNull { it.iconWidth } ?: 0
    override fun getIconHeight() = icons.maxOfOrNull { it.iconHeight } ?: 0
}
