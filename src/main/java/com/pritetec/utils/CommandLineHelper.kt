/*
 * Starts command-line processes and shows them in a module's Flutter console. startInModuleConsole
 * builds a command line for the project's Flutter or Dart SDK through createGeneralCommandLine and
 * wraps it in a process handler via startProcess. startProcessOrShowError passes any
 * ExecutionException to onError. execSimpleCommandInModuleConsole skips that setup and runs the
 * given argument list as is. Both register a termination listener that runs onDone, then hand the
 * handler to FlutterConsoles with a callback that calls startNotify.
 */
package com.pritetec.utils

import com.intellij.execution.ExecutionException
import com.intellij.execution.configurations.GeneralCommandLine
import com.intellij.execution.process.ColoredProcessHandler
import com.intellij.execution.process.ProcessAdapter
import com.intellij.execution.process.ProcessEvent
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.io.FileUtil
import com.jetbrains.lang.dart.ide.actions.DartPubActionBase
import io.flutter.android.IntelliJAndroidSdk
import io.flutter.console.FlutterConsoles
import io.flutter.pub.PubRoot
import io.flutter.sdk.FlutterCommandStartResult
import io.flutter.sdk.FlutterCommandStartResultStatus
import io.flutter.sdk.FlutterSdkUtil
import io.flutter.utils.MostlySilentColoredProcessHandler
import java.nio.charset.StandardCharsets

object CommandLineHelper {

    fun startInModuleConsole(
        module: Module?,
        pubRoot: PubRoot?,
        isFlutter: Boolean = true,
        parameters: List<String> = mutableListOf(),
        onError: ((project: Project?, String?) -> Unit)?,
        onDone: Runnable?
    ): Process? {
        val project = module?.project
        // A null handler ends the call with null; when startup ended in an EXCEPTION status
        // carrying an exception, onError has already received its message.
        val processHandler = startProcessOrShowError(project, pubRoot, isFlutter, parameters, onError)
            ?: return null
        // The listener is registered before startNotify so it sees the termination event; a null
        // onDone makes it do nothing.
        processHandler.addProcessListener(object : ProcessAdapter() {
            override fun processTerminated(event: ProcessEvent) {
                onDone?.run()
            }
        })

        // The project!! makes a non-null module a precondition; startNotify is passed as a
        // callback here rather than called directly.
        FlutterConsoles.displayProcessLater(processHandler, project!!, module) {
            processHandler.startNotify()
        }

        return processHandler.process
    }

    fun execSimpleCommandInModuleConsole(
        module: Module?,
        parameters: List<String> = mutableListOf(),
        onDone: Runnable?): Process {

        // The first element of parameters is taken as the executable and the rest as its
        // arguments, e.g. ["flutter", "doctor"]; no environment variables or working directory are
        // set.
        val commandLine = GeneralCommandLine(parameters)
        commandLine.charset = StandardCharsets.UTF_8
        val processHandler = MostlySilentColoredProcessHandler(commandLine)
        processHandler.addProcessListener(object : ProcessAdapter() {
            override fun processTerminated(event: ProcessEvent) {
                onDone?.run()
            }
        })

        // Here too a null module throws at project!!.
        FlutterConsoles.displayProcessLater(processHandler, module?.project!!, module) {
            processHandler.startNotify()
        }

        return processHandler.process
    }

    private fun startProcessOrShowError(
        project: Project?,
        pubRoot: PubRoot?,
        isFlutter: Boolean,
        parameters: List<String>,
        onError: ((Project?, String?) -> Unit)?
    ): ColoredProcessHandler? {
        val result = startProcess(project, pubRoot, isFlutter, parameters)
        // Only an EXCEPTION status that carries an exception reaches onError, and the message
        // handed over may itself be null.
        if (result?.status == FlutterCommandStartResultStatus.EXCEPTION && result.exception != null) {
            onError?.invoke(project, result.exception?.message)
        }
        return result?.processHandler
    }

    private fun startProcess(
        project: Project?,
        pubRoot: PubRoot?,
        isFlutter: Boolean,
        parameters: List<String>
    ): FlutterCommandStartResult {
        // An ExecutionException from building the command line or constructing the handler is
        // caught and returned inside the result instead of propagating.
        try {
            val commandLine = createGeneralCommandLine(project, pubRoot, isFlutter, parameters)
            val handler = MostlySilentColoredProcessHandler(commandLine)
            return FlutterCommandStartResult(handler)
        } catch (e: ExecutionException) {
            return FlutterCommandStartResult(e)
        }
    }

    private fun createGeneralCommandLine(
        project: Project?,
        pubRoot: PubRoot?,
        isFlutter: Boolean,
        parameters: List<String>): GeneralCommandLine {
        val line = GeneralCommandLine()
        line.charset = StandardCharsets.UTF_8
        if (isFlutter) {
            // Flutter commands get FLUTTER_HOST and Dart pub commands get PUB_ENVIRONMENT, never
            // both.
            line.withEnvironment("FLUTTER_HOST", FlutterSdkUtil().getFlutterHostEnvValue())
        } else {
            line.withEnvironment("PUB_ENVIRONMENT", DartPubActionBase.getPubEnvValue())
        }
        // ANDROID_HOME is added only when a home is found; otherwise the environment is left
        // untouched for it.
        val androidHome = IntelliJAndroidSdk.chooseAndroidHome(project, false)
        if (androidHome != null) {
            line.withEnvironment("ANDROID_HOME", androidHome)
        }
        // A non-null project is required here; an empty path counts as missing, so "" ends the
        // same way as null.
        val sdkExecPath = if (isFlutter) project!!.getFlutterSdkPath() else project!!.getDartSdkPath()
        val sdkPath = if (sdkExecPath != null && sdkExecPath.isNotEmpty()) sdkExecPath else null

        // Without a usable SDK path the command line is returned unconfigured
        if (sdkPath != null) {
            line.exePath = FileUtil.toSystemDependentName(sdkPath)
            // The working directory is the pub root, or stays unset when pubRoot is null;
            // parameters follow the executable in the given order.
            line.workDirectory = pubRoot?.path
            line.addParameters(parameters)
        }

        return line
    }
}
