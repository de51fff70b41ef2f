// Stand-in for the IDE's command line: a program, its arguments, folder and environment.
package com.intellij.execution.configurations

import com.intellij.execution.ExecutionException
import java.io.File
import java.io.IOException
import java.nio.charset.Charset

class GeneralCommandLine(command: List<String> = emptyList()) {
    var exePath: String = command.firstOrNull() ?: ""
    var workDirectory: String? = null
    var charset: Charset = Charset.defaultCharset()
    private val parameters = command.drop(1).toMutableList()
    private val environment = mutableMapOf<String, String>()

    fun withEnvironment(key: String, value: String) = apply { environment[key] = value }

    fun addParameters(list: List<String>) {
        parameters += list
    }

    fun createProcess(): Process = try {
        // This stub always merges standard error into the output stream, while the IDE's class
        // does so only after withRedirectErrorStream(true).
        ProcessBuilder(listOf(exePath) + parameters).directory(workDirectory?.let(::File)).redirectErrorStream(true)
            .apply { environment().putAll(environment) }.start()
    } catch (e: IOException) {
        throw ExecutionException(e.message, e)
    }
}
