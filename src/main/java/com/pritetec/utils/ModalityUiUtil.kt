package com.pritetec.utils

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.ModalityState

object ModalityUiUtil {
    /** Runs at once on the dispatch thread, else later on it in the given modality state. */
    fun invokeLaterIfNeeded(modalityState: ModalityState, runnable: Runnable) {
        val application = ApplicationManager.getApplication()
        if (application.isDispatchThread) runnable.run() else application.invokeLater(runnable, modalityState)
    }
}
