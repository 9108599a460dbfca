/*
 * Copies the array into a new list and returns it as a read-only view, throwing
 * NullPointerException on the first null element before any list is returned.
 */
package app.prayer.widget;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class ImmutableLists {
    public static List asUnmodifiableList(Object[] objectArr) {
        ArrayList arrayList = new ArrayList(objectArr.length);
        for (Object obj : objectArr) {
            Objects.requireNonNull(obj);
            arrayList.add(obj);
        }
        return Collections.unmodifiableList(arrayList);
    }
}
