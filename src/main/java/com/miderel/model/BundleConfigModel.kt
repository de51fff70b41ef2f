/*
 * Holds the project, which may be null, and three text properties that start empty, for the bundle
 * upload wizard to fill.
 */
package com.miderel.model

import com.android.tools.idea.observable.core.StringValueProperty
import com.android.tools.idea.wizard.model.WizardModel
import com.intellij.openapi.project.Project

class BundleConfigModel(val project: Project?) : WizardModel() {
    val patchUrl = StringValueProperty()
    val appId = StringValueProperty()
    val bundleName = StringValueProperty()
}
