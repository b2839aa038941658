// Stand-in for the IDE platform's EdtScheduler.
package com.intellij.util.concurrency

import com.intellij.openapi.application.EDT
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class EdtScheduler {
  fun schedule(delayMillis: Long, task: () -> Unit) = CoroutineScope(Dispatchers.EDT).launch {
    delay(delayMillis)
    task()
  }

  companion object {
    /**
     * A new scheduler each call here, while the platform returns one shared instance.
     */
    fun getInstance() = EdtScheduler()
  }
}
