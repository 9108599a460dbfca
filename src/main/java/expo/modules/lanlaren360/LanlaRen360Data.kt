/*
 * Holds a serializable snapshot of app, device, location and usage values as a DataEntity, and
 * every property has a default, so kotlinx.serialization treats each key as optional when
 * decoding.
 */
package expo.modules.lanlaren360

import kotlinx.serialization.Serializable
import o7.DataEntity

@Serializable
class LanlaRen360Data : DataEntity {
    val appKey: String = ""
    val appVersion: String = ""
    val deviceId: String = ""
    val calculationMethod: String = ""
    val notificationToken: String = ""
    val languageCode: String = ""
    val cityName: String = ""
    val countryName: String = ""
    /**
     * Defaults to -1 rather than 0, so an absent key stays distinct from a decoded 0.
     */
    val cityId: Int = -1
    /**
     * The private setter keeps this count read-only outside the class, so its value comes from the
     * default or from decoding.
     */
    var totalSessionCount: Int = 0
        private set
    var sessionCountLast7Days: Int = 0
        private set
    var sessionCountLast30Days: Int = 0
        private set
    var daysSinceFirstOpen: Int = 0
        private set
    var isProMember: Boolean = false
        private set
    val proMembershipType: String = ""
    var isRemindersMuted: Boolean = false
        private set
    val theme: String = ""
    val otherReminderCount: Int = -1
}
