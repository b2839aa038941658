package com.intellij.scientific.tables.panel.actions

import com.intellij.openapi.actionSystem.ToggleAction

/**
 * Base of the toggles that switch a data table between its table, its chart, and both.
 */
abstract class DSShowBaseAction : ToggleAction() {
  enum class ViewPageType { TABLE, CHART, SPLIT }
}
