/*
 * Stores one template's descriptive fields as a data class implementing FairTemplate, keeping the
 * thumbnail as a factory function.
 */
package com.pritetec.model

import com.android.tools.idea.wizard.template.Thumb

data class FairTemplateImpl(
  override val name: String,
  override val description: String,
  override val documentationUrl: String?,
  override val templateType: FairTemplateType,
  private val _thumb: () -> Thumb,
  override val hasExtraFiles: Boolean,
  override val icon: String,
  override val isAnimatedIcon: Boolean,
  override val needPrefixName: Boolean,
  override val hasDataSourceFile: Boolean
) : FairTemplate {
  // The thumbnail is produced on demand by the supplied factory.
  override fun thumb(): Thumb = _thumb()
}
