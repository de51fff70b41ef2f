/*
 * Collects a template's settings in mutable fields. The defaults describe a page with a name
 * prefix, no documentation url and no extra or data source files. build passes all ten settings,
 * in declaration order, to FairTemplateImpl.
 */
package com.pritetec.model

import com.android.tools.idea.wizard.template.Thumb

class FairTemplateBuilder {
  var name = ""
  var description = ""
  var documentationUrl: String? = null
  var templateType = FairTemplateType.PAGE
  /**
   * This is a factory, so each call makes a new Thumb.
   */
  var thumb: () -> Thumb = { Thumb() }
  var hasExtraFiles = false
  var icon = ""
  var isAnimatedIcon = false
  var needPrefixName = true
  var hasDataSourceFile = false

  fun build(): FairTemplate = FairTemplateImpl(
    name, description, documentationUrl, templateType, thumb, hasExtraFiles, icon, isAnimatedIcon, needPrefixName,
    hasDataSourceFile
  )
}
