/*
 * A mutable reminder record that kotlinx.serialization can encode and decode; every property has a
 * default, so missing fields fall back to these values.
 */
package expo.modules.namazandroiddatamigrator

import kotlinx.serialization.Serializable
import com.fendanix.android.namazvakitleri.entity.model.NvTime
import reminders.Reminder

@Serializable
class NvReminder : Reminder {
    var id: Int = 0
    var time: NvTime = NvTime.IMSAK
    var delta: Int = 0
    var isEnabled: Boolean = true
    var shouldVibrate: Boolean = false
    var shouldRepeat: Boolean = true
    /**
     * Holds seven flags, all true by default; each instance gets its own mutable list.
     */
    var daysToRepeat: MutableList<Boolean> = mutableListOf(true, true, true, true, true, true, true)
    var alertUri: String? = null
    var label: String? = null
}
