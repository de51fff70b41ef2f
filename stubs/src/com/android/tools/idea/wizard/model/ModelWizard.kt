// Stand-in for Android Studio's model wizard, and the IDE's modal dialog that shows it.
package com.android.tools.idea.wizard.model

import java.awt.BorderLayout
import java.awt.Frame
import javax.swing.JButton
import javax.swing.JDialog
import javax.swing.JPanel

/**
 * This stub is empty. Android Studio's WizardModel declares handleFinished, which its wizard calls
 * on finish, so here models get no such call.
 */
abstract class WizardModel

/** Runs the steps in order, each followed by the steps it creates. */
class ModelWizard(vararg rootSteps: ModelWizardStep<*>) {
    val steps = mutableListOf<ModelWizardStep<*>>()
    var index = 0
        private set
    val current get() = steps[index]
    val isLast get() = index == steps.size - 1
    private val facade = Facade()
    /** Told whenever another step is shown. */
    var onStepChanged: () -> Unit = {}

    init {
        rootSteps.forEach(::add)
        steps.forEach { it.onWizardStarting(facade) }
        current.onEntering()
    }

    private fun add(step: ModelWizardStep<*>) {
        steps += step
        step.createDependentSteps().forEach(::add)
    }

    fun goForward() {
        if (isLast || !current.canGoForward().get()) return
        current.onProceeding()
        index++
        current.onEntering()
        onStepChanged()
    }

    fun goBack() {
        index--
        current.onEntering()
        onStepChanged()
    }

    fun finish() {
        current.onProceeding()
        steps.forEach { it.onWizardFinished() }
        dispose()
    }

    fun dispose() = steps.forEach { it.dispose() }

    inner class Facade {
        fun goForward() = this@ModelWizard.goForward()
    }
}

/** The modal dialog with Back, Next, Finish and Cancel; they follow the current step's state. */
class ModelWizardDialog(private val wizard: ModelWizard, title: String) : JDialog(null as Frame?, title, true) {
    private val back = JButton("Back")
    private val next = JButton("Next")
    private val finish = JButton("Finish")
    private val cancel = JButton("Cancel")
    private val content = JPanel(BorderLayout())

    init {
        defaultCloseOperation = DISPOSE_ON_CLOSE
        add(content)
        add(JPanel().apply { listOf(back, next, finish, cancel).forEach(::add) }, BorderLayout.SOUTH)
        back.addActionListener { wizard.goBack() }
        next.addActionListener { wizard.goForward() }
        finish.addActionListener { dispose(); wizard.finish() }
        cancel.addActionListener { dispose(); wizard.dispose() }
        wizard.onStepChanged = ::refresh
        wizard.steps.forEach { it.canGoForward().addListener(::refresh) }
        refresh()
        setSize(800, 600)
        setLocationRelativeTo(null)
    }

    private fun refresh() {
        val step = wizard.current
        if (content.componentCount == 0 || content.getComponent(0) != step.component) {
            content.removeAll()
            content.add(step.component)
            step.preferredFocusComponent?.requestFocusInWindow()
        }
        val canGoForward = step.canGoForward().get()
        back.isEnabled = wizard.index > 0 && step.canGoBack()
        next.isEnabled = canGoForward && !wizard.isLast
        finish.isEnabled = canGoForward && wizard.isLast
        content.revalidate()
        content.repaint()
    }
}
