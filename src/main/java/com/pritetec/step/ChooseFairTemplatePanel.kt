package com.pritetec.step

import com.android.tools.adtui.ASGallery
import com.intellij.openapi.ui.VerticalFlowLayout
import java.awt.BorderLayout
import javax.swing.JLabel
import javax.swing.JPanel
import javax.swing.JScrollPane

/** One gallery of templates, with the template's name and, in a box of its own, its description. */
class ChooseFairTemplatePanel<T>(val myGallery: ASGallery<T>) {
  val myTemplateName = JLabel()
  val myTemplateDesc = JLabel()
  val myRootPanel = JPanel(BorderLayout()).apply {
    add(JScrollPane(myGallery))
    add(JPanel(VerticalFlowLayout()).apply {
      add(myTemplateName)
      add(JPanel(BorderLayout()).apply { add(myTemplateDesc) })
    }, BorderLayout.SOUTH)
  }
}
