// Stand-in for the Flutter plugin's SDK: the folder named by the stand-in IDE's setting flutter.sdk.
package io.flutter.sdk

import com.intellij.execution.ExecutionException
import com.intellij.execution.process.ColoredProcessHandler
import com.intellij.openapi.project.Project
import java.io.File

class FlutterSdk(val homePath: String) {
    companion object {
        fun getFlutterSdk(project: Project): FlutterSdk? = System.getProperty("flutter.sdk")?.let { FlutterSdk(File(it).absolutePath) }
    }
}

class FlutterSdkUtil {
    /**
     * A fixed value in this stub, where the Flutter plugin's gives one that names the running IDE.
     */
    fun getFlutterHostEnvValue() = "StandInIde"

    companion object {
        fun flutterScriptName() = if (System.getProperty("os.name").startsWith("Windows")) "flutter.bat" else "flutter"
    }
}

enum class FlutterCommandStartResultStatus { OK, EXCEPTION }

class FlutterCommandStartResult private constructor(
    val status: FlutterCommandStartResultStatus,
    val processHandler: ColoredProcessHandler?,
    val exception: ExecutionException?
) {
    constructor(processHandler: ColoredProcessHandler) : this(FlutterCommandStartResultStatus.OK, processHandler, null)
    constructor(exception: ExecutionException) : this(FlutterCommandStartResultStatus.EXCEPTION, null, exception)
}
