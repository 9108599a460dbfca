package app.lanlaren.bridge

import ad.e
import solvetor.f_2
import solvetor.g0_2
import solvetor.m_2
import solvetor.p_2
import solvetor.w_2
import solvetor.x_2

/**
 * All 18 properties are required. Their declaration order sets the field indices 0 to 17 that the
 * serializer below uses.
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
    companion object {
        fun serializer(): yc.b<LanlaRen360ExtraData> = ExtraDataSerializer
    }

    object ExtraDataSerializer : m_2<LanlaRen360ExtraData> {
        /**
         * The count 18 must equal the number of names added here. Each name's position is its
         * index in decode and encode.
         */
        val descriptor: e = x_2("expo.modules.lanlaren360.LanlaRen360ExtraData", this, 18).apply {
            c("androidVersion", false)
            c("appVersion", false)
            c("calculationMethod", false)
            c("cityId", false)
            c("cityName", false)
            c("countryName", false)
            c("deviceBrand", false)
            c("deviceManufacturer", false)
            c("deviceModel", false)
            c("sessionsTotal", false)
            c("sessionCountLast7Days", false)
            c("sessionCountLast30Days", false)
            c("daysSinceFirstOpen", false)
            c("isProMember", false)
            c("proMembershipType", false)
            c("isRemindersMuted", false)
            c("otherReminderCount", false)
            c("theme", false)
        }

        override fun a(): e = descriptor

        /**
         * Entry i lines up with field i: g0_2 where the property is a String, p_2 for an Int, f_2
         * for a Boolean.
         */
        override fun c(): Array<yc.b<*>> = arrayOf(
            g0_2,
            g0_2,
            g0_2,
            p_2,
            g0_2,
            g0_2,
            g0_2,
            g0_2,
            g0_2,
            p_2,
            p_2,
            p_2,
            p_2,
            f_2,
            g0_2,
            f_2,
            p_2,
            g0_2
        )

        override fun e(decoder: bd.e): LanlaRen360ExtraData {
            val desc = descriptor
            val composite = decoder.c(desc)
            // One bit per field that was read
            var seen = 0
            // Ints and Booleans start at 0 or false, so only the bits in seen can tell a missing
            // field from a real zero or false.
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

            // This branch reads every field once, in index order, so all 18 bits are set together.
            if (composite.l()) {
                androidVersion = composite.m(desc, 0)
                appVersion = composite.m(desc, 1)
                calculationMethod = composite.m(desc, 2)
                cityId = composite.t(desc, 3)
                cityName = composite.m(desc, 4)
                countryName = composite.m(desc, 5)
                deviceBrand = composite.m(desc, 6)
                deviceManufacturer = composite.m(desc, 7)
                deviceModel = composite.m(desc, 8)
                sessionsTotal = composite.t(desc, 9)
                sessionCountLast7Days = composite.t(desc, 10)
                sessionCountLast30Days = composite.t(desc, 11)
                daysSinceFirstOpen = composite.t(desc, 12)
                isProMember = composite.h(desc, 13)
                proMembershipType = composite.m(desc, 14)
                isRemindersMuted = composite.h(desc, 15)
                otherReminderCount = composite.t(desc, 16)
                theme = composite.m(desc, 17)
                // 262143 is 0x3ffff, which has bits 0 to 17 set.
                seen = 262143
            } else {
                var more = true
                while (more) {
                    // -1 ends the loop. A repeated index overwrites the earlier value and leaves
                    // its bit set. An index outside 0 to 17 throws yc.g_2.
                    when (val index = composite.r(desc)) {
                        -1 -> more = false
                        0 -> {
                            androidVersion = composite.m(desc, 0)
                            seen = seen or 0x1
                        }
                        1 -> {
                            appVersion = composite.m(desc, 1)
                            seen = seen or 0x2
                        }
                        2 -> {
                            calculationMethod = composite.m(desc, 2)
                            seen = seen or 0x4
                        }
                        3 -> {
                            cityId = composite.t(desc, 3)
                            seen = seen or 0x8
                        }
                        4 -> {
                            cityName = composite.m(desc, 4)
                            seen = seen or 0x10
                        }
                        5 -> {
                            countryName = composite.m(desc, 5)
                            seen = seen or 0x20
                        }
                        6 -> {
                            deviceBrand = composite.m(desc, 6)
                            seen = seen or 0x40
                        }
                        7 -> {
                            deviceManufacturer = composite.m(desc, 7)
                            seen = seen or 0x80
                        }
                        8 -> {
                            deviceModel = composite.m(desc, 8)
                            seen = seen or 0x100
                        }
                        9 -> {
                            sessionsTotal = composite.t(desc, 9)
                            seen = seen or 0x200
                        }
                        10 -> {
                            sessionCountLast7Days = composite.t(desc, 10)
                            seen = seen or 0x400
                        }
                        11 -> {
                            sessionCountLast30Days = composite.t(desc, 11)
                            seen = seen or 0x800
                        }
                        12 -> {
                            daysSinceFirstOpen = composite.t(desc, 12)
                            seen = seen or 0x1000
                        }
                        13 -> {
                            isProMember = composite.h(desc, 13)
                            seen = seen or 0x2000
                        }
                        14 -> {
                            proMembershipType = composite.m(desc, 14)
                            seen = seen or 0x4000
                        }
                        15 -> {
                            isRemindersMuted = composite.h(desc, 15)
                            seen = seen or 0x8000
                        }
                        16 -> {
                            otherReminderCount = composite.t(desc, 16)
                            seen = seen or 0x10000
                        }
                        17 -> {
                            theme = composite.m(desc, 17)
                            seen = seen or 0x20000
                        }
                        else -> throw yc.g_2(index)
                    }
                }
            }
            // Called once all fields have been read, before the required-field check below.
            composite.a(desc)
            // All 18 fields are required
            if (262143 != (seen and 0x3ffff)) {
                w_2.a(seen, 262143, descriptor)
            }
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

        override fun d(encoder: bd.f_2, value: LanlaRen360ExtraData) {
            val desc = descriptor
            val composite = encoder.c(desc)
            // Fields are written in index order, with the same indices the decoder expects. Every
            // field is written, including zero and false values.
            composite.g(desc, 0, value.androidVersion)
            composite.g(desc, 1, value.appVersion)
            composite.g(desc, 2, value.calculationMethod)
            composite.o(desc, 3, value.cityId)
            composite.g(desc, 4, value.cityName)
            composite.g(desc, 5, value.countryName)
            composite.g(desc, 6, value.deviceBrand)
            composite.g(desc, 7, value.deviceManufacturer)
            composite.g(desc, 8, value.deviceModel)
            composite.o(desc, 9, value.sessionsTotal)
            composite.o(desc, 10, value.sessionCountLast7Days)
            composite.o(desc, 11, value.sessionCountLast30Days)
            composite.o(desc, 12, value.daysSinceFirstOpen)
            composite.l(desc, 13, value.isProMember)
            composite.g(desc, 14, value.proMembershipType)
            composite.l(desc, 15, value.isRemindersMuted)
            composite.o(desc, 16, value.otherReminderCount)
            composite.g(desc, 17, value.theme)
            // Closes the composite only after all 18 fields are written.
            composite.a(desc)
        }
    }
}
