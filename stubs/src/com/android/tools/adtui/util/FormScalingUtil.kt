// Stand-in for Android Studio's form scaling: this IDE draws at scale 1, so nothing changes.
package com.android.tools.adtui.util

import java.awt.Component

object FormScalingUtil {
    fun scaleComponentTree(clazz: Class<*>, component: Component) {}
}
