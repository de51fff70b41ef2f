// Stand-in for the Flutter plugin's process handler.
package io.flutter.utils

import com.intellij.execution.configurations.GeneralCommandLine
import com.intellij.execution.process.ColoredProcessHandler

class MostlySilentColoredProcessHandler(commandLine: GeneralCommandLine) : ColoredProcessHandler(commandLine)
