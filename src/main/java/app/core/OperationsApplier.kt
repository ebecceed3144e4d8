package app.core

import kotlin.Unit

object OperationsApplier {
    /**
     * Builds a block that applies each operation to [initialState] and [initialEffect],
     * passing the operation's position in [ops].
     */
    fun apply(ops: Array<ListOperation>, initialState: Flow2, initialEffect: Effect): suspend TaskScope.() -> Unit = {
        ops.forEachIndexed { index, op ->
            when (op) {
                ListOperation.NO_OP -> {}

                ListOperation.ADD -> Flow2.add(
                    initialState,
                    initialEffect,
                    index
                )

                ListOperation.REMOVE -> Flow2.remove(
                    initialState,
                    initialEffect,
                    index
                )
            }
        }
    }
}
