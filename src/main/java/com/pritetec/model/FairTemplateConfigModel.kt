package com.pritetec.model

import com.android.tools.idea.observable.core.StringValueProperty
import com.android.tools.idea.wizard.model.WizardModel
import com.intellij.openapi.project.Project

/**
 * The template wizard's model. psiPath is the folder the files go to; the maps hold what the
 * selection step learns of each chosen template, and the getters read them for templateType.
 */
class FairTemplateConfigModel(val project: Project?, val psiPath: String) : WizardModel() {
  lateinit var templateType: FairTemplateType
  val templateLabelMap = mutableMapOf<FairTemplateType, String>()
  val hasExtraFilesMap = mutableMapOf<String, Boolean>()
  val needPrefixMap = mutableMapOf<String, Boolean>()
  val hasDataSourceFileMap = mutableMapOf<String, Boolean>()
  val pageName = StringValueProperty()
  val folderName = StringValueProperty()
  val carrierProjectPath = StringValueProperty()

  val templateLabel: String get() = templateLabelMap[templateType] ?: ""
  val needPrefixName: Boolean get() = needPrefixMap[templateLabel] == true

  fun hasExtraFiles() = hasExtraFilesMap[templateLabel] == true

  fun hasDataSourceFile() = hasDataSourceFileMap[templateLabel] == true
}
