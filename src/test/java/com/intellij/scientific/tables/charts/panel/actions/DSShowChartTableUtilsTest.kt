/*
 * Drives the view toggles through the action manager against the example table view built from
 * four tab-separated lines. It checks which of the grid and the chart is visible and which toggle
 * is selected. Each press calls ToggleAction.actionPerformed with an event whose data lookup
 * starts at a given component, the grid by default. After Chart or Split, the view's first child
 * is expected to be a splitter whose second side is the chart. The chart's rows arrive
 * asynchronously, so the chart test polls for its page. The last test checks chunked loading on a
 * source of its own.
 */
package com.intellij.scientific.tables.charts.panel.actions

import com.intellij.charts.core.CHART_PAGE_DATA_KEY
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.DataSink
import com.intellij.openapi.actionSystem.ToggleAction
import com.intellij.openapi.actionSystem.UiDataProvider
import com.intellij.openapi.progress.util.ProgressIndicatorBase
import com.intellij.scientific.tables.panel.DSTable
import com.intellij.scientific.tables.panel.DS_TABLE_DATA_KEY
import com.intellij.ui.OnePixelSplitter
import example.TsvDataSource
import example.tableView
import kotlinx.coroutines.runBlocking
import javax.swing.JComponent
import javax.swing.JPanel
import kotlin.test.*

class DSShowChartTableUtilsTest {
  // The header has a carriage return inside the first name and an empty second name. The second
  // row puts y in an int32 column and leaves its float64 cell empty.
  private val source = TsvDataSource(listOf("a\rb\t\tf\ts", "int32\tint64\tfloat64\tobject", "1\t2\t.5\tx", "y\t3\t\tz"))
  private val view = tableView(source) {}
  // Captured at construction, before any toggle, while the view's only child is the grid.
  private val grid = view.getComponent(0) as JComponent
  // Read anew each time, since the view's first child is expected to be a splitter only after a
  // chart toggle has been pressed.
  private val chart get() = (view.getComponent(0) as OnePixelSplitter).secondComponent

  private fun action(id: String) = ActionManager.getInstance().getAction("DSShow${id}Action") as ToggleAction
  // A press flips the toggle: actionPerformed sets the opposite of what isSelected reports for an
  // event that starts at from.
  private fun press(id: String, from: JComponent = grid) = action(id).actionPerformed(AnActionEvent(from))
  private fun selected(id: String, from: JComponent = grid) = action(id).isSelected(AnActionEvent(from))

  @Test
  fun chartShowsTheTypedColumnsOnce() {
    press("Chart")
    val chart = chart
    assertTrue(chart.isVisible && !grid.isVisible)
    // The rows load off the UI thread.
    val page = (1..250).firstNotNullOf {
      // Each try waits 20 ms, so after 250 tries, about five seconds, firstNotNullOf throws.
      Thread.sleep(20)
      AnActionEvent(chart.getComponent(1) as JComponent).getData(CHART_PAGE_DATA_KEY)
    }
    val columns = page.dataFrame!!.columns
    // The carriage return is expected to be dropped from the first name, and the empty name to
    // become index.
    assertEquals(listOf("ab", "index", "f", "s"), columns.map { it.name })
    // Each declared type maps to a column class: int32 to IntColumn, int64 to LongColumn, float64
    // to DoubleColumn and object to StringColumn.
    assertEquals(listOf("IntColumn", "LongColumn", "DoubleColumn", "StringColumn"), columns.map { it.javaClass.simpleName })
    // Cells that don't parse as their type, y as an int and the empty float cell, are expected as
    // null.
    assertEquals(listOf(listOf(1, null), listOf(2L, 3L), listOf(.5, null), listOf("x", "z")), columns.map { it.values })
    // Going back to the table and then to the chart again must reuse the same chart component.
    press("Table")
    press("Chart")
    assertSame(chart, this.chart)
  }

  @Test
  fun tableShowsAloneFromEitherToolbar() {
    assertTrue(selected("Table"))
    press("Chart")
    // Pressing Table from inside the chart must act on the same table as pressing it from the
    // grid.
    press("Table", chart.getComponent(1) as JComponent)
    assertTrue(grid.isVisible && !chart.isVisible && selected("Table") && !selected("Chart"))
  }

  @Test
  fun splitShowsBothWithTheTableAtThreeTenths() {
    press("Split")
    assertTrue(grid.isVisible && chart.isVisible && selected("Split"))
    chart.parent.setSize(1000, 100)
    chart.parent.doLayout()
    // 1000 pixels times the table's share of 0.3 gives the 300 that the grid gets.
    assertEquals(300, grid.width)
  }

  @Test
  fun nothingChangesWithoutTableOrGridPanelOrOnASelectedToggle() {
    // A bare panel provides no DSTable, so this press must change nothing.
    press("Chart", JPanel())
    assertTrue(!selected("Chart", JPanel()))
    // Provides a DSTable whose component is a plain panel rather than a grid panel, so the toggle
    // must leave Table selected.
    val lone = object : JPanel(), UiDataProvider {
      override fun uiDataSnapshot(sink: DataSink) {
        sink[DS_TABLE_DATA_KEY] = DSTable(this, {}, source)
      }
    }
    JPanel().add(lone)
    press("Chart", lone)
    assertTrue(lone.isVisible && selected("Table", lone))
    // Pressing Chart a second time keeps Chart selected, because pressing a selected toggle
    // doesn't turn it off.
    press("Chart")
    press("Chart")
    assertTrue(selected("Chart"))
  }

  @Test
  fun loadInChunksPagesTheRangeAndReportsProgress() = runBlocking<Unit> {
    val source = TsvDataSource(listOf("n", "int32") + (0..5).map { "$it" })
    source.chunkSize = 2
    val indicator = ProgressIndicatorBase()
    val seen = mutableListOf<String>()
    // Rows 1 until 6 in chunks of 2 give [1, 3), [3, 5) and [5, 6). The fraction is read before
    // each update, so it lags: 0.0, then 2/5 = 0.4, then 4/5 = 0.8, and 1.0 after the loop.
    source.loadInChunks(indicator, 1, 6, null) { chunk, first -> seen += "$first ${chunk!!.cols} ${indicator.fraction}" }
    assertEquals(listOf("1 [[1, 2]] 0.0", "3 [[3, 4]] 0.4", "5 [[5]] 0.8"), seen)
    assertEquals(1.0, indicator.fraction)
  }
}
