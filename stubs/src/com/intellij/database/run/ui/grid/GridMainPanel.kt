// Stand-in for the database grid's main panel.
package com.intellij.database.run.ui.grid

import java.awt.BorderLayout
import javax.swing.JPanel

open class GridMainPanel : JPanel(BorderLayout())
