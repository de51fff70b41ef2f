// Stand-in for the IDE's project: a folder on disk.
package com.intellij.openapi.project

import com.intellij.openapi.vfs.VirtualFile

class Project(val basePath: String?) {
    val baseDir: VirtualFile get() = VirtualFile(basePath!!)

    /** This stand-in keeps no project file. */
    val projectFile: VirtualFile? get() = null
}
