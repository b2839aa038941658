// Stand-in for the IDE platform's EdtScheduler.
package com.intellij.util.concurrency

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.swing.Swing

class EdtScheduler {
  fun schedule(delayMillis: Long, task: () -> Unit) = CoroutineScope(Dispatchers.Swing).launch {
    delay(delayMillis)
    task()
  }

  companion object {
    fun getInstance() = EdtScheduler()
  }
}
