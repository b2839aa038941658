// Stand-in for the charts library's data frame.
package com.intellij.charts.dataframe

import com.intellij.charts.dataframe.columns.Column

interface DataFrame {
  val columns: List<Column<*>>
}

class DataFrameImpl(override val columns: List<Column<*>>) : DataFrame
