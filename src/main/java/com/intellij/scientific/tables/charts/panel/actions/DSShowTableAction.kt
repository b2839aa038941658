/*
 * Mirrors the chart action for the table page: the selected-state query and update both delegate
 * to DSShowBaseAction with ViewPageType.TABLE, the only difference between the two actions.
 */
package com.intellij.scientific.tables.charts.panel.actions

import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.remoting.ActionRemoteBehaviorSpecification
import com.intellij.scientific.tables.panel.actions.DSShowBaseAction

/**
 * Frontend keeps this action client-side, matching the chart action.
 */
class DSShowTableAction : DSShowBaseAction(), ActionRemoteBehaviorSpecification.Frontend {

  override fun isSelected(e: AnActionEvent): Boolean {
    return isSelected(e, DSShowBaseAction.ViewPageType.TABLE)
  }

  override fun setSelected(e: AnActionEvent, state: Boolean) {
    setSelected(e, state, DSShowBaseAction.ViewPageType.TABLE)
  }
}
