package com.pritetec.model

import com.android.tools.idea.wizard.template.Thumb

/**
 * Each call configures a fresh builder, and build() runs only after the block has applied every
 * setting.
 */
inline fun fairTemplate(block: FairTemplateBuilder.() -> Unit): FairTemplate {
  val builder = FairTemplateBuilder()
  builder.block()
  return builder.build()
}

interface FairTemplate {
  val name: String
  val description: String
  val documentationUrl: String?
  val templateType: FairTemplateType
  val hasExtraFiles: Boolean
  val icon: String
  val isAnimatedIcon: Boolean
  val needPrefixName: Boolean
  val hasDataSourceFile: Boolean

  fun thumb(): Thumb

  companion object {
    /** The placeholder for no template: a gallery shows it as one that does not exist. */
    val DEFAULT: FairTemplate = fairTemplate { }
  }
}
