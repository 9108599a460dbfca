/*
 * Keeps the reminder list in memory and mirrors every change as JSON under "reminders_db"; load
 * must run first and creates and saves an empty list when nothing is stored. Reminders are matched
 * by getId, not by position, using linear scans. maxId tracks the highest id so that nextId can
 * return one above it. getReminders copies the list but not its elements, while getReminderAt and
 * getReminderCopy return copies of single reminders.
 */
package com.fendanix.android.namazvakitleri.r;

import com.google.gson.reflect.TypeToken;
import com.fendanix.android.namazvakitleri.CrashLogger;
import com.fendanix.android.namazvakitleri.NvGson;
import com.fendanix.android.namazvakitleri.entity.model.NvReminder;

import java.util.ArrayList;
import java.util.List;

public class ReminderStore {
    private static List<NvReminder> reminders;
    private static int maxId;


    public static List<NvReminder> getReminders() {
        // The list is new but its NvReminder objects are the stored ones, so changing one alters
        // the store without saving.
        return new ArrayList<>(reminders);
    }

    public static void load() {
        reminders = NvGson.fromJson(PreferenceStore.getString("reminders_db", null), new TypeToken<List<NvReminder>>() {

        }.getType());

        if (reminders == null) {
            reminders = new ArrayList<>();
            save();
        }

        // maxId is not persisted, so it is recomputed from the loaded list.
        updateMaxId();
    }

    private static NvReminder findReminder(int id) {
        for (NvReminder reminder : reminders) {
            if (reminder.getId() == id) {
                return reminder;
            }
        }

        // Callers get null after the log entry.
        CrashLogger.logException(new RuntimeException("Reminder cannot be found"));
        return null;
    }

    private static void save() {
        String json = NvGson.toJson(reminders);
        PreferenceStore.saveString("reminders_db", json);

    }

    private static void updateMaxId() {
        // An empty list gives 0, so the first nextId is 1.
        maxId = 0;
        for (NvReminder reminder : reminders) {
            maxId = Math.max(reminder.getId(), maxId);
        }
    }



    public static void replaceAll(List<NvReminder> reminders) {
        // The argument is copied, so later changes the caller makes to its list do not reach the
        // store.
        ReminderStore.reminders = new ArrayList<>(reminders);
        save();

        updateMaxId();
    }

    public static void updateReminder(NvReminder reminder) {

        if (indexOfId(reminder.getId()) == -1) {
            CrashLogger.logException(new RuntimeException("Reminder cannot be found"));
            return;
        }

        // The stored object is replaced; maxId stays as it is because the id is unchanged.
        reminders.set(indexOfId(reminder.getId()), reminder);
        save();

    }

    public static void disableReminder(NvReminder reminder) {
        NvReminder currentReminder = findReminder(reminder.getId());
        if (currentReminder != null) {
            currentReminder.setEnabled(false);
        } else {
            CrashLogger.logException(new RuntimeException("Attempting to disable a non-existent reminder."));
        }
        // Saved even when the reminder was not found.
        save();
    }

    public static void addReminder(NvReminder reminder) {
        reminders.add(reminder);
        // With maxId 4, adding id 5 makes nextId return 6.
        maxId = Math.max(maxId, reminder.getId());
        save();
    }

    public static NvReminder getReminderAt(int position) {
        try {
            // A copy, so edits to the returned reminder reach the store only through
            // updateReminder.
            return new NvReminder(reminders.get(position));
        } catch (IndexOutOfBoundsException ex) {
            CrashLogger.logException(new RuntimeException("Reminder cannot be found"));
            return null;
        }
    }

    private static int indexOfId(int id) {
        for (int i = 0; i < reminders.size(); i++) {
            if (reminders.get(i).getId() == id) {
                return i;
            }
        }

        return -1;
    }

    public static void removeReminder(NvReminder reminder) {

        int index = indexOfId(reminder.getId());
        if (index == -1) {
            CrashLogger.logException(new RuntimeException("Reminder cannot be found"));
            return;
        }

        // maxId is not lowered, so with ids 1 to 3, removing 3 leaves nextId at 4 until load
        // recomputes it to 3.
        reminders.remove(index);
        save();

    }

    public static int nextId() {
        return maxId + 1;
    }

    public static NvReminder getReminderCopy(int id) {
        NvReminder reminder = findReminder(id);
        if (reminder == null) return null;
        return new NvReminder(reminder);
    }
}
