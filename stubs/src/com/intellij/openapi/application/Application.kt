// Stand-in for the IDE's application: its event thread is Swing's.
package com.intellij.openapi.application

import java.util.concurrent.FutureTask
import javax.swing.SwingUtilities

class ModalityState private constructor() {
    companion object {
        private val ANY = ModalityState()
        fun any() = ANY
    }
}

class Application {
    val isDispatchThread: Boolean get() = SwingUtilities.isEventDispatchThread()

    fun assertIsDispatchThread() = check(isDispatchThread) { "Access is allowed from the event dispatch thread only" }

    /** Swing runs queued events while a modal dialog is open, so every state is served. */
    fun invokeLater(runnable: Runnable, state: ModalityState) = SwingUtilities.invokeLater(runnable)
}

object ApplicationManager {
    private val application = Application()
    fun getApplication() = application
}

fun <T> invokeAndWaitIfNeeded(runnable: () -> T): T {
    if (SwingUtilities.isEventDispatchThread()) return runnable()
    val task = FutureTask(runnable)
    SwingUtilities.invokeAndWait(task)
    return task.get()
}
