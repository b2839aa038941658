// Example host: a tab-separated file shown as a data table with the view toggles, as an IDE would.
package example

import com.intellij.database.run.ui.grid.GridMainPanel
import com.intellij.openapi.Disposable
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.DataSink
import com.intellij.openapi.actionSystem.UiDataProvider
import com.intellij.openapi.actionSystem.ex.ActionUtil
import com.intellij.openapi.util.Disposer
import com.intellij.scientific.tables.api.DSTableDataChunk
import com.intellij.scientific.tables.api.DSTableDataRetrieverFromDataSource
import com.intellij.scientific.tables.panel.DSTable
import com.intellij.scientific.tables.panel.DS_TABLE_DATA_KEY
import java.awt.BorderLayout
import java.awt.event.WindowAdapter
import java.awt.event.WindowEvent
import java.io.File
import javax.swing.JFrame
import javax.swing.JPanel
import javax.swing.JScrollPane
import javax.swing.JTable
import javax.swing.SwingUtilities

/**
 * Serves tab-separated lines: column names, data types, then the cells as strings.
 */
class TsvDataSource(lines: List<String>) : DSTableDataRetrieverFromDataSource() {
  /**
   * The first line gives the column names and the second their types, so a list of fewer than two
   * lines throws here; nColumns follows the number of names.
   */
  private val names = lines[0].split('\t')
  private val types = lines[1].split('\t')
  /**
   * Each later line is one row. Kotlin's split keeps empty pieces, so "y, 3, empty, z" gives four
   * cells, the third of them empty.
   */
  private val rows = lines.drop(2).map { it.split('\t') }

  override val nRows get() = rows.size
  override val nColumns get() = names.size

  override fun getColumnName(index: Int) = names[index]

  override fun getColumnDataType(index: Int) = types[index]

  /**
   * Cells stay strings, in one list per column. For columns [0, 2] and rows 1 until 3, cols is
   * [[row 1 col 0, row 2 col 0], [row 1 col 2, row 2 col 2]]. Null columns means all of them.
   */
  override suspend fun loadChunk(start: Int, end: Int, columns: List<Int>?) =
    DSTableDataChunk((columns ?: names.indices).map { c -> rows.subList(start, end).map { it[c] } })

  /**
   * Builds the Swing table straight from the rows, not through loadChunk.
   */
  fun toJTable() = JTable(rows.map { it.toTypedArray<Any>() }.toTypedArray(), names.toTypedArray<Any>())
}

/** A table over [source]: its grid panel holds the view toggles and the rows. */
fun tableView(source: TsvDataSource, disposable: Disposable): JPanel {
  // Answers data requests for DS_TABLE_DATA_KEY, so an action event that starts at the grid or at
  // any child below it finds the table.
  val grid = object : GridMainPanel(), UiDataProvider {
    // Passing this makes the grid the table's component.
    val table = DSTable(this, disposable, source)

    override fun uiDataSnapshot(sink: DataSink) {
      sink[DS_TABLE_DATA_KEY] = table
    }
  }
  // The !! throws when no action group is registered under this id.
  val toolbar = ActionManager.getInstance()
    .createActionToolbar("DSTable", ActionUtil.getActionGroup("DS.Table.ViewGroup")!!, true)
  // Toggle events start their data lookup at the grid, where the table key is provided.
  toolbar.targetComponent = grid
  grid.add(toolbar.component, BorderLayout.NORTH)
  grid.add(JScrollPane(source.toJTable()), BorderLayout.CENTER)
  // The grid becomes child 0 of the returned panel, which is where the test reads it back.
  return JPanel(BorderLayout()).apply { add(grid) }
}

fun main(args: Array<String>) {
  val file = File(args[0])
  // Empty lines are dropped before the header rows are taken, so an empty line above the names
  // doesn't shift them. A line of only spaces is kept.
  val source = TsvDataSource(file.readLines().filter(String::isNotEmpty))
  // The frame and its components are built on the Swing event thread.
  SwingUtilities.invokeLater {
    val disposable = Disposable {}
    JFrame(file.name).apply {
      contentPane.add(tableView(source, disposable))
      defaultCloseOperation = JFrame.EXIT_ON_CLOSE
      addWindowListener(object : WindowAdapter() {
        // Window listeners run before the frame's close operation, so the disposable is disposed
        // before EXIT_ON_CLOSE ends the program.
        override fun windowClosing(e: WindowEvent) = Disposer.dispose(disposable)
      })
      setSize(900, 400)
      isVisible = true
    }
  }
}
