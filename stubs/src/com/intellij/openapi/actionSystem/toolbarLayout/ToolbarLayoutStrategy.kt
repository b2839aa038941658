// Stand-in for the IDE platform's toolbar layout strategies.
package com.intellij.openapi.actionSystem.toolbarLayout

enum class ToolbarLayoutStrategy { NOWRAP_STRATEGY }
