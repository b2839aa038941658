// Stand-in for the IDE platform's ActionUtil.
package com.intellij.openapi.actionSystem.ex

import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.ActionManager

object ActionUtil {
  fun getActionGroup(id: String) = ActionManager.getInstance().getAction(id) as? ActionGroup
}
