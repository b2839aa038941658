package com.intellij.scientific.tables.charts.panel.actions

import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.remoting.ActionRemoteBehaviorSpecification
import com.intellij.scientific.tables.panel.actions.DSShowBaseAction

/**
 * Shows the table and the chart side by side, keyed by ViewPageType.SPLIT like the
 * other two toggles.
 */
class DSShowSplitAction : DSShowBaseAction(), ActionRemoteBehaviorSpecification.Frontend {

  override fun isSelected(e: AnActionEvent): Boolean {
    return isSelected(e, DSShowBaseAction.ViewPageType.SPLIT)
  }

  override fun setSelected(e: AnActionEvent, state: Boolean) {
    setSelected(e, state, DSShowBaseAction.ViewPageType.SPLIT)
  }
}
