/*
 * Unit tests for ValidateUtils. Each case calls one validator and checks the severity; for errors,
 * it also checks that the message contains a given fragment, so the wording around that fragment
 * can change.
 */
package com.pritetec.utils

import com.android.tools.adtui.validation.Validator
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class ValidateUtilsTest {
    /**
     * The message is passed as the failure text, so an unexpected error shows its reason.
     */
    private fun assertOk(result: Validator.Result) = assertEquals(Validator.Severity.OK, result.severity, result.message)

    private fun assertError(result: Validator.Result, messagePart: String) {
        assertEquals(Validator.Severity.ERROR, result.severity)
        assertTrue(result.message.contains(messagePart), result.message)
    }

    @Test
    fun `server url is an http or https url with a host`() {
        assertOk(ValidateUtils.validateServerUrl("https://patches.example.com/app"))
        assertError(ValidateUtils.validateServerUrl("https://"), "not a valid url")
        assertError(ValidateUtils.validateServerUrl("https:///app"), "no host")
        assertError(ValidateUtils.validateServerUrl("ftp://patches.example.com"), "http")
    }

    @Test
    fun `a required field must not be empty and its name is in the message`() {
        assertOk(ValidateUtils.validateStringNotEmpty("app1", "App Id"))
        // A single space counts as empty because the check uses isBlank.
        assertError(ValidateUtils.validateStringNotEmpty(" ", "App Id"), "App Id")
    }

    @Test
    fun `page name is a dart file prefix`() {
        // Digits and underscores are allowed after the first letter.
        assertOk(ValidateUtils.validatePageName("shop_list2"))
        assertError(ValidateUtils.validatePageName(""), "empty")
        assertError(ValidateUtils.validatePageName("Shop"), "lowercase")
    }

    @Test
    fun `folder name is optional but a dart name when given`() {
        assertOk(ValidateUtils.validateFolderName(""))
        assertOk(ValidateUtils.validateFolderName("goods"))
        // The space breaks the pattern, even though an empty folder name passes.
        assertError(ValidateUtils.validateFolderName("my goods"), "lowercase")
    }
}
