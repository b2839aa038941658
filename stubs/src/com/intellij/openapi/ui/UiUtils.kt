// Stand-in for the IDE platform's UiUtils.
package com.intellij.openapi.ui

import com.intellij.openapi.util.Key
import javax.swing.JComponent

object UiUtils {
  fun <T> putUserData(component: JComponent, key: Key<T>, value: T) = component.putClientProperty(key, value)
}
