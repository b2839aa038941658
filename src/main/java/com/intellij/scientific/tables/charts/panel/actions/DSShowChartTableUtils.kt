/*
 * Adds table, chart and split views to a data-science table. The first time a view is chosen,
 * setSelected wraps the existing grid panel and a new chart container side by side in a splitter,
 * and stores the splitter on the table component under SPLIT_KEY. Later calls to setSelected reuse
 * that splitter and only toggle the visibility of its two sides, and isSelected reads those
 * visibilities back. The chart container shows a loading panel after a delay while getDataFrame
 * loads every row on an IO coroutine. Back on the EDT it swaps in a ChartPage panel and points
 * both toolbars at it.
 */
package com.intellij.scientific.tables.charts.panel.actions

import com.intellij.charts.core.CHART_PAGE_DATA_KEY
import com.intellij.charts.core.ChartPage
import com.intellij.charts.core.axes.settings.AxesSettings
import com.intellij.charts.core.settings.ChartSettings
import com.intellij.charts.dataframe.DataFrame
import com.intellij.charts.dataframe.DataFrameImpl
import com.intellij.charts.dataframe.columns.DoubleColumn
import com.intellij.charts.dataframe.columns.IntColumn
import com.intellij.charts.dataframe.columns.LongColumn
import com.intellij.charts.dataframe.columns.StringColumn
import com.intellij.charts.settings.SeriesSettingsPanel
import com.intellij.database.DatabaseDataKeys
import com.intellij.database.datagrid.DataGrid
import com.intellij.database.run.ui.grid.GridMainPanel
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.DataSink
import com.intellij.openapi.actionSystem.UiDataProvider
import com.intellij.openapi.actionSystem.ex.ActionUtil
import com.intellij.openapi.actionSystem.toolbarLayout.ToolbarLayoutStrategy
import com.intellij.openapi.application.EDT
import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.openapi.progress.util.ProgressIndicatorBase
import com.intellij.openapi.ui.UiUtils
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.util.Key
import com.intellij.scientific.tables.api.DSTableDataRetrieverFromDataSource
import com.intellij.scientific.tables.charts.i18n.DSTableChartsBundle
import com.intellij.scientific.tables.panel.DSTable
import com.intellij.scientific.tables.panel.DS_TABLE_DATA_KEY
import com.intellij.scientific.tables.panel.actions.DSShowBaseAction
import com.intellij.scientific.tables.utils.launchIO
import com.intellij.ui.OnePixelSplitter
import com.intellij.ui.components.TwoSideComponent
import com.intellij.ui.dsl.builder.Align
import com.intellij.ui.dsl.builder.panel
import com.intellij.util.concurrency.EdtScheduler
import com.intellij.util.ui.JBUI
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.awt.BorderLayout
import java.awt.Dimension
import javax.swing.JComponent
import javax.swing.JPanel
import javax.swing.JProgressBar
import javax.swing.border.Border
import javax.swing.border.CompoundBorder

/**
 * Holds the splitter on the table component, so the split layout is built once per table and found
 * again by both public functions.
 */
private val SPLIT_KEY = Key.create<OnePixelSplitter>(
  "com.intellij.scientific.tables.panel.split"
)

/**
 * A false state returns at once, because turning one toggle off changes nothing and the next
 * selected type sets the visibility.
 */
fun setSelected(e: AnActionEvent, state: Boolean, type: DSShowBaseAction.ViewPageType) {
  if (!state) return

  val innerTable = e.getData(DS_TABLE_DATA_KEY) ?: return
  var splitter = innerTable.component.getClientProperty(SPLIT_KEY) as? OnePixelSplitter
  if (splitter == null) {
    val dataRetriever = innerTable.tableDataRetrieverFromDataSource ?: return
    val underlyingPanel = getUnderlyingPanel(e) ?: return
    // When no GridMainPanel child exists, nothing is built, the function returns below without
    // touching visibility, and a later call tries again.
    val gridPanel = underlyingPanel.components.filterIsInstance<GridMainPanel>().firstOrNull()
    if (gridPanel != null) {
      // The splitter is not vertical, so the grid and chart sit side by side, and the grid starts
      // with 30% of the width.
      splitter = object : OnePixelSplitter(false, 0.3f) {
        // Preferred height follows the grid, so adding the chart beside it does not change the
        // panel's height.
        override fun getPreferredSize(): Dimension = Dimension(
          super.getPreferredSize().width, gridPanel.preferredSize.height
        )
      }
      // Moving gridPanel into the splitter takes it out of underlyingPanel, since a Swing
      // component has one parent; the splitter is then added in its place.
      splitter.firstComponent = gridPanel
      splitter.secondComponent = createChartPanelAndGetComponent(innerTable, dataRetriever)
      underlyingPanel.add(splitter)
      UiUtils.putUserData(innerTable.component, SPLIT_KEY, splitter)
    }
  }

  if (splitter == null) return

  // SPLIT shows both sides, TABLE shows only the grid and CHART shows only the chart.
  splitter.firstComponent.isVisible = type == DSShowBaseAction.ViewPageType.SPLIT ||
                                          type == DSShowBaseAction.ViewPageType.TABLE
  splitter.secondComponent.isVisible = type == DSShowBaseAction.ViewPageType.SPLIT ||
                                           type == DSShowBaseAction.ViewPageType.CHART
}

/**
 * With no splitter only TABLE counts as selected; otherwise each type matches one visibility pair,
 * and both sides hidden matches no type.
 */
fun isSelected(e: AnActionEvent, type: DSShowBaseAction.ViewPageType): Boolean {
  val innerTable = e.getData(DS_TABLE_DATA_KEY) ?: return false
  val splitter = innerTable.component.getClientProperty(SPLIT_KEY) as? OnePixelSplitter ?:
    return type == DSShowBaseAction.ViewPageType.TABLE
  return when (type) {
    DSShowBaseAction.ViewPageType.TABLE -> splitter.firstComponent.isVisible &&
                                               !splitter.secondComponent.isVisible
    DSShowBaseAction.ViewPageType.CHART -> !splitter.firstComponent.isVisible &&
                                               splitter.secondComponent.isVisible
    DSShowBaseAction.ViewPageType.SPLIT -> splitter.firstComponent.isVisible &&
                                               splitter.secondComponent.isVisible
  }
}

/**
 * Returns the table component's parent, or the grandparent when that parent is a OnePixelSplitter.
 */
private fun getUnderlyingPanel(e: AnActionEvent): JComponent? {
  val innerTable = e.getData(DS_TABLE_DATA_KEY) ?: return null
  return when (val p = innerTable.component.parent) {
    is OnePixelSplitter -> p.parent as? JComponent
    else -> p as? JComponent
  }
}

/**
 * Returns the container at once; the chart replaces the loading panel later, once the data has
 * loaded off the EDT.
 */
private fun createChartPanelAndGetComponent(
  innerTable: DSTable,
  dataRetriever: DSTableDataRetrieverFromDataSource
): JPanel {
  val progressBar = JProgressBar()
  // Until the chart exists this panel is the toolbar target, so it gives toolbar actions the table
  // and its grid.
  val loadingPanel = object : JPanel(BorderLayout()), UiDataProvider {
    override fun uiDataSnapshot(sink: DataSink) {
      sink[DS_TABLE_DATA_KEY] = innerTable
      sink[DatabaseDataKeys.DATA_GRID_KEY] = innerTable.disposable as? DataGrid
    }
  }
  // Stays hidden unless loading takes longer than 500 ms, when the scheduled task below shows it.
  loadingPanel.isVisible = false
  loadingPanel.add(panel {
    row {
      panel {
        row {
          label(DSTableChartsBundle.message("chart.output.loading")).align(Align.CENTER)
        }
        row {
          cell(progressBar)
            .align(Align.CENTER)
        }
      }
    }.resizableRow()
  }, BorderLayout.CENTER)
  // Show the loading panel only if loading takes noticeable time
  val loadFuture = EdtScheduler.getInstance().schedule(500) {
    loadingPanel.isVisible = true
  }

  val actionManager = ActionManager.getInstance()
  val mainActionGroup = ActionUtil.getActionGroup("DS.Console.EditorChartResult.Group")!!
  val mainToolbar = actionManager.createActionToolbar("CHART_IN_JUPYTER_NOTE_TABLE", mainActionGroup, true)
  mainToolbar.component.isOpaque = false
  mainToolbar.component.border = JBUI.Borders.empty()
  mainToolbar.targetComponent = loadingPanel

  val secondActionGroup =  ActionUtil.getActionGroup("DS.Console.EditorChartResult.Group.Secondary")!!
  val secondaryToolbar = actionManager.createActionToolbar("CHART_IN_JUPYTER_NOTE_TABLE", secondActionGroup, true)
  secondaryToolbar.component.isOpaque = false
  secondaryToolbar.layoutStrategy = ToolbarLayoutStrategy.NOWRAP_STRATEGY
  secondaryToolbar.component.border = JBUI.Borders.empty()
  // Hidden until the chart is in place, when it is made visible on the EDT.
  secondaryToolbar.component.isVisible = false
  secondaryToolbar.targetComponent = loadingPanel

  val insets = JBUI.CurrentTheme.Toolbar.horizontalToolbarInsets()
  // The bottom inset is reduced by 1 to make room for the 1-pixel bottom line; fixed insets are
  // used when the theme gives none.
  val toolbarInsets: Border = if (insets == null) JBUI.Borders.empty(1, 0, 0, 5)
  else JBUI.Borders.empty(insets.top, insets.left, insets.bottom - 1, insets.right)
  val toolbarWrapper = TwoSideComponent(mainToolbar.component, secondaryToolbar.component).apply {
    isOpaque = false
    border = CompoundBorder(JBUI.Borders.customLine(JBUI.CurrentTheme.Editor.BORDER_COLOR, 0, 0, 1, 0),
                            toolbarInsets)
  }

  val chartContainer = JPanel(BorderLayout()).apply {
    isOpaque = false
    border = JBUI.Borders.customLine(JBUI.CurrentTheme.Editor.BORDER_COLOR, 1)
    add(toolbarWrapper, BorderLayout.NORTH)
    add(loadingPanel, BorderLayout.CENTER)
  }
  // Loading runs on an IO coroutine, and every change to the components happens back on the EDT.
  launchIO {
    val progressIndicator = object : ProgressIndicatorBase() {
      // Turns the 0.0 to 1.0 fraction into the bar's default 0 to 100 range, so 0.37 becomes 37.
      override fun setFraction(fraction: Double) {
        super.setFraction(fraction)
        progressBar.value = (fraction * 100).toInt()
      }
    }
    val dataFrame = getDataFrame(dataRetriever, progressIndicator)
    withContext(Dispatchers.EDT) {
      // Calls the DataFrame overload, which builds the ChartPage panel.
      val result = createChartPanelAndGetComponent(innerTable, dataFrame)
      mainToolbar.targetComponent = result
      secondaryToolbar.targetComponent = result
      secondaryToolbar.component.isVisible = true
      chartContainer.add(result, BorderLayout.CENTER)
      // Cancelling stops the delayed task from showing the loading panel; if it has already run,
      // the panel is removed here anyway.
      chartContainer.remove(loadingPanel)
      loadFuture.cancel()
    }
  }
  return chartContainer
}

private fun createChartPanelAndGetComponent(
  innerTable: DSTable,
  dataFrame: DataFrame
) : JComponent {
  val page = ChartPage(
    ChartSettings(
      AxesSettings(),
      emptyList()
    ),
    SeriesSettingsPanel.Mode.WITHOUT_COLUMNS_LIST
  )
  page.assignDataFrame(dataFrame)
  // Disposes the chart page together with the table.
  Disposer.register(innerTable.disposable, page)

  val containerComponent = object : JPanel(BorderLayout()), UiDataProvider {
    override fun uiDataSnapshot(sink: DataSink) {
      sink[CHART_PAGE_DATA_KEY] = page
      sink[DS_TABLE_DATA_KEY] = innerTable
      sink[DatabaseDataKeys.DATA_GRID_KEY] = innerTable.disposable as? DataGrid
    }
  }

  containerComponent.add(page.component, BorderLayout.CENTER)
  return containerComponent
}

private suspend fun getDataFrame(
  dataRetriever: DSTableDataRetrieverFromDataSource,
  progressIndicator: ProgressIndicator
) : DataFrame {
  progressIndicator.fraction = 0.0
  // Makes one empty list per column, in column order, to gather the cells of every chunk.
  val data = generateSequence { mutableListOf<Any?>() }.take(dataRetriever.nColumns).toList()
  // With the chunk size equal to the row count, rows 0 to nRows arrive in one chunk.
  dataRetriever.chunkSize = dataRetriever.nRows
  dataRetriever.loadInChunks(progressIndicator, 0, dataRetriever.nRows, null) { dataChunk, _ ->
    val cols = dataChunk?.cols ?: return@loadInChunks
    for (ind in 0..<dataRetriever.nColumns) data[ind].addAll(cols[ind])
  }
  val replaceWhitespaceRegex = Regex("[\\t\\n\\r]+")
  val columns = data.mapIndexed { ind, it ->
    val name = replaceWhitespaceRegex.replace(dataRetriever.getColumnName(ind), "").ifEmpty { "index" }
    val type = dataRetriever.getColumnDataType(ind)
    // The match ignores case, and a null type falls to StringColumn. Numeric columns parse only
    // String cells; a cell that is not a String, or will not parse, becomes null. For example, an
    // "int64" cell "42" gives 42L and "abc" gives null.
    when (type?.lowercase()) {
      "int8", "int16", "int32", "uint8", "uint16" -> IntColumn(name, it.map { v -> (v as? String)?.toIntOrNull() }.toMutableList())
      "int64", "uint32", "uint64" -> LongColumn(name, it.map { v -> (v as? String)?.toLongOrNull() }.toMutableList())
      "float32", "float64" -> DoubleColumn(name, it.map { v -> (v as? String)?.toDoubleOrNull() }.toMutableList())
      else -> StringColumn(name, it.map { v -> v?.toString() }.toMutableList())
    }
  }.toMutableList()
  // Marks loading complete only after every column has been converted.
  progressIndicator.fraction = 1.0
  return DataFrameImpl(
    columns
  )
}
