// Stand-in for the Dart plugin's SDK: the same folder as the Flutter SDK (setting flutter.sdk).
package com.jetbrains.lang.dart.sdk

import com.intellij.openapi.project.Project
import java.io.File

class DartSdk(val homePath: String) {
    companion object {
        fun getDartSdk(project: Project): DartSdk? = System.getProperty("flutter.sdk")?.let { DartSdk(File(it).absolutePath) }
    }
}

object DartSdkUtil {
    fun getDartExePath(sdk: DartSdk) = sdk.homePath + "/bin/dart"
}
