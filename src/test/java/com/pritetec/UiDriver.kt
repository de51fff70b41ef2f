package com.pritetec

import java.awt.Component
import java.awt.Container
import java.awt.Window
import java.util.concurrent.FutureTask
import javax.swing.AbstractButton
import javax.swing.JLabel
import javax.swing.SwingUtilities
import javax.swing.text.JTextComponent

/** Drives the stand-in IDE's windows as a user does: finds what is shown, types and presses buttons. */
object UiDriver {
    fun <T> onEdt(block: () -> T): T =
        if (SwingUtilities.isEventDispatchThread()) block() else FutureTask(block).also { SwingUtilities.invokeAndWait(it) }.get()

    fun waitUntil(what: String, seconds: Long = 20, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000
        while (!onEdt(condition)) {
            check(System.currentTimeMillis() < end) { "Timed out waiting for $what" }
            Thread.sleep(100)
        }
    }

    private fun tree(c: Component): Sequence<Component> =
        sequenceOf(c) + ((c as? Container)?.components?.asSequence()?.flatMap(::tree) ?: emptySequence())

    /** What the showing windows show, in order. */
    inline fun <reified C : Component> shown(): List<C> = onEdt { showing().filterIsInstance<C>().toList() }

    fun showing() = Window.getWindows().asSequence().filter { it.isShowing }.flatMap(::tree).filter { it.isShowing }

    fun button(text: String) = shown<AbstractButton>().single { it.text == text }

    fun press(text: String) {
        waitUntil("button $text") { showing().any { it is AbstractButton && it.text == text && it.isEnabled } }
        onEdt { button(text).doClick() }
    }

    /** Types into the field, one key at a time, after clearing it. */
    fun type(field: JTextComponent, text: String) = onEdt {
        field.text = ""
        text.forEach { field.replaceSelection(it.toString()) }
    }

    fun waitForMessage(part: String) = waitUntil("a message with \"$part\"") {
        showing().any { it is JLabel && it.text?.contains(part) == true }
    }
}
