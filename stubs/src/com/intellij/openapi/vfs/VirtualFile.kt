// Stand-in for the IDE's virtual file system: files are read from disk directly, so there is no
// cache to refresh.
package com.intellij.openapi.vfs

import java.io.File

class VirtualFile(val path: String) {
    fun refresh(async: Boolean, recursive: Boolean) {}
}

class LocalFileSystem {
    fun refreshAndFindFileByPath(path: String): VirtualFile? = if (File(path).exists()) VirtualFile(path) else null

    companion object {
        private val instance = LocalFileSystem()
        fun getInstance() = instance
    }
}
