package com.pritetec.utils

import com.android.tools.adtui.validation.Validator
import java.net.URI

object ValidateUtils {
    // Dart file and folder names: lowercase letters, digits and underscores, starting with a letter.
    private val dartName = Regex("[a-z][a-z0-9_]*")

    private fun error(message: String) = Validator.Result(Validator.Severity.ERROR, message)

    /** An http or https url with a host. */
    fun validateServerUrl(url: String): Validator.Result {
        val uri = runCatching { URI(url.trim()) }.getOrNull()
        return when {
            uri == null -> error("Server Url is not a valid url")
            uri.scheme != "http" && uri.scheme != "https" -> error("Server Url must start with http:// or https://")
            uri.host.isNullOrEmpty() -> error("Server Url has no host")
            else -> Validator.Result.OK
        }
    }

    fun validateStringNotEmpty(value: String, fieldName: String): Validator.Result =
        if (value.isBlank()) error("$fieldName can not be empty") else Validator.Result.OK

    /** The prefix of the Dart file names, as in <prefix>_<file>.dart. */
    fun validatePageName(name: String): Validator.Result = when {
        name.isEmpty() -> error("Prefix Name can not be empty")
        !dartName.matches(name) -> error("Prefix Name must be lowercase letters, digits and underscores, starting with a letter")
        else -> Validator.Result.OK
    }

    /** Optional: empty passes. */
    fun validateFolderName(name: String): Validator.Result =
        if (name.isEmpty() || dartName.matches(name)) Validator.Result.OK
        else error("Folder Name must be lowercase letters, digits and underscores, starting with a letter")
}
