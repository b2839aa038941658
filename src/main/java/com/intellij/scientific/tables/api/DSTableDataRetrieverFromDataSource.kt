package com.intellij.scientific.tables.api

import com.intellij.openapi.progress.ProgressIndicator

/**
 * Reads a table's rows from its data source, a chunk at a time.
 */
abstract class DSTableDataRetrieverFromDataSource {
  abstract val nRows: Int
  abstract val nColumns: Int

  abstract fun getColumnName(index: Int): String

  abstract fun getColumnDataType(index: Int): String?

  /** Loads rows [start] until [end] of [columns], or of all columns when null. */
  protected abstract suspend fun loadChunk(start: Int, end: Int, columns: List<Int>?): DSTableDataChunk?

  var chunkSize = 1000

  suspend fun loadInChunks(
    indicator: ProgressIndicator,
    start: Int,
    end: Int,
    columns: List<Int>?,
    consumer: (DSTableDataChunk?, Int) -> Unit
  ) {
    var first = start
    while (first < end) {
      val last = minOf(first + chunkSize, end)
      consumer(loadChunk(first, last, columns), first)
      indicator.fraction = (last - start).toDouble() / (end - start)
      first = last
    }
  }
}

/** The cells of a range of rows, one list a column. */
class DSTableDataChunk(val cols: List<List<Any?>>)
