// Stand-in for the IDE's directory chooser: a modal dialog listing the directories it is given.
package com.intellij.ide.util

import com.intellij.openapi.project.Project
import com.intellij.psi.PsiDirectory
import java.awt.BorderLayout
import java.awt.Frame
import javax.swing.JButton
import javax.swing.JDialog
import javax.swing.JList
import javax.swing.JPanel
import javax.swing.JScrollPane

/**
 * This dialog has no owner window and does not use the project, unlike the IDE's DirectoryChooser,
 * a DialogWrapper opened over the project's window.
 */
class DirectoryChooser(project: Project) : JDialog(null as Frame?, "Choose Destination Directory", true) {
    private var dirs: Array<PsiDirectory> = emptyArray()
    private val list = JList<String>()
    var selectedDirectory: PsiDirectory? = null
        private set

    init {
        defaultCloseOperation = DISPOSE_ON_CLOSE
        add(JScrollPane(list))
        add(JPanel().apply {
            add(JButton("OK").apply { addActionListener { selectedDirectory = dirs.getOrNull(list.selectedIndex); dispose() } })
            add(JButton("Cancel").apply { addActionListener { dispose() } })
        }, BorderLayout.SOUTH)
    }

    fun fillList(dirs: Array<PsiDirectory>, defaultSelection: PsiDirectory?, project: Project, postfix: String) {
        this.dirs = dirs
        list.setListData(dirs.map { it.file.path + postfix }.toTypedArray())
        list.selectedIndex = dirs.indexOf(defaultSelection)
    }

    override fun show() {
        pack()
        setLocationRelativeTo(null)
        super.show()
    }
}
