package solvetor

import kotlinx.serialization.KSerializer

/**
 * Shared empty serializer array.
 */
object EmptySerializers {
    @JvmField
    val EMPTY: Array<KSerializer<*>> = emptyArray<KSerializer<*>>()
}
