/*
 * Ties a selectable view-switch action to the chart page: reading and writing its selected state
 * both pass ViewPageType.CHART to the shared DSShowBaseAction logic.
 */
package com.intellij.scientific.tables.charts.panel.actions

import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.remoting.ActionRemoteBehaviorSpecification
import com.intellij.scientific.tables.panel.actions.DSShowBaseAction

/**
 * The Frontend marker has the platform run this action on the client side in remote development.
 */
class DSShowChartAction : DSShowBaseAction(), ActionRemoteBehaviorSpecification.Frontend {

  override fun isSelected(e: AnActionEvent): Boolean {
    return isSelected(e, DSShowBaseAction.ViewPageType.CHART)
  }

  override fun setSelected(e: AnActionEvent, state: Boolean) {
    setSelected(e, state, DSShowBaseAction.ViewPageType.CHART)
  }
}
