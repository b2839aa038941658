// Stand-in for the charts library's axes settings.
package com.intellij.charts.core.axes.settings

class AxesSettings
