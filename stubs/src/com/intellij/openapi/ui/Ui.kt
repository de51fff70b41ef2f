// Stand-in for the IDE's layout and text field with a browse button.
package com.intellij.openapi.ui

import com.intellij.openapi.fileChooser.FileChooserDescriptor
import com.intellij.openapi.project.Project
import java.awt.BorderLayout
import java.awt.Component
import java.awt.GridBagConstraints
import java.awt.GridBagLayout
import javax.swing.JButton
import javax.swing.JFileChooser
import javax.swing.JPanel
import javax.swing.JTextField

/** Stacks the components top to bottom, each as wide as the container. */
class VerticalFlowLayout : GridBagLayout() {
    override fun addLayoutComponent(comp: Component, constraints: Any?) = super.addLayoutComponent(
        comp, GridBagConstraints().apply { gridx = 0; fill = GridBagConstraints.HORIZONTAL; weightx = 1.0; anchor = GridBagConstraints.NORTH }
    )
}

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
        val chooser = JFileChooser(childComponent.text).apply {
            dialogTitle = title
            if (descriptor.chooseFolders) fileSelectionMode = JFileChooser.DIRECTORIES_ONLY
        }
        if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
            accessor.setText(childComponent, chooser.selectedFile.path)
        }
    }
}
