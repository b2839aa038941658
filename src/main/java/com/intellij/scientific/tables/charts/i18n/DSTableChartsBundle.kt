/*
 * Looks up the chart module's messages by key and fills in their placeholders from the given
 * params.
 */
package com.intellij.scientific.tables.charts.i18n

import com.intellij.DynamicBundle

/**
 * The chart module's messages.
 */
object DSTableChartsBundle : DynamicBundle("messages.DSTableChartsBundle") {
  fun message(key: String, vararg params: Any) = getMessage(key, *params)
}
