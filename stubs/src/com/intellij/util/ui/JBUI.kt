// Stand-in for the IDE platform's JBUI borders and theme values.
package com.intellij.util.ui

import java.awt.Color
import java.awt.Insets
import javax.swing.border.Border
import javax.swing.border.EmptyBorder
import javax.swing.border.MatteBorder

object JBUI {
  object Borders {
    /**
     * Sizes are used as given, whereas the platform's borders scale them for the screen.
     */
    fun empty(top: Int = 0, left: Int = 0, bottom: Int = 0, right: Int = 0): Border = EmptyBorder(top, left, bottom, right)

    fun customLine(color: Color, thickness: Int) = customLine(color, thickness, thickness, thickness, thickness)

    fun customLine(color: Color, top: Int, left: Int, bottom: Int, right: Int): Border =
      MatteBorder(top, left, bottom, right, color)
  }

  object CurrentTheme {
    object Toolbar {
      fun horizontalToolbarInsets(): Insets? = Insets(2, 2, 2, 2)
    }

    object Editor {
      val BORDER_COLOR: Color = Color.LIGHT_GRAY
    }
  }
}
