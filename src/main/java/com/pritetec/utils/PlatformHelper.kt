/*
 * Extension functions that resolve executable paths for the project's Flutter and Dart SDKs. Each
 * returns null when the project has no such SDK.
 */
package com.pritetec.utils

import com.intellij.openapi.project.Project
import com.jetbrains.lang.dart.sdk.DartSdk
import com.jetbrains.lang.dart.sdk.DartSdkUtil
import io.flutter.sdk.FlutterSdk
import io.flutter.sdk.FlutterSdkUtil

fun Project.getFlutterSdkPath(): String? {
    val flutterSdk = FlutterSdk.getFlutterSdk(this) ?: return null
    // Joins the SDK home, "/bin/" and the platform-specific Flutter script name.
    return flutterSdk.homePath + "/bin/" + FlutterSdkUtil.flutterScriptName()
}

fun Project.getDartSdkPath(): String? {
    val dartSdk = DartSdk.getDartSdk(this) ?: return null
    return DartSdkUtil.getDartExePath(dartSdk)
}
