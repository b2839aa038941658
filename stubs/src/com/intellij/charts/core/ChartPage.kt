// Stand-in for the charts library's page: in place of drawing, it lists the columns of its data frame.
package com.intellij.charts.core

import com.intellij.charts.core.settings.ChartSettings
import com.intellij.charts.dataframe.DataFrame
import com.intellij.charts.settings.SeriesSettingsPanel
import com.intellij.openapi.Disposable
import com.intellij.openapi.actionSystem.DataKey
import javax.swing.JTextArea

val CHART_PAGE_DATA_KEY = DataKey.create<ChartPage>("ChartPage")

class ChartPage(val settings: ChartSettings, val mode: SeriesSettingsPanel.Mode) : Disposable {
  val component = JTextArea().apply { isEditable = false }
  var dataFrame: DataFrame? = null
    private set

  fun assignDataFrame(dataFrame: DataFrame) {
    this.dataFrame = dataFrame
    component.text = dataFrame.columns.joinToString("\n") {
      "${it.name} (${it.javaClass.simpleName}): ${it.values.joinToString()}"
    }
  }

  override fun dispose() {}
}
