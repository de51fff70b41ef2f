// Stand-in for Android Studio's observable values: listeners run on every change.
package com.android.tools.idea.observable

import java.util.concurrent.CopyOnWriteArrayList

interface ObservableValue<T> {
    fun get(): T
    fun addListener(listener: () -> Unit)
    fun removeListener(listener: () -> Unit)
}

abstract class AbstractProperty<T> : ObservableValue<T> {
    private val listeners = CopyOnWriteArrayList<() -> Unit>()

    abstract fun set(value: T)
    override fun addListener(listener: () -> Unit) {
        listeners += listener
    }

    override fun removeListener(listener: () -> Unit) {
        listeners -= listener
    }

    protected fun notifyChanged() = listeners.forEach { it() }
}

class BindingsManager {
    /** The target takes the source's value now and on every change. */
    fun <T> bind(target: AbstractProperty<T>, source: ObservableValue<T>) {
        target.set(source.get())
        source.addListener { target.set(source.get()) }
    }
}

class ListenerManager {
    private val registered = mutableListOf<Pair<ObservableValue<*>, () -> Unit>>()

    /** Calls the consumer now and on every change. */
    fun <T> listenAndFire(source: ObservableValue<T>, consumer: (T) -> Unit) {
        val listener = { consumer(source.get()) }
        source.addListener(listener)
        registered += source to listener
        listener()
    }

    fun releaseAll() {
        registered.forEach { (source, listener) -> source.removeListener(listener) }
        registered.clear()
    }
}
