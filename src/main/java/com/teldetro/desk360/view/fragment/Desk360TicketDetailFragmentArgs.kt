/*
 * Carries a ticket's status and id as navigation arguments, written to a Bundle and read back
 * under the same keys and defaults.
 */
package com.teldetro.desk360.view.fragment

import android.os.Bundle
import androidx.navigation.NavArgs

data class Desk360TicketDetailFragmentArgs(
    val ticketStatus: String = "Expired",
    val ticketId: Int
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("ticket_status", this.ticketStatus)
        result.putInt("ticket_id", this.ticketId)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): Desk360TicketDetailFragmentArgs {
            bundle.setClassLoader(Desk360TicketDetailFragmentArgs::class.java.classLoader)
            val ticketStatus: String
            if (bundle.containsKey("ticket_status")) {
                // A key that is present but holds null is rejected, unlike an absent key.
                ticketStatus = bundle.getString("ticket_status")
                    ?: throw IllegalArgumentException("Argument \"ticket_status\" is marked as non-null but was passed a null value.")
            } else {
                // An absent status key gets the same default as the constructor.
                ticketStatus = "Expired"
            }
            // The id has no default, so a Bundle without it cannot produce arguments.
            if (bundle.containsKey("ticket_id")) {
                return Desk360TicketDetailFragmentArgs(ticketStatus, bundle.getInt("ticket_id"))
            }
            throw IllegalArgumentException("Required argument \"ticket_id\" is missing and does not have an android:defaultValue")
        }
    }
}
