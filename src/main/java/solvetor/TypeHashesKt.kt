package solvetor

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.elementDescriptors

/**
 * Hash code of a descriptor combined with the given type parameters and the
 * hashes of its element descriptors.
 */
public fun SerialDescriptor.typeHashCode(typeParams: Array<SerialDescriptor>): Int {
    var hashCode = serialName.hashCode() * 31 + typeParams.contentHashCode()
    val elements = elementDescriptors
    val descriptorsHash = elements.fold(1) { acc, desc -> 31 * acc + (desc.serialName?.hashCode() ?: 0) }
    val annotationsHash = elements.fold(1) { acc, desc -> 31 * acc + (desc?.annotations?.hashCode() ?: 0) }
    // Each part is combined with factor 31, so the order of elements changes the result.
    return ((hashCode * 31) + descriptorsHash) * 31 + annotationsHash
}
