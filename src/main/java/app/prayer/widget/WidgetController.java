/*
 * Collects every placed widget instance across a fixed set of provider classes, builds each one's
 * views through the renderer its provider class maps to, and pushes them to AppWidgetManager. One
 * shared instance lives in a static field, created by the first getInstance call with the Context
 * passed at that time. scheduleNextUpdate cancels the pending periodic broadcast, refreshes the
 * widgets, and, when exact alarms are allowed, sets one alarm just after the next minute boundary,
 * aimed at the update receiver. Cancelling and scheduling both use the PendingIntent from
 * getUpdatePendingIntent, so a cancel always matches the alarm that was set.
 */
package app.prayer.widget;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.format.DateUtils;

import com.fendanix.android.namazvakitleri.widget.BaseNvAppWidgetProvider;
import com.fendanix.android.namazvakitleri.widget.NvAppWidgetProvider;
import com.fendanix.android.namazvakitleri.widget.NvAppWidgetProvider1by4;
import com.fendanix.android.namazvakitleri.widget.NvAppWidgetProvider2by4;
import com.fendanix.android.namazvakitleri.widget.NvAppWidgetProviderPro1by1SolidNextTime;
import com.fendanix.android.namazvakitleri.widget.NvAppWidgetProviderPro1by1TransparentCountdown;
import com.fendanix.android.namazvakitleri.widget.NvAppWidgetProviderPro1by1TransparentNextTime;
import com.fendanix.android.namazvakitleri.widget.NvAppWidgetProviderPro1by2TransparentCountdown;
import com.fendanix.android.namazvakitleri.widget.NvAppWidgetProviderPro1by4SolidCountdown;
import com.fendanix.android.namazvakitleri.widget.NvAppWidgetProviderPro1by4SolidTimetable;
import com.fendanix.android.namazvakitleri.widget.NvAppWidgetProviderPro2by4SolidTimetable;
import com.fendanix.android.namazvakitleri.widget.NvWidgetUpdateReceiver;
import com.fendanix.android.namazvakitleri.widget.Widget2x2;

import com.google.common.primitives.Ints;

import java.util.List;

public class WidgetController {
    private static WidgetController instance;
    private final AppWidgetManager appWidgetManager;
    private final Context context;
    private final String logTag = "NvWidgetController - ";

    /**
     * This order sets the order of IDs from getAllWidgetIds. A class added here also needs a
     * branch in getRenderer, or its widgets get the fallback renderer.
     */
    static final List<Class<? extends BaseNvAppWidgetProvider>> providerClasses = ImmutableLists.asUnmodifiableList(new Class[]{NvAppWidgetProvider.class, Widget2x2.class, NvAppWidgetProvider1by4.class, NvAppWidgetProvider2by4.class, NvAppWidgetProviderPro1by1SolidNextTime.class, NvAppWidgetProviderPro1by1TransparentCountdown.class, NvAppWidgetProviderPro1by1TransparentNextTime.class, NvAppWidgetProviderPro1by2TransparentCountdown.class, NvAppWidgetProviderPro1by4SolidCountdown.class, NvAppWidgetProviderPro1by4SolidTimetable.class, NvAppWidgetProviderPro2by4SolidTimetable.class});

    WidgetController(Context context) {
        this.context = context;
        this.appWidgetManager = AppWidgetManager.getInstance(context);
    }

    /**
     * Starts from an empty array, so the result is empty rather than null when no widget is
     * placed; Ints.concat builds a new array on each pass.
     */
    private int[] getAllWidgetIds() {
        int[] allWidgets = new int[0];
        for (Class<? extends BaseNvAppWidgetProvider> cls : providerClasses) {
            allWidgets = Ints.concat(allWidgets, this.appWidgetManager.getAppWidgetIds(new ComponentName(this.context, cls)));
        }
        return allWidgets;
    }

    /**
     * Lazy creation with no synchronization; once the instance exists, the context argument of
     * later calls is ignored.
     */
    public static WidgetController getInstance(Context context) {
        if (instance == null) {
            instance = new WidgetController(context);
        }
        return instance;
    }

    /**
     * Matches on the fully qualified class name, because ComponentName carries only the name
     * string. An unmatched name is reported, and the widget is drawn with the NvAppWidgetProvider
     * renderer instead of failing.
     */
    private WidgetRenderer getRenderer(ComponentName componentName) {
        String className = componentName.getClassName();
        if (NvAppWidgetProvider.class.getName().equals(className)) {
            return NvAppWidgetProvider.createRenderer(this.context);
        }
        if (Widget2x2.class.getName().equals(className)) {
            return Widget2x2.createRenderer(this.context);
        }
        if (NvAppWidgetProvider1by4.class.getName().equals(className)) {
            return NvAppWidgetProvider1by4.createRenderer(this.context);
        }
        if (NvAppWidgetProvider2by4.class.getName().equals(className)) {
            return NvAppWidgetProvider2by4.createRenderer(this.context);
        }
        if (NvAppWidgetProviderPro1by1SolidNextTime.class.getName().equals(className)) {
            return NvAppWidgetProviderPro1by1SolidNextTime.createRenderer(this.context);
        }
        if (NvAppWidgetProviderPro1by1TransparentCountdown.class.getName().equals(className)) {
            return NvAppWidgetProviderPro1by1TransparentCountdown.createRenderer(this.context);
        }
        if (NvAppWidgetProviderPro1by1TransparentNextTime.class.getName().equals(className)) {
            return NvAppWidgetProviderPro1by1TransparentNextTime.createRenderer(this.context);
        }
        if (NvAppWidgetProviderPro1by2TransparentCountdown.class.getName().equals(className)) {
            return NvAppWidgetProviderPro1by2TransparentCountdown.createRenderer(this.context);
        }
        if (NvAppWidgetProviderPro1by4SolidCountdown.class.getName().equals(className)) {
            return NvAppWidgetProviderPro1by4SolidCountdown.createRenderer(this.context);
        }
        if (NvAppWidgetProviderPro1by4SolidTimetable.class.getName().equals(className)) {
            return NvAppWidgetProviderPro1by4SolidTimetable.createRenderer(this.context);
        }
        if (NvAppWidgetProviderPro2by4SolidTimetable.class.getName().equals(className)) {
            return NvAppWidgetProviderPro2by4SolidTimetable.createRenderer(this.context);
        }
        Logger.printException(new RuntimeException("Can't find renderer for provider: " + componentName.getClassName()));
        Logger.printTaggedWarning(this.logTag, "Falling back to default renderer");
        return NvAppWidgetProvider.createRenderer(this.context);
    }

    /**
     * Request code 0 plus an equal intent on every call make FLAG_UPDATE_CURRENT return the same
     * PendingIntent each time, which lets cancel find the alarm. FLAG_IMMUTABLE is added only from
     * API 23, where the flag exists.
     */
    private PendingIntent getUpdatePendingIntent(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return PendingIntent.getBroadcast(context, 0, createUpdateIntent(context), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }
        return PendingIntent.getBroadcast(context, 0, createUpdateIntent(context), PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * IDs with no provider info, such as a widget that has been removed, are skipped. Each widget
     * gets a fresh renderer, which loads its data in its constructor.
     */
    private void updateWidgets(int[] appWidgetIds) {
        for (int appWidgetId : appWidgetIds) {
            AppWidgetProviderInfo appWidgetInfo = this.appWidgetManager.getAppWidgetInfo(appWidgetId);
            if (appWidgetInfo != null) {
                this.appWidgetManager.updateAppWidget(appWidgetId, getRenderer(appWidgetInfo.provider).getViews());
            }
        }
    }

    public void cancelUpdates(Context context) {
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(getUpdatePendingIntent(context));
    }

    /**
     * With no widgets placed, this stops the periodic alarm. Otherwise an empty argument means
     * every known widget, and explicit IDs are updated as given.
     */
    public void refreshWidgets(int... appWidgetIds) {
        if (!hasWidgets()) {
            cancelUpdates(this.context);
        } else if (appWidgetIds.length == 0) {
            updateWidgets(getAllWidgetIds());
        } else {
            updateWidgets(appWidgetIds);
        }
        // When called with no arguments the array is empty, so this loop does nothing.
        updateWidgets(appWidgetIds);
    }

    public void scheduleNextUpdate() {
        AlarmManager alarmManager = (AlarmManager) this.context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent updatePendingIntent = getUpdatePendingIntent(this.context);
        // Cancelled first so at most one alarm is pending. If no widget exists, the method returns
        // here and nothing re-arms the alarm.
        alarmManager.cancel(updatePendingIntent);
        if (!hasWidgets()) {
            return;
        }
        refreshWidgets();
        // From API 31, exact alarms need permission; if it is missing, only a warning is logged
        // and no alarm is set. Example: at 10:00:25.300, now % 60000 = 25300, so 60000 - 25300 +
        // 1000 = 35700 ms and the alarm fires at 10:01:01.000. RTC does not wake a sleeping
        // device.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !alarmManager.canScheduleExactAlarms()) {
            Logger.printTaggedWarning(this.logTag, "Can't schedule exact alarm in updateWidgetsAndScheduleNextUpdate");
        } else {
            // Fire one second after the start of the next minute
            alarmManager.setExact(AlarmManager.RTC, DateUtils.SECOND_IN_MILLIS + (((System.currentTimeMillis() % DateUtils.MINUTE_IN_MILLIS) * -1) + DateUtils.MINUTE_IN_MILLIS) + System.currentTimeMillis(), updatePendingIntent);
        }
    }

    /**
     * The component and the action are both part of PendingIntent identity, so changing either one
     * stops cancel from matching alarms already set.
     */
    public Intent createUpdateIntent(Context context) {
        return new Intent(context, NvWidgetUpdateReceiver.class).setAction("com.example.android.namazvakitleri.action.PERIODIC_UPDATE");
    }

    /**
     * Asks AppWidgetManager for all IDs again on every call, with no caching.
     */
    public boolean hasWidgets() {
        return getAllWidgetIds().length != 0;
    }
}
