/*
 * Builds a wizard rooted at BundleConfigStep over a new BundleConfigModel and shows it in a dialog
 * titled Bundle Upload. The event's project is passed on as it is, even when null, because the
 * model accepts a missing project.
 */
package com.miderel.action

import com.android.tools.idea.wizard.model.ModelWizard
import com.android.tools.idea.wizard.model.ModelWizardDialog
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.miderel.model.BundleConfigModel
import com.miderel.step.BundleConfigStep

/** Shows the wizard that uploads the project's patch bundle. */
class BundleUploadAction : AnAction() {
    override fun actionPerformed(event: AnActionEvent) {
        val wizard = ModelWizard(BundleConfigStep(BundleConfigModel(event.project)))
        ModelWizardDialog(wizard, "Bundle Upload").isVisible = true
    }
}
