// Stand-in for the IDE's file chooser descriptors.
package com.intellij.openapi.fileChooser

class FileChooserDescriptor(val chooseFolders: Boolean)

object FileChooserDescriptorFactory {
    fun createSingleFolderDescriptor() = FileChooserDescriptor(true)
}
