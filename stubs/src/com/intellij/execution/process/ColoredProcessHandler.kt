// Stand-in for the IDE's process handler: it starts the process and, from startNotify on, passes
// its output and its exit to the listeners.
package com.intellij.execution.process

import com.intellij.execution.configurations.GeneralCommandLine
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.concurrent.thread

class ProcessEvent(val text: String?, val exitCode: Int = 0)

abstract class ProcessAdapter {
    open fun onTextAvailable(event: ProcessEvent) {}
    open fun processTerminated(event: ProcessEvent) {}
}

open class ColoredProcessHandler(private val commandLine: GeneralCommandLine) {
    val process: Process = commandLine.createProcess()
    private val listeners = CopyOnWriteArrayList<ProcessAdapter>()

    fun addProcessListener(listener: ProcessAdapter) {
        listeners += listener
    }

    fun startNotify() {
        thread(isDaemon = true) {
            process.inputStream.bufferedReader(commandLine.charset).forEachLine { line ->
                listeners.forEach { it.onTextAvailable(ProcessEvent(line + "\n")) }
            }
            val exit = ProcessEvent(null, process.waitFor())
            listeners.forEach { it.processTerminated(exit) }
        }
    }
}
