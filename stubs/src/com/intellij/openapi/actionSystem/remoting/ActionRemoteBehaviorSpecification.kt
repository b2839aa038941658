// Stand-in for the IDE platform's markers of where an action runs.
package com.intellij.openapi.actionSystem.remoting

interface ActionRemoteBehaviorSpecification {
  interface Frontend
}
