package solvetor

/**
 * Hash code of a descriptor combined with the given type parameters and the
 * hashes of its element descriptors.
 */
public fun ad.e.typeHashCode(typeParams: Array<ad.e>): Int {
    var hashCode = n().hashCode() * 31 + typeParams.contentHashCode()
    val elements = ad.g_2.a(this)
    val descriptorsHash = elements.fold(1) { acc, desc -> 31 * acc + (desc.n()?.hashCode() ?: 0) }
    val annotationsHash = elements.fold(1) { acc, desc -> 31 * acc + (desc?.g()?.hashCode() ?: 0) }
    // Each part is combined with factor 31, so the order of elements changes the result.
    return ((hashCode * 31) + descriptorsHash) * 31 + annotationsHash
}
