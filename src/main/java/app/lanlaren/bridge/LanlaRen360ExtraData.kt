/*
 * Defines an 18-property record and a hand-written kotlinx.serialization serializer for it, with
 * the suppress and opt-in annotations allowing use of the library's internal descriptor class and
 * missing-field helper. The descriptor, childSerializers, serialize and deserialize all address
 * properties by the same index 0 to 17, which follows constructor order. Adding, removing or
 * reordering a property therefore means changing all four in step. serialize writes every element
 * in index order; deserialize reads elements in one fixed sequence or by index in any order,
 * records each in a bitmask, and throws unless all 18 were present.
 */
@file:Suppress("INVISIBLE_REFERENCE")
@file:OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)

package app.lanlaren.bridge

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

/**
 * Every property is non-null and has no default, so a decoded value always carries all 18 fields;
 * the constructor order is what the indices 0 to 17 in the serializer refer to.
 */
data class LanlaRen360ExtraData(
    val androidVersion: String,
    val appVersion: String,
    val calculationMethod: String,
    val cityId: Int,
    val cityName: String,
    val countryName: String,
    val deviceBrand: String,
    val deviceManufacturer: String,
    val deviceModel: String,
    val sessionsTotal: Int,
    val sessionCountLast7Days: Int,
    val sessionCountLast30Days: Int,
    val daysSinceFirstOpen: Int,
    val isProMember: Boolean,
    val proMembershipType: String,
    val isRemindersMuted: Boolean,
    val otherReminderCount: Int,
    val theme: String
) {
    /**
     * Exposes ExtraDataSerializer under the serializer() name that Json.encodeToString and
     * decodeFromString take as their first argument, so callers use it the way they would for an
     * annotated class.
     */
    companion object {
        fun serializer(): KSerializer<LanlaRen360ExtraData> = ExtraDataSerializer
    }

    /**
     * Implements GeneratedSerializer so that, besides reading and writing, it supplies
     * childSerializers, which the descriptor built with this object as its owner uses to describe
     * each element's type.
     */
    object ExtraDataSerializer : GeneratedSerializer<LanlaRen360ExtraData> {
        /**
         * Built once with capacity 18; each addElement call takes the next index, so the order
         * here must match the property order. Passing false marks the element as not optional,
         * which lets the missing-field check below report it by name. The serial name carries a
         * different package from this class and is the name formats see.
         */
        override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("expo.modules.lanlaren360.LanlaRen360ExtraData", this, 18).apply {
            addElement("androidVersion", false)
            addElement("appVersion", false)
            addElement("calculationMethod", false)
            addElement("cityId", false)
            addElement("cityName", false)
            addElement("countryName", false)
            addElement("deviceBrand", false)
            addElement("deviceManufacturer", false)
            addElement("deviceModel", false)
            addElement("sessionsTotal", false)
            addElement("sessionCountLast7Days", false)
            addElement("sessionCountLast30Days", false)
            addElement("daysSinceFirstOpen", false)
            addElement("isProMember", false)
            addElement("proMembershipType", false)
            addElement("isRemindersMuted", false)
            addElement("otherReminderCount", false)
            addElement("theme", false)
        }

        /**
         * Entry i lines up with field i: String's serializer where the property is a String, Int's
         * for an Int, Boolean's for a Boolean.
         */
        override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
            String.serializer(),
            String.serializer(),
            String.serializer(),
            Int.serializer(),
            String.serializer(),
            String.serializer(),
            String.serializer(),
            String.serializer(),
            String.serializer(),
            Int.serializer(),
            Int.serializer(),
            Int.serializer(),
            Int.serializer(),
            Boolean.serializer(),
            String.serializer(),
            Boolean.serializer(),
            Int.serializer(),
            String.serializer()
        )

        /**
         * Reads fields into local variables, with null for strings and zero or false for the rest
         * until read, then builds the object only after the bitmask shows every field arrived; a
         * field absent from the input therefore throws instead of leaving a zero or null in place.
         */
        override fun deserialize(decoder: Decoder): LanlaRen360ExtraData {
            val desc = descriptor
            val composite = decoder.beginStructure(desc)
            // One bit per field that was read
            var seen = 0
            var androidVersion: String? = null
            var appVersion: String? = null
            var calculationMethod: String? = null
            var cityId: Int = 0
            var cityName: String? = null
            var countryName: String? = null
            var deviceBrand: String? = null
            var deviceManufacturer: String? = null
            var deviceModel: String? = null
            var sessionsTotal: Int = 0
            var sessionCountLast7Days: Int = 0
            var sessionCountLast30Days: Int = 0
            var daysSinceFirstOpen: Int = 0
            var isProMember: Boolean = false
            var proMembershipType: String? = null
            var isRemindersMuted: Boolean = false
            var otherReminderCount: Int = 0
            var theme: String? = null

            // Formats that return true promise to supply every element exactly once in index
            // order, so the fields are read straight through without asking for indices; the
            // library's default answer is false, which sends decoding to the loop below.
            if (composite.decodeSequentially()) {
                androidVersion = composite.decodeStringElement(desc, 0)
                appVersion = composite.decodeStringElement(desc, 1)
                calculationMethod = composite.decodeStringElement(desc, 2)
                cityId = composite.decodeIntElement(desc, 3)
                cityName = composite.decodeStringElement(desc, 4)
                countryName = composite.decodeStringElement(desc, 5)
                deviceBrand = composite.decodeStringElement(desc, 6)
                deviceManufacturer = composite.decodeStringElement(desc, 7)
                deviceModel = composite.decodeStringElement(desc, 8)
                sessionsTotal = composite.decodeIntElement(desc, 9)
                sessionCountLast7Days = composite.decodeIntElement(desc, 10)
                sessionCountLast30Days = composite.decodeIntElement(desc, 11)
                daysSinceFirstOpen = composite.decodeIntElement(desc, 12)
                isProMember = composite.decodeBooleanElement(desc, 13)
                proMembershipType = composite.decodeStringElement(desc, 14)
                isRemindersMuted = composite.decodeBooleanElement(desc, 15)
                otherReminderCount = composite.decodeIntElement(desc, 16)
                theme = composite.decodeStringElement(desc, 17)
                // 262143 is 0x3ffff, that is 2 to the power 18 minus 1, the mask with all 18 field
                // bits set, since this path read every field.
                seen = 262143
            } else {
                // Asks the decoder which element comes next, so input keys may arrive in any
                // order.
                var more = true
                while (more) {
                    // DECODE_DONE ends the loop. A repeated index overwrites the earlier value and leaves
                    // its bit set. An index outside 0 to 17 throws UnknownFieldException.
                    when (val index = composite.decodeElementIndex(desc)) {
                        CompositeDecoder.DECODE_DONE -> more = false
                        0 -> {
                            androidVersion = composite.decodeStringElement(desc, 0)
                            // Field i sets bit 1 shl i: index 0 sets 0x1, and for example index 9
                            // sets 0x200, which is 512.
                            seen = seen or 0x1
                        }
                        1 -> {
                            appVersion = composite.decodeStringElement(desc, 1)
                            seen = seen or 0x2
                        }
                        2 -> {
                            calculationMethod = composite.decodeStringElement(desc, 2)
                            seen = seen or 0x4
                        }
                        3 -> {
                            cityId = composite.decodeIntElement(desc, 3)
                            seen = seen or 0x8
                        }
                        4 -> {
                            cityName = composite.decodeStringElement(desc, 4)
                            seen = seen or 0x10
                        }
                        5 -> {
                            countryName = composite.decodeStringElement(desc, 5)
                            seen = seen or 0x20
                        }
                        6 -> {
                            deviceBrand = composite.decodeStringElement(desc, 6)
                            seen = seen or 0x40
                        }
                        7 -> {
                            deviceManufacturer = composite.decodeStringElement(desc, 7)
                            seen = seen or 0x80
                        }
                        8 -> {
                            deviceModel = composite.decodeStringElement(desc, 8)
                            seen = seen or 0x100
                        }
                        9 -> {
                            sessionsTotal = composite.decodeIntElement(desc, 9)
                            seen = seen or 0x200
                        }
                        10 -> {
                            sessionCountLast7Days = composite.decodeIntElement(desc, 10)
                            seen = seen or 0x400
                        }
                        11 -> {
                            sessionCountLast30Days = composite.decodeIntElement(desc, 11)
                            seen = seen or 0x800
                        }
                        12 -> {
                            daysSinceFirstOpen = composite.decodeIntElement(desc, 12)
                            seen = seen or 0x1000
                        }
                        13 -> {
                            isProMember = composite.decodeBooleanElement(desc, 13)
                            seen = seen or 0x2000
                        }
                        14 -> {
                            proMembershipType = composite.decodeStringElement(desc, 14)
                            seen = seen or 0x4000
                        }
                        15 -> {
                            isRemindersMuted = composite.decodeBooleanElement(desc, 15)
                            seen = seen or 0x8000
                        }
                        16 -> {
                            otherReminderCount = composite.decodeIntElement(desc, 16)
                            seen = seen or 0x10000
                        }
                        // Index 17 is the last field and sets the highest bit, 0x20000, the top
                        // bit of the 0x3ffff mask.
                        17 -> {
                            theme = composite.decodeStringElement(desc, 17)
                            seen = seen or 0x20000
                        }
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
            // Pairs with beginStructure above and comes only after all element reads have
            // finished.
            composite.endStructure(desc)
            // All 18 fields are required
            if (262143 != (seen and 0x3ffff)) {
                // Masking to the low 18 bits and comparing with the full mask finds any clear bit;
                // for example input without theme leaves seen at 0x1ffff, so this call throws a
                // MissingFieldException naming theme, found from the clear bit's index in the
                // descriptor.
                throwMissingFieldException(seen, 262143, descriptor)
            }
            // Each !! here is on a string whose bit was set, and decodeStringElement returns a
            // non-null String, so none of them can throw after the check above.
            return LanlaRen360ExtraData(
                androidVersion!!,
                appVersion!!,
                calculationMethod!!,
                cityId,
                cityName!!,
                countryName!!,
                deviceBrand!!,
                deviceManufacturer!!,
                deviceModel!!,
                sessionsTotal,
                sessionCountLast7Days,
                sessionCountLast30Days,
                daysSinceFirstOpen,
                isProMember,
                proMembershipType!!,
                isRemindersMuted,
                otherReminderCount,
                theme!!
            )
        }

        /**
         * Writes all 18 elements unconditionally in index order, with the primitive call matching
         * each element's type in childSerializers, then ends the structure; output from here
         * always satisfies the all-fields check in deserialize.
         */
        override fun serialize(encoder: Encoder, value: LanlaRen360ExtraData) {
            val desc = descriptor
            val composite = encoder.beginStructure(desc)
            composite.encodeStringElement(desc, 0, value.androidVersion)
            composite.encodeStringElement(desc, 1, value.appVersion)
            composite.encodeStringElement(desc, 2, value.calculationMethod)
            composite.encodeIntElement(desc, 3, value.cityId)
            composite.encodeStringElement(desc, 4, value.cityName)
            composite.encodeStringElement(desc, 5, value.countryName)
            composite.encodeStringElement(desc, 6, value.deviceBrand)
            composite.encodeStringElement(desc, 7, value.deviceManufacturer)
            composite.encodeStringElement(desc, 8, value.deviceModel)
            composite.encodeIntElement(desc, 9, value.sessionsTotal)
            composite.encodeIntElement(desc, 10, value.sessionCountLast7Days)
            composite.encodeIntElement(desc, 11, value.sessionCountLast30Days)
            composite.encodeIntElement(desc, 12, value.daysSinceFirstOpen)
            composite.encodeBooleanElement(desc, 13, value.isProMember)
            composite.encodeStringElement(desc, 14, value.proMembershipType)
            composite.encodeBooleanElement(desc, 15, value.isRemindersMuted)
            composite.encodeIntElement(desc, 16, value.otherReminderCount)
            composite.encodeStringElement(desc, 17, value.theme)
            composite.endStructure(desc)
        }
    }
}
