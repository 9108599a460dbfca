/*
 * Checks that ProtoCitiesStore reads the selected city id from its file in app storage. It expects
 * -1 before the file exists, then the stored id after the test writes a hand-built protobuf
 * message there.
 */
package app.cities;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProtoCitiesStoreTest {
    @Test
    public void readsSelectedCityIdFromProtoFile() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(-1, ProtoCitiesStore.getSelectedCityId(context));

        // CityStoreProto in wire format: cities {34: City{cityId 34, cityName "Ankara"}}, recent_city_ids [34, 539],
        // selected_city_id 539
        byte[] city = {0x20, 34, 0x2a, 6, 'A', 'n', 'k', 'a', 'r', 'a'};
        // The entry is a four-byte header followed by the city bytes. entry[3] takes city.length,
        // so the header follows the city array.
        byte[] entry = new byte[4 + city.length];
        entry[0] = 0x08; entry[1] = 34; entry[2] = 0x12; entry[3] = (byte) city.length;
        System.arraycopy(city, 0, entry, 4, city.length);
        // The file name has to be the one the store reads from the files directory.
        try (FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), "proto_cities_store"))) {
            out.write(0x0a);
            out.write(entry.length);
            out.write(entry);
            out.write(new byte[]{0x12, 3, 34, (byte) 0x9b, 0x04, 0x18, (byte) 0x9b, 0x04});
        }
        assertEquals(539, ProtoCitiesStore.getSelectedCityId(context));
    }
}
