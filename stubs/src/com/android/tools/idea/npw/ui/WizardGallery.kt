// Stand-in for Android Studio's wizard gallery: each item shown as its icon over its label.
package com.android.tools.idea.npw.ui

import com.android.tools.adtui.ASGallery
import javax.swing.Icon
import javax.swing.JLabel
import javax.swing.ListCellRenderer

class WizardGallery<E>(title: String, iconOf: (E) -> Icon?, labelOf: (E) -> String?) : ASGallery<E>() {
    init {
        getAccessibleContext().accessibleName = title
        layoutOrientation = HORIZONTAL_WRAP
        visibleRowCount = -1
        cellRenderer = ListCellRenderer { list, value, _, isSelected, _ ->
            JLabel(labelOf(value), iconOf(value), JLabel.CENTER).apply {
                verticalTextPosition = JLabel.BOTTOM
                horizontalTextPosition = JLabel.CENTER
                isOpaque = true
                background = if (isSelected) list.selectionBackground else list.background
            }
        }
    }
}
