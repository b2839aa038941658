// Stand-in for the charts library's series settings panel modes.
package com.intellij.charts.settings

class SeriesSettingsPanel {
  enum class Mode { WITHOUT_COLUMNS_LIST }
}
