/*
 * Integration tests that run the bundle upload action in StandInIde and check the wizard through
 * its showing Swing components. Before each test, a PatchServer starts on port 0, stores into a
 * server folder under the temp dir, and the bundle.upload.url system property is pointed at it.
 * openWizard fills Server Url and Bundle Name and returns the App Id field, so each test decides
 * when App Id gets a value.
 */
package com.miderel.step

import com.intellij.idea.StandInIde
import com.pritetec.UiDriver.button
import com.pritetec.UiDriver.onEdt
import com.pritetec.UiDriver.press
import com.pritetec.UiDriver.shown
import com.pritetec.UiDriver.type
import com.pritetec.UiDriver.waitForMessage
import com.pritetec.UiDriver.waitUntil
import java.io.File
import java.util.Properties
import javax.swing.JTextField
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertArrayEquals
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import patchserver.PatchServer

class BundleUploadIT {
    @TempDir
    lateinit var dir: File
    private lateinit var server: PatchServer
    private val serverFolder get() = File(dir, "server")

    @BeforeEach
    fun startServer() {
        // Port 0 leaves the choice of port to the server; the url below reads the port it actually
        // got. The folder is created first because the tests read uploaded files from it.
        server = PatchServer(0, serverFolder.apply { mkdirs() }).apply { start(5000, true) }
        // The tests depend on the upload reading its target from this property, which lets each
        // test aim at its own server.
        System.setProperty("bundle.upload.url", "http://127.0.0.1:${server.listeningPort}/app/create_patch")
    }

    @AfterEach
    fun stopServer() = server.stop()

    /** Runs the bundle action and fills Server Url and Bundle Name; App Id is left to the test. */
    private fun openWizard(project: File): JTextField {
        StandInIde.runAction(project.path, "FairTemplate.BundleUpload")
        // Three text fields showing means the wizard is up. The destructuring below relies on
        // their showing order: Server Url, App Id, Bundle Name.
        waitUntil("the bundle wizard") { shown<JTextField>().size == 3 }
        val (url, appId, bundleName) = shown<JTextField>()
        // type clears the field before typing, so an earlier value never mixes in.
        type(url, "https://cdn.example.com/patches")
        type(bundleName, "home_bundle")
        return appId
    }

    @Test
    fun `finish uploads the patch zip with its fields`() {
        // The upload looks for the patch at build/fair/fair_patch.zip under the project path; the
        // last test leaves this file out.
        val zip = File(dir, "app/build/fair/fair_patch.zip").apply { parentFile.mkdirs() }
        // Whatever these bytes are, the server's stored copy must match them exactly.
        zip.writeBytes(byteArrayOf(80, 75, 3, 4, 0, 10, -1, 13, 10))
        // App Id is typed last, because Finish stays disabled until it has a value.
        type(openWizard(File(dir, "app")), "app1")
        press("Finish")

        // The file checks run only after the success message has appeared.
        waitForMessage("Upload Success!")
        assertArrayEquals(zip.readBytes(), File(serverFolder, "fair_patch.zip").readBytes())
        // The server saves the form fields it received to fields.properties.
        val fields = Properties().apply { File(serverFolder, "fields.properties").reader().use(::load) }
        // Besides the three typed values, the upload must send bundleVersion 1.0.0, status 1 and
        // an empty remark. Because the whole map is compared, any extra field also fails the test.
        val expected = mapOf(
            "appId" to "app1", "bundleName" to "home_bundle", "patchUrl" to "https://cdn.example.com/patches",
            "bundleVersion" to "1.0.0", "status" to "1", "remark" to ""
        )
        assertEquals(expected, fields.toMap())
    }

    @Test
    fun `an upload the server refuses is told as a failure`() {
        File(dir, "app/build/fair/fair_patch.zip").apply { parentFile.mkdirs() }.writeBytes(byteArrayOf(80, 75, 3, 4))
        // The test expects the server to answer this path with 404, and the failure message to
        // include that code.
        System.setProperty("bundle.upload.url", "http://127.0.0.1:${server.listeningPort}/app/missing")
        type(openWizard(File(dir, "app")), "app1")
        press("Finish")

        waitForMessage("Upload fair_patch.zip failure, details: 404")
    }

    @Test
    fun `finish stays off while app id is empty`() {
        val appId = openWizard(File(dir, "app"))
        // Button state is read on the event dispatch thread. Finish is off while App Id is empty,
        // even though the other two fields are filled.
        assertFalse(onEdt { button("Finish").isEnabled })
        type(appId, "app1")
        assertTrue(onEdt { button("Finish").isEnabled })
        // A dialog left open would add its fields to what later lookups find showing.
        press("Cancel")
    }

    @Test
    fun `a project without the zip is told so and nothing is uploaded`() {
        // This project folder exists but has no build/fair/fair_patch.zip.
        type(openWizard(File(dir, "empty").apply { mkdirs() }), "app1")
        press("Finish")

        waitForMessage("fair_patch.zip file not found!")
        // The server folder must stay empty: no zip and no fields file.
        assertEquals(emptyList<String>(), serverFolder.list()!!.toList())
    }
}
