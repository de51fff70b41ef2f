// Stand-in for the IDE's icon loader: the image at a resource path of the calling plugin.
package com.intellij.openapi.util

import javax.swing.Icon
import javax.swing.ImageIcon

object IconLoader {
    fun getIcon(path: String): Icon {
        val caller = StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE).callerClass
        return ImageIcon(caller.classLoader.getResource(path.removePrefix("/")))
    }
}
