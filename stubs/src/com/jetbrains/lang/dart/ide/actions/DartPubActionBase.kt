// Stand-in for the Dart plugin's pub action: the value it gives PUB_ENVIRONMENT.
package com.jetbrains.lang.dart.ide.actions

object DartPubActionBase {
    fun getPubEnvValue() = "StandInIde.dart"
}
