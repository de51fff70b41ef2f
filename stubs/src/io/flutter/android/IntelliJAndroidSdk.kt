// Stand-in for the Flutter plugin's Android SDK lookup: the ANDROID_HOME of the IDE's environment.
package io.flutter.android

import com.intellij.openapi.project.Project

object IntelliJAndroidSdk {
    fun chooseAndroidHome(project: Project?, askUser: Boolean): String? = System.getenv("ANDROID_HOME")
}
