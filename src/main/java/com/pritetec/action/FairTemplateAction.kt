/*
 * Starts the template wizard for an open project. A folder chooser runs first, and its callback
 * builds FairTemplateSelectStep over a FairTemplateConfigModel that holds the project and the
 * chosen path, then shows the dialog.
 */
package com.pritetec.action

import com.android.tools.idea.wizard.model.ModelWizard
import com.android.tools.idea.wizard.model.ModelWizardDialog
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.pritetec.model.FairTemplateConfigModel
import com.pritetec.step.FairTemplateSelectStep
import com.pritetec.utils.DirectoryUtils

/** Asks for the target folder, then shows the template wizard for it. */
class FairTemplateAction : AnAction() {
    override fun actionPerformed(event: AnActionEvent) {
        // Without a project, neither the chooser nor the wizard appears.
        val project = event.project ?: return
        // The wizard is built inside the callback, so it opens after the chooser and works on the
        // path the chooser hands back.
        DirectoryUtils.showDirectoryChooser(project) { psiPath ->
            val wizard = ModelWizard(FairTemplateSelectStep(FairTemplateConfigModel(project, psiPath!!)))
            ModelWizardDialog(wizard, "New Fair Template").isVisible = true
        }
    }
}
