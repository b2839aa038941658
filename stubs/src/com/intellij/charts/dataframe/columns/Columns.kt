// Stand-in for the charts library's typed columns.
package com.intellij.charts.dataframe.columns

abstract class Column<out T>(val name: String, val values: List<T?>)

class IntColumn(name: String, values: List<Int?>) : Column<Int>(name, values)

class LongColumn(name: String, values: List<Long?>) : Column<Long>(name, values)

class DoubleColumn(name: String, values: List<Double?>) : Column<Double>(name, values)

class StringColumn(name: String, values: List<String?>) : Column<String>(name, values)
