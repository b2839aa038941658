// Stand-in for the database grid's data keys.
package com.intellij.database

import com.intellij.database.datagrid.DataGrid
import com.intellij.openapi.actionSystem.DataKey

object DatabaseDataKeys {
  val DATA_GRID_KEY = DataKey.create<DataGrid>("DataGrid")
}
