// Stand-in for the IDE's PSI directory: a folder on disk.
package com.intellij.psi

import java.io.File

class PsiDirectory(val file: File) {
    val subdirectories: Array<PsiDirectory>
        get() = (file.listFiles { f -> f.isDirectory } ?: emptyArray()).sorted().map(::PsiDirectory).toTypedArray()

    override fun toString() = "PsiDirectory:${file.path}"
}
