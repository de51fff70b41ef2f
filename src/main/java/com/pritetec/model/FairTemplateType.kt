/*
 * Enumerates template kinds, whose toString returns the readable displayName.
 */
package com.pritetec.model

enum class FairTemplateType(val displayName: String) {
  COMPONENT("Component"),
  PAGE("Page"),
  WIDGET("Widget");

  override fun toString(): String {
    return displayName
  }
}
