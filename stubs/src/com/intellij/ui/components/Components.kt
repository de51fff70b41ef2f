// Stand-in for the IDE's Swing components.
package com.intellij.ui.components

import com.intellij.openapi.Disposable
import java.awt.Component
import java.awt.LayoutManager
import javax.swing.DefaultListModel
import javax.swing.JLabel
import javax.swing.JList
import javax.swing.JPanel
import javax.swing.JScrollPane
import javax.swing.Timer

class JBScrollPane(view: Component, vsbPolicy: Int, hsbPolicy: Int) : JScrollPane(view, vsbPolicy, hsbPolicy)

class JBLabel(text: String) : JLabel(text)

open class JBList<T> : JList<T>() {
    companion object {
        fun <T> createDefaultListModel(items: List<T>) = DefaultListModel<T>().apply { addAll(items) }
    }
}

/** Shows its loading text, startDelayMs after startLoading, until stopLoading, beside what is added to it. */
class JBLoadingPanel(layout: LayoutManager, parent: Disposable, startDelayMs: Int = 0) : JPanel(layout) {
    var loadingText = "Loading..."
    private val loadingLabel = JLabel("", JLabel.CENTER)
    /**
     * Unlike the IDE's panel, which lays its loading overlay over the content, this stub adds the
     * label into its own layout.
     */
    private val delay = Timer(startDelayMs) { add(loadingLabel); revalidate() }.apply { isRepeats = false }

    fun startLoading() {
        loadingLabel.text = loadingText
        delay.start()
    }

    fun stopLoading() {
        delay.stop()
        remove(loadingLabel)
        revalidate()
        repaint()
    }
}
