// Stand-in for the Flutter plugin's messages: an error dialog, and a line on standard output.
package io.flutter

import com.intellij.openapi.project.Project
import javax.swing.JOptionPane
import javax.swing.SwingUtilities

object FlutterMessages {
    fun showError(title: String, message: String, project: Project?) {
        System.err.println("$title: $message")
        SwingUtilities.invokeLater { JOptionPane.showMessageDialog(null, message, title, JOptionPane.ERROR_MESSAGE) }
    }
}
