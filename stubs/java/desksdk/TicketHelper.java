// Stand-in for the support-desk SDK (desksdk): the ticket screens. It counts the times the ticket list was
// shown and builds an intent that carries the ticket; there are no screens.
package desksdk;

import android.content.Context;
import android.content.Intent;

public final class TicketHelper {
    public static final String ACTION_OPEN_TICKET = "desksdk.action.OPEN_TICKET";
    public static final String EXTRA_TICKET_ID = "desksdk.extra.TICKET_ID";
    /** How many times show() was called. */
    public static int shownCount;

    private TicketHelper() {
    }

    public static void show() {
        shownCount++;
    }

    /** The ticket the given id names. */
    public static String resolveTicket(String ticketId) {
        return ticketId;
    }

    public static Intent buildIntent(Context context, String ticket) {
        return new Intent(ACTION_OPEN_TICKET).setPackage(context.getPackageName())
                .putExtra(EXTRA_TICKET_ID, ticket).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
