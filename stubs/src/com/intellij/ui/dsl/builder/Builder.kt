// Stand-in for the IDE platform's UI DSL: rows stacked top to bottom on a GridBagLayout.
package com.intellij.ui.dsl.builder

import java.awt.GridBagConstraints
import java.awt.GridBagLayout
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.JPanel

enum class Align { CENTER }

class Panel : JPanel(GridBagLayout()) {
  private var rows = 0

  fun row(init: Row.() -> Unit) = Row(this, rows++).apply(init)
}

class Row(private val parent: Panel, private val y: Int) {
  private val cells = mutableListOf<Cell>()

  fun label(text: String) = cell(JLabel(text))

  fun panel(init: Panel.() -> Unit) = cell(Panel().apply(init))

  fun cell(component: JComponent) = Cell(parent, component, GridBagConstraints().apply {
    gridx = cells.size
    gridy = y
  }).also { cells += it }

  fun resizableRow() = apply { cells.forEach { it.update { weighty = 1.0 } } }
}

class Cell(private val parent: Panel, private val component: JComponent, private val constraints: GridBagConstraints) {
  init {
    parent.add(component, constraints)
  }

  fun update(change: GridBagConstraints.() -> Unit) = apply {
    constraints.change()
    (parent.layout as GridBagLayout).setConstraints(component, constraints)
  }

  // The cell's anchor is the centre already; the extra room around it keeps it there.
  fun align(align: Align) = update { weightx = 1.0 }
}

fun panel(init: Panel.() -> Unit): JComponent = Panel().apply(init)
