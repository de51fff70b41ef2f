// Stand-in for Android Studio's observable properties.
package com.android.tools.idea.observable.core

import com.android.tools.idea.observable.AbstractProperty
import com.android.tools.idea.observable.ObservableValue

interface ObservableBool : ObservableValue<Boolean> {
    /** Follows this value, negated. */
    fun not(): ObservableBool = object : ObservableBool, ObservableValue<Boolean> by this {
        override fun get() = !this@ObservableBool.get()
    }
}

open class ValueProperty<T>(private var value: T) : AbstractProperty<T>() {
    override fun get() = value

    override fun set(value: T) {
        if (value != this.value) {
            this.value = value
            notifyChanged()
        }
    }
}

class BoolValueProperty(value: Boolean = false) : ValueProperty<Boolean>(value), ObservableBool

class StringValueProperty(value: String = "") : ValueProperty<String>(value)
