/*
 * Checks that LanlaRen360ExtraData encodes to JSON and decodes back to an equal value, and that
 * dropping one field makes decoding fail.
 */
package app.lanlaren.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.MissingFieldException;
import kotlinx.serialization.json.Json;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LanlaRen360ExtraDataTest {
    @Test
    public void serializerRoundTripsAndRequiresEveryField() {
        KSerializer<LanlaRen360ExtraData> serializer = LanlaRen360ExtraData.Companion.serializer();
        LanlaRen360ExtraData data = new LanlaRen360ExtraData("15", "3.1.353", "diyanet", 539, "ANKARA", "TÜRKİYE",
                "google", "Google", "Pixel", 12, 3, 9, 40, false, "", true, 0, "dark");

        String json = Json.Default.encodeToString(serializer, data);
        assertEquals(data, Json.Default.decodeFromString(serializer, json));

        // The pattern relies on the default compact output and on a field coming before it, hence
        // the leading comma. The assertFalse confirms the field really went; otherwise the throw
        // check below would test nothing.
        String withoutCount = json.replace(",\"otherReminderCount\":0", "");
        assertFalse(withoutCount.contains("otherReminderCount"));
        // kotlinx.serialization throws MissingFieldException for a property that has no default
        // value.
        assertThrows(MissingFieldException.class, () -> Json.Default.decodeFromString(serializer, withoutCount));
    }
}
