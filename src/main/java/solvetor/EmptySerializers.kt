package solvetor

/**
 * Shared empty serializer array.
 */
object EmptySerializers {
    @JvmField
    val EMPTY: Array<yc.b<*>> = emptyArray<yc.b<*>>()
}
