// Stand-in for the IDE's layout and text field with a browse button.
package com.intellij.openapi.ui

import com.intellij.openapi.fileChooser.FileChooserDescriptor
import com.intellij.openapi.project.Project
import java.awt.BorderLayout
import java.awt.Component
import java.awt.Container
import java.awt.Dimension
import java.awt.LayoutManager
import javax.swing.JButton
import javax.swing.JFileChooser
import javax.swing.JPanel
import javax.swing.JTextField

/** Stacks the components top to bottom, each as wide as the container, 5 pixels apart. */
class VerticalFlowLayout : LayoutManager {
    private val gap = 5

    override fun addLayoutComponent(name: String?, comp: Component) {}
    override fun removeLayoutComponent(comp: Component) {}
    override fun minimumLayoutSize(parent: Container) = preferredLayoutSize(parent)

    override fun preferredLayoutSize(parent: Container): Dimension {
        val sizes = parent.components.map { it.preferredSize }
        return Dimension(
            (sizes.maxOfOrNull { it.width } ?: 0) + parent.insets.left + parent.insets.right,
            sizes.sumOf { it.height + gap } + parent.insets.top + parent.insets.bottom
        )
    }

    override fun layoutContainer(parent: Container) {
        var y = parent.insets.top
        for (c in parent.components) {
            val height = c.preferredSize.height
            c.setBounds(parent.insets.left, y, parent.width - parent.insets.left - parent.insets.right, height)
            y += height + gap
        }
    }
}

/**
 * The IDE's interface also has getText; this stub keeps only setText.
 */
interface TextComponentAccessor<T> {
    fun setText(component: T, text: String)

    companion object {
        val TEXT_FIELD_WHOLE_TEXT = object : TextComponentAccessor<JTextField> {
            override fun setText(component: JTextField, text: String) {
                component.text = text
            }
        }
    }
}

class TextFieldWithBrowseButton : JPanel(BorderLayout()) {
    val childComponent = JTextField()
    private val button = JButton("...")

    init {
        add(childComponent)
        add(button, BorderLayout.EAST)
    }

    /** The button opens a folder chooser that writes the chosen path into the field. */
    fun addBrowseFolderListener(
        title: String?, description: String?, project: Project?,
        descriptor: FileChooserDescriptor, accessor: TextComponentAccessor<JTextField>
    ) = button.addActionListener {
        // This stub opens a plain Swing chooser and ignores the description and the project, which
        // the IDE's own file chooser uses.
        val chooser = JFileChooser(childComponent.text).apply {
            dialogTitle = title
            if (descriptor.chooseFolders) fileSelectionMode = JFileChooser.DIRECTORIES_ONLY
        }
        if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
            accessor.setText(childComponent, chooser.selectedFile.path)
        }
    }
}
