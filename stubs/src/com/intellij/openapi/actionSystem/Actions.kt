// Stand-in for the IDE platform's action system: data keys, actions and toolbars read from plugin.xml.
package com.intellij.openapi.actionSystem

import com.intellij.openapi.actionSystem.toolbarLayout.ToolbarLayoutStrategy
import org.w3c.dom.Element
import java.awt.Component
import java.awt.FlowLayout
import javax.swing.JComponent
import javax.swing.JPanel
import javax.swing.JToggleButton
import javax.swing.Timer
import javax.xml.parsers.DocumentBuilderFactory

class DataKey<T>(val name: String) {
  companion object {
    /**
     * Each call makes a new key compared by identity, whereas the platform's create returns the
     * same key for a name it has seen before.
     */
    fun <T> create(name: String) = DataKey<T>(name)
  }
}

interface DataSink {
  operator fun <T> set(key: DataKey<T>, data: T?)
}

interface UiDataProvider {
  fun uiDataSnapshot(sink: DataSink)
}

class AnActionEvent(private val component: Component?) {
  @Suppress("UNCHECKED_CAST")
  fun <T> getData(key: DataKey<T>): T? {
    val values = HashMap<DataKey<*>, Any>()
    val sink = object : DataSink {
      override fun <T> set(key: DataKey<T>, data: T?) {
        if (data != null) values[key] = data
      }
    }
    var c = component
    while (c != null && key !in values) {
      (c as? UiDataProvider)?.uiDataSnapshot(sink)
      c = c.parent
    }
    return values[key] as T?
  }
}

abstract class AnAction {
  var text: String? = null

  abstract fun actionPerformed(e: AnActionEvent)
}

abstract class ToggleAction : AnAction() {
  abstract fun isSelected(e: AnActionEvent): Boolean

  abstract fun setSelected(e: AnActionEvent, state: Boolean)

  override fun actionPerformed(e: AnActionEvent) = setSelected(e, !isSelected(e))
}

class ActionGroup(val children: List<AnAction>) : AnAction() {
  override fun actionPerformed(e: AnActionEvent) {}
}

class ActionToolbar(group: ActionGroup) {
  val component: JComponent = JPanel(FlowLayout(FlowLayout.LEFT, 0, 0))
  var targetComponent: JComponent? = null
  var layoutStrategy: ToolbarLayoutStrategy? = null

  init {
    for (action in group.children) {
      val button = JToggleButton(action.text)
      val update = { button.isSelected = action is ToggleAction && action.isSelected(AnActionEvent(targetComponent)) }
      button.addActionListener {
        action.actionPerformed(AnActionEvent(targetComponent))
        update()
      }
      // Toggles follow changes made from elsewhere, such as another toolbar.
      Timer(200) { update() }.start()
      component.add(button)
    }
  }
}

class ActionManager private constructor() {
  private val actions = HashMap<String, AnAction>()

  init {
    val root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
      .parse(javaClass.getResourceAsStream("/META-INF/plugin.xml")).documentElement
    for (it in elements(root, "action")) {
      val action = Class.forName(it.getAttribute("class")).getDeclaredConstructor().newInstance() as AnAction
      action.text = it.getAttribute("text")
      actions[it.getAttribute("id")] = action
    }
    for (it in elements(root, "group")) {
      actions[it.getAttribute("id")] = ActionGroup(elements(it, "reference").map { ref -> actions.getValue(ref.getAttribute("ref")) })
    }
  }

  private fun elements(parent: Element, tag: String) =
    parent.getElementsByTagName(tag).let { nodes -> (0 until nodes.length).map { nodes.item(it) as Element } }

  fun getAction(id: String) = actions[id]

  /**
   * Place and orientation are ignored here, and buttons always run left to right; the platform's
   * toolbar honours both.
   */
  fun createActionToolbar(place: String, group: ActionGroup, horizontal: Boolean) = ActionToolbar(group)

  companion object {
    private val instance = ActionManager()

    fun getInstance() = instance
  }
}
