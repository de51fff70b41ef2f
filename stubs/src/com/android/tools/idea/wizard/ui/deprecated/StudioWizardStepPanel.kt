// Stand-in for Android Studio's wizard step panel.
package com.android.tools.idea.wizard.ui.deprecated

import java.awt.BorderLayout
import javax.swing.JComponent
import javax.swing.JPanel

class StudioWizardStepPanel(panel: JComponent) : JPanel(BorderLayout()) {
    init {
        add(panel)
    }
}
