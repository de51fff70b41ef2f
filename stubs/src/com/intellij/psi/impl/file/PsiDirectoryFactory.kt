// Stand-in for the IDE's PSI directory factory.
package com.intellij.psi.impl.file

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiDirectory
import java.io.File

class PsiDirectoryFactory {
    fun createDirectory(file: VirtualFile) = PsiDirectory(File(file.path))

    companion object {
        // A new factory on each call, unlike the IDE's per-project service.
        fun getInstance(project: Project) = PsiDirectoryFactory()
    }
}
