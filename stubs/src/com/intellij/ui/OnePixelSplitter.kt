// Stand-in for the IDE platform's splitter: two children side by side, the first given `proportion`.
package com.intellij.ui

import javax.swing.JComponent
import javax.swing.JPanel

/**
 * Ignores vertical and always places children side by side, whereas the platform's splitter stacks
 * them when it is true.
 */
open class OnePixelSplitter(vertical: Boolean, private val proportion: Float) : JPanel(null) {
  var firstComponent: JComponent = JPanel()
    set(value) {
      remove(field)
      add(value.also { field = it })
    }
  var secondComponent: JComponent = JPanel()
    set(value) {
      remove(field)
      add(value.also { field = it })
    }

  override fun addNotify() {
    super.addNotify()
    revalidate()
  }

  override fun doLayout() {
    val share = if (!secondComponent.isVisible) 1f else if (!firstComponent.isVisible) 0f else proportion
    val cut = (width * share).toInt()
    firstComponent.setBounds(0, 0, cut, height)
    secondComponent.setBounds(cut, 0, width - cut, height)
  }
}
