package com.pritetec.model

/**
 * Each call configures a fresh builder, and build() runs only after the block has applied every
 * setting.
 */
inline fun fairTemplate(block: FairTemplateBuilder.() -> Unit): FairTemplate {
  val builder = FairTemplateBuilder()
  builder.block()
  return builder.build()
}
