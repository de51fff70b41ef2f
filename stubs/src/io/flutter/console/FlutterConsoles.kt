// Stand-in for the Flutter plugin's consoles: a window that shows a process's output (echoed to
// standard output too).
package io.flutter.console

import com.intellij.execution.process.ColoredProcessHandler
import com.intellij.execution.process.ProcessAdapter
import com.intellij.execution.process.ProcessEvent
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project
import javax.swing.JFrame
import javax.swing.JScrollPane
import javax.swing.JTextArea
import javax.swing.SwingUtilities

object FlutterConsoles {
    fun displayProcessLater(handler: ColoredProcessHandler, project: Project, module: Module?, onReady: Runnable) =
        SwingUtilities.invokeLater {
            val console = JTextArea(20, 80).apply { isEditable = false }
            // Each call opens a new frame, whereas the Flutter plugin shows the process's output
            // in a console inside the IDE.
            JFrame("Console: ${project.basePath}").apply {
                add(JScrollPane(console))
                pack()
                isVisible = true
            }
            handler.addProcessListener(object : ProcessAdapter() {
                override fun onTextAvailable(event: ProcessEvent) {
                    print(event.text)
                    SwingUtilities.invokeLater { console.append(event.text) }
                }
            })
            onReady.run()
        }
}
