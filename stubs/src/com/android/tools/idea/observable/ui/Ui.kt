// Stand-in for Android Studio's properties of Swing components.
package com.android.tools.idea.observable.ui

import com.android.tools.idea.observable.AbstractProperty
import java.util.Optional
import javax.swing.JList
import javax.swing.event.DocumentEvent
import javax.swing.event.DocumentListener
import javax.swing.text.JTextComponent

/** Follows the component's text as it is typed. */
class TextProperty(private val component: JTextComponent) : AbstractProperty<String>() {
    init {
        component.document.addDocumentListener(object : DocumentListener {
            override fun insertUpdate(e: DocumentEvent) = notifyChanged()
            override fun removeUpdate(e: DocumentEvent) = notifyChanged()
            override fun changedUpdate(e: DocumentEvent) = notifyChanged()
        })
    }

    override fun get(): String = component.text

    override fun set(value: String) {
        if (value != component.text) component.text = value
    }
}

class SelectedListValueProperty<T : Any>(private val list: JList<T>) : AbstractProperty<Optional<T>>() {
    init {
        list.addListSelectionListener { if (!it.valueIsAdjusting) notifyChanged() }
    }

    override fun get(): Optional<T> = Optional.ofNullable(list.selectedValue)

    override fun set(value: Optional<T>) = list.setSelectedValue(value.orElse(null), true)
}
