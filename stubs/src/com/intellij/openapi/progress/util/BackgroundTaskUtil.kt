// Stand-in for the IDE's background task helper: a pooled thread.
package com.intellij.openapi.progress.util

import com.intellij.openapi.Disposable
import java.util.concurrent.Executors

object BackgroundTaskUtil {
    private val pool = Executors.newCachedThreadPool { Thread(it).apply { isDaemon = true } }

    fun executeOnPooledThread(parent: Disposable, runnable: Runnable) = pool.execute(runnable)
}
