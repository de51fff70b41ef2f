// Stand-in for Android Studio's validators and the panel that shows their messages.
package com.android.tools.adtui.validation

import com.android.tools.idea.observable.ObservableValue
import com.android.tools.idea.observable.core.BoolValueProperty
import com.android.tools.idea.observable.core.ObservableBool
import com.intellij.openapi.Disposable
import java.awt.BorderLayout
import java.awt.Color
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.JPanel

interface Validator<T> {
    fun validate(value: T): Result

    /**
     * This stub has only OK and ERROR, while Android Studio's Severity also has INFO and WARNING.
     */
    enum class Severity { OK, ERROR }

    class Result(val severity: Severity, val message: String) {
        companion object {
            val OK = Result(Severity.OK, "")
        }
    }
}

/** Re-runs each validator whenever its value changes and shows the message of a failing one. */
class ValidatorPanel(parent: Disposable, innerPanel: JComponent) : JPanel(BorderLayout()) {
    private val failures = LinkedHashMap<Validator<*>, String>()
    private val hasErrors = BoolValueProperty()
    private val messageLabel = JLabel(" ").apply { foreground = Color.RED }

    init {
        add(innerPanel)
        add(messageLabel, BorderLayout.SOUTH)
    }

    fun <T> registerValidator(value: ObservableValue<T>, validator: Validator<T>) {
        val check = {
            val result = validator.validate(value.get())
            if (result.severity == Validator.Severity.ERROR) failures[validator] = result.message else failures.remove(validator)
            messageLabel.text = failures.values.firstOrNull() ?: " "
            hasErrors.set(failures.isNotEmpty())
        }
        value.addListener(check)
        check()
    }

    fun hasErrors(): ObservableBool = hasErrors
}
