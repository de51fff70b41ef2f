/*
 * Tests CommandLineHelper's two ways of running a command in a module console inside StandInIde.
 * Each test waits for onDone and then for a console text area that shows every expected line. The
 * module wraps a project rooted at the temp pub root. The flutter.sdk system property selects the
 * SDK, here stubs/sdk, and is cleared after each test, so the no-SDK case finds none set.
 */
package com.pritetec.utils

import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project
import com.pritetec.UiDriver.shown
import com.pritetec.UiDriver.waitUntil
import io.flutter.pub.PubRoot
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import javax.swing.JTextArea
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNotNull
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Assertions.fail
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir

class CommandLineHelperTest {
    @TempDir
    lateinit var pubRoot: File
    /**
     * This is lazy because pubRoot is only set when JUnit injects the temp dir, which happens
     * after the field initialisers run.
     */
    private val module by lazy { Module(Project(pubRoot.path)) }
    /**
     * JUnit creates a new instance for each test, so each test gets its own latch starting at 1.
     */
    private val done = CountDownLatch(1)

    @AfterEach
    fun clearSdk() {
        System.clearProperty("flutter.sdk")
    }

    private fun assertConsoleShows(vararg lines: String) {
        // onDone must run within 20 seconds. After that, a single text area has to contain all the
        // expected lines at once.
        assertTrue(done.await(20, TimeUnit.SECONDS), "onDone ran")
        waitUntil("the console to show $lines") { shown<JTextArea>().any { console -> lines.all { console.text.contains(it) } } }
    }

    /**
     * The default onError fails the test with the reported message, so tests that expect success
     * fail on any reported error.
     */
    private fun start(isFlutter: Boolean, onError: (Project?, String?) -> Unit = { _, message -> fail(message) }) =
        CommandLineHelper.startInModuleConsole(module, PubRoot(pubRoot.path), isFlutter, listOf("pub", "get"), onError) { done.countDown() }

    @Test
    fun `flutter runs in the pub root with the parameters and its output reaches the console`() {
        System.setProperty("flutter.sdk", "stubs/sdk")
        assertNotNull(start(isFlutter = true))
        // The console must show the command, the working directory in its canonical form, and the
        // FLUTTER_HOST value of the run.
        assertConsoleShows("flutter pub get", "in ${pubRoot.canonicalPath}", "FLUTTER_HOST=StandInIde")
    }

    @Test
    fun `dart runs with the pub environment`() {
        System.setProperty("flutter.sdk", "stubs/sdk")
        assertNotNull(start(isFlutter = false))
        // A dart run carries PUB_ENVIRONMENT instead of FLUTTER_HOST.
        assertConsoleShows("dart pub get", "in ${pubRoot.canonicalPath}", "PUB_ENVIRONMENT=StandInIde.dart")
    }

    @Test
    fun `without an sdk onError gets the failure and nothing starts`() {
        var error: String? = null
        // With no flutter.sdk set, start returns null and onError receives a non-empty message.
        assertNull(start(isFlutter = true) { _, message -> error = message })
        assertTrue(error!!.isNotEmpty())
        // A count still at 1 shows that onDone never ran.
        assertEquals(1L, done.count)
    }

    @Test
    fun `a simple command runs its first parameter with the rest as arguments`() {
        // An absolute path to the dart binary is passed, so this case sets no SDK property.
        val dart = File("stubs/sdk/bin/dart").absolutePath
        CommandLineHelper.execSimpleCommandInModuleConsole(module, listOf(dart, "--version")) { done.countDown() }
        assertConsoleShows("dart --version")
    }
}
