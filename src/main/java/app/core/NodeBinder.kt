package app.core

import kotlin.jvm.functions.Function1

import app.core.ld3
import app.core.qd3

/**
 * Modifier element that creates a [TransformNode] holding [state] and keeps it in sync on update.
 */
private class NodeBinder(private val state: Function1<Any?, Any?>) :
  qd3() {
  override fun e(): ld3 {
    // The node starts with the element's state so its first use needs no update.
    return TransformNode().also { it.transform = state }
  }

  override fun hashCode(): Int = state.hashCode()

  /**
   * Equality uses the state's identity, so an equal but distinct state counts as a change.
   */
  override fun equals(other: Any?): Boolean =
    if (other === this) true
    else if (other !is NodeBinder) false else other.state === state

  override fun f(node: ld3) {
    (node as TransformNode).apply { if (transform !== state) transform = state }
  }
}
