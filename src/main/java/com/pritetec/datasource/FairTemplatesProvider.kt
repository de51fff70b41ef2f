/*
 * Lists the templates the wizard offers: one component, one page and one widget. Each gives a
 * name, a description, a type and the jar path of its icon, built through fairTemplate blocks. The
 * list template turns on extra files and a data source file. The card template marks its icon as
 * animated and turns off name prefixing.
 */
package com.pritetec.datasource

import com.pritetec.model.FairTemplate
import com.pritetec.model.FairTemplateType
import com.pritetec.model.fairTemplate

/** Each template's files lie in the jar under templates/<type>/<name>/. */
val fairTemplatesProvider: List<FairTemplate> = listOf(
  fairTemplate {
    name = "list"
    description = "A list component with its item and data source"
    templateType = FairTemplateType.COMPONENT
    icon = "templates/icons/list.webp"
    // The wizard test expects these two flags to write an item file next to the view and a data
    // source into the carrier project.
    hasExtraFiles = true
    hasDataSourceFile = true
  },
  fairTemplate {
    name = "detail"
    description = "A page with an app bar and a body"
    templateType = FairTemplateType.PAGE
    icon = "templates/icons/detail.png"
  },
  fairTemplate {
    name = "card"
    description = "A card widget"
    templateType = FairTemplateType.WIDGET
    icon = "templates/icons/card.gif"
    isAnimatedIcon = true
    needPrefixName = false
  }
)
