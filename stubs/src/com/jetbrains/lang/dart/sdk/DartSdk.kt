// Stand-in for the Dart plugin's SDK: the one that comes with the Flutter SDK (setting flutter.sdk).
package com.jetbrains.lang.dart.sdk

import com.intellij.openapi.project.Project
import io.flutter.sdk.FlutterSdk

class DartSdk(val homePath: String) {
    companion object {
        fun getDartSdk(project: Project): DartSdk? = FlutterSdk.getFlutterSdk(project)?.let { DartSdk(it.homePath) }
    }
}

object DartSdkUtil {
    fun getDartExePath(sdk: DartSdk) = sdk.homePath + "/bin/dart"
}
