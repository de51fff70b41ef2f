// Stand-in for the IDE's plugin id.
package com.intellij.openapi.extensions

data class PluginId(val idString: String) {
    companion object {
        fun getId(id: String) = PluginId(id)
    }
}
