/*
 * Collects every directory under the project base directory and filters out build, IDE, test and
 * resource folders by path text. It lets the user pick one of the rest in a chooser dialog and
 * passes the choice on as a path string.
 */
package com.pritetec.utils

import com.intellij.ide.util.DirectoryChooser
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiDirectory
import com.intellij.psi.impl.file.PsiDirectoryFactory

object DirectoryUtils {

    fun getAllDirs(project: Project): Set<PsiDirectory> {
        val baseDir = PsiDirectoryFactory.getInstance(project).createDirectory(project.baseDir)
        // The base directory itself is excluded; only its descendants are returned.
        return getDirs(baseDir.subdirectories)
    }

    /**
     * Each level is added before its descendants, so base children a and b with a/x and b/y give
     * the order a, b, x, y; an empty array ends the recursion.
     */
    private fun getDirs(dirs: Array<PsiDirectory>): Set<PsiDirectory> {
        val result = LinkedHashSet<PsiDirectory>()
        if (dirs.isNotEmpty()) {
            result.addAll(dirs)
            dirs.forEach {
                result.addAll(getDirs(it.subdirectories))
            }
        }
        return result
    }

    // Build output, IDE metadata, test and resource folders are not offered for selection
    private fun inBlacklist(dir: String): Boolean {
        // These are plain substring tests, so "/gradle" also matches a segment such as
        // "/gradleplugin".
        return dir.contains("/build/")
                || dir.contains("/gradle")
                || dir.contains("/.gradle")
                || dir.contains("/.idea")
                || dir.contains("/src/test/")
                || dir.contains("/androidTest")
                || dir.contains("/res/")
                || dir.endsWith("/res")
                || dir.endsWith("/androidTest")
                || dir.endsWith("/test")
    }

    fun showDirectoryChooser(project: Project, block: (String?) -> Unit) {
        val dirs = getAllDirs(project).filterNot { inBlacklist(it.toString()) }.toSet()
        val chooserDialog = DirectoryChooser(project)
        // The first directory, if any remains after filtering, is the initial selection.
        chooserDialog.fillList(dirs.toTypedArray(), dirs.firstOrNull(), project, "")
        chooserDialog.show()
        val selected = chooserDialog.selectedDirectory
        if (selected != null) {
            // Drop the "PsiDirectory:" prefix of the string form to get the path
            val selectedFolder = selected.toString()
                .substring(selected.toString().indexOf(":") + 1)
            // For "PsiDirectory:/proj/lib" the block receives "/proj/lib"; it runs only when the
            // dialog returns a directory.
            block(selectedFolder)
        }
    }
}
