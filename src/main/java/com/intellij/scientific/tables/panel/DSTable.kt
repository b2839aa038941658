package com.intellij.scientific.tables.panel

import com.intellij.openapi.Disposable
import com.intellij.openapi.actionSystem.DataKey
import com.intellij.scientific.tables.api.DSTableDataRetrieverFromDataSource
import javax.swing.JComponent

/**
 * A data table: its grid panel, what it is disposed with, and where its rows come from.
 */
class DSTable(
  val component: JComponent,
  val disposable: Disposable,
  val tableDataRetrieverFromDataSource: DSTableDataRetrieverFromDataSource?
)

val DS_TABLE_DATA_KEY = DataKey.create<DSTable>("DSTable")
