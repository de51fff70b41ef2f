/*
 * Integration tests that run the template action in StandInIde and drive the folder chooser and
 * wizard through the showing Swing components. openComponentConfig covers the shared start: it
 * creates lib/pages, picks it in the chooser, takes the first list's first template, presses Next
 * and returns the config step's text fields. The tests check the files written, the empty chooser
 * for a project without folders, and that Finish waits for a valid prefix.
 */
package com.pritetec.step

import com.intellij.idea.StandInIde
import com.pritetec.UiDriver.button
import com.pritetec.UiDriver.onEdt
import com.pritetec.UiDriver.press
import com.pritetec.UiDriver.shown
import com.pritetec.UiDriver.type
import com.pritetec.UiDriver.waitUntil
import java.io.File
import javax.swing.JList
import javax.swing.JTextField
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir

class FairTemplateWizardIT {
    @TempDir
    lateinit var dir: File

    /** Runs the template action, chooses lib/pages and picks the Component template. */
    private fun openComponentConfig(project: File): List<JTextField> {
        // The chooser lists the project's folders, so lib/pages has to exist before the action
        // runs.
        File(project, "lib/pages").mkdirs()
        StandInIde.runAction(project.path, "FairTemplate.New")
        waitUntil("the folder chooser") { shown<JList<*>>().isNotEmpty() }
        onEdt {
            val folders = shown<JList<String>>().single()
            // The entry is matched by its ending. single fails the test if no entry matches, or if
            // several do.
            folders.selectedIndex = (0 until folders.model.size).single { folders.model.getElementAt(it).endsWith("/lib/pages") }
        }
        press("OK")
        // Two lists showing means the template step has replaced the chooser. The first entry of
        // the first list is what these tests treat as the list component template.
        waitUntil("the Component gallery") { shown<JList<*>>().size == 2 }
        onEdt { shown<JList<*>>().first().selectedIndex = 0 }
        press("Next")
        // The fields come back in showing order: prefix, folder, carrier path. Callers destructure
        // them in that order.
        return shown<JTextField>()
    }

    @Test
    fun `component template writes prefixed files, extra files and a new datasource`() {
        val project = File(dir, "app")
        val carrier = File(dir, "carrier")
        File(carrier, "lib/datasource").mkdirs()
        // An older data source already exists in the carrier; the last assertion checks that it is
        // gone.
        File(carrier, "lib/datasource/old_source.dart").writeText("// older datasource")
        val (prefix, folder, carrierPath) = openComponentConfig(project)
        type(prefix, "shop")
        type(folder, "goods")
        type(carrierPath, carrier.path)
        press("Finish")

        // Waiting for the data source file makes sure the writing has finished before the other
        // files are read.
        waitUntil("the datasource") { File(carrier, "lib/datasource/list_data_source.dart").exists() }
        // Prefix shop plus the template's list_view.dart gives shop_list_view.dart. The file goes
        // into lib/pages/goods, the chosen folder plus the typed folder name.
        assertTrue(File(project, "lib/pages/goods/shop_list_view.dart").readText().contains("class ListComponent"))
        // The item file goes to goods/ directly under the carrier path, not under its lib.
        assertTrue(File(carrier, "goods/shop_list_item.dart").readText().contains("class ListItem"))
        // The new data source is named after the template, not the prefix, and is the only file
        // left in the folder.
        assertEquals(listOf("list_data_source.dart"), File(carrier, "lib/datasource").list()!!.toList())
    }

    @Test
    fun `a project without folders gets an empty chooser`() {
        StandInIde.runAction(File(dir, "bare").apply { mkdirs() }.path, "FairTemplate.New")
        waitUntil("the folder chooser") { shown<JList<*>>().isNotEmpty() }
        // A project with no folders gives a chooser list of size 0.
        assertEquals(0, onEdt { shown<JList<*>>().single().model.size })
        press("Cancel")
    }

    @Test
    fun `finish stays off while the prefix is not valid`() {
        // Only the prefix field is needed here.
        val (prefix) = openComponentConfig(File(dir, "app"))
        assertFalse(onEdt { button("Finish").isEnabled })
        // An uppercase first letter keeps Finish off, just like an empty prefix.
        type(prefix, "Shop")
        assertFalse(onEdt { button("Finish").isEnabled })
        type(prefix, "shop")
        assertTrue(onEdt { button("Finish").isEnabled })
        press("Cancel")
    }
}
