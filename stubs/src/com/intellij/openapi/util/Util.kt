// Stand-in for the IDE platform's Key and Disposer.
package com.intellij.openapi.util

import com.intellij.openapi.Disposable
class Key<T>(val name: String) {
  companion object {
    fun <T> create(name: String) = Key<T>(name)
  }
}

object Disposer {
  private val children = HashMap<Disposable, MutableList<Disposable>>()

  fun register(parent: Disposable, child: Disposable) {
    children.getOrPut(parent) { mutableListOf() } += child
  }

  /**
   * Unlike the platform's Disposer, a child disposed on its own here stays listed under its
   * parent.
   */
  fun dispose(d: Disposable) {
    children.remove(d)?.forEach(::dispose)
    d.dispose()
  }
}
