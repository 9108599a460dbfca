/*
 * Tests LanlaRen360Module through its definition, calling functions by name. Nothing happens
 * before data is set, and saved data drives initialize and the SDK registration. start shows the
 * ticket list only after initialize, and openTicket starts an activity carrying the ticket id.
 * DeskDataStore saves and loads LanlaRen360Data. Every resolved promise value goes into one list,
 * so both the values and their order are checked.
 */
package app.lanlaren.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Build;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import desksdk.SdkConfig;
import desksdk.TicketHelper;
import expo.modules.kotlin.AppContext;
import expo.modules.kotlin.Promise;
import expo.modules.kotlin.modules.ModuleDefinitionData;
import expo.modules.lanlaren360.LanlaRen360Data;
import kotlinx.serialization.json.Json;

@RunWith(RobolectricTestRunner.class)
public class LanlaRen360ModuleTest {
    /**
     * Shared with LanlaRen360HostExample. It has no isProMember key, so the registered extra shows
     * how a missing flag comes out.
     */
    static final String DATA_JSON = "{\"appKey\":\"key-1\",\"appVersion\":\"3.1.353\",\"deviceId\":\"device-7\","
            + "\"calculationMethod\":\"diyanet\",\"notificationToken\":\"token-9\",\"languageCode\":\"tr\","
            + "\"cityName\":\"ANKARA\",\"countryName\":\"TÜRKİYE\",\"cityId\":539,\"totalSessionCount\":12,"
            + "\"sessionCountLast7Days\":3,\"sessionCountLast30Days\":9,\"daysSinceFirstOpen\":40,"
            + "\"isRemindersMuted\":true,\"theme\":\"dark\",\"otherReminderCount\":2}";

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Object> resolved = new ArrayList<>();
    private final Promise promise = resolved::add;
    private ModuleDefinitionData definition;

    static LanlaRen360Data decode(String json) {
        return Json.Default.decodeFromString(LanlaRen360Data.Companion.serializer(), json);
    }

    @Before
    public void setUp() {
        // SdkConfig.registered and TicketHelper.shownCount are static and outlive a test, so each
        // test resets them to null and 0.
        SdkConfig.registered = null;
        TicketHelper.shownCount = 0;
        LanlaRen360Module module = new LanlaRen360Module();
        module.setAppContext(new AppContext(app));
        definition = module.definition();
    }

    @Test
    public void doesNothingBeforeDataIsSet() {
        // Without data, initialize resolves false and start and openTicket do nothing, which the
        // four assertions below confirm.
        definition.call("initialize", promise);
        definition.call("start");
        definition.call("openTicket", "42");

        assertNull(SdkConfig.registered);
        assertEquals(Arrays.asList(false), resolved);
        assertEquals(0, TicketHelper.shownCount);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void registersWithSavedDataThenStartsAndOpensTickets() throws Exception {
        definition.call("setNvDesk360Data", decode(DATA_JSON), promise);
        definition.call("start");
        // start before initialize shows nothing, even once data is set.
        assertEquals(0, TicketHelper.shownCount);
        definition.call("initialize", promise);

        // One true comes from setNvDesk360Data and one from initialize.
        assertEquals(Arrays.asList(true, true), resolved);
        SdkConfig config = SdkConfig.registered;
        assertEquals("token-9", config.token);
        assertEquals("device-7", config.deviceId);
        assertEquals("key-1", config.appKey);
        assertEquals("tr", config.language);
        JSONObject extra = config.extra;
        // The extra holds 18 entries, combining values from DATA_JSON with device values from
        // Build.
        assertEquals(18, extra.length());
        assertEquals(Build.VERSION.RELEASE, extra.getString("androidVersion"));
        assertEquals(Build.MODEL, extra.getString("deviceModel"));
        assertEquals(Build.MANUFACTURER, extra.getString("deviceManufacturer"));
        assertEquals(539, extra.getInt("cityId"));
        assertEquals(12, extra.getInt("sessionsTotal"));
        // isProMember is absent from DATA_JSON and comes out false.
        assertFalse(extra.getBoolean("isProMember"));
        assertTrue(extra.getBoolean("isRemindersMuted"));
        assertEquals(2, extra.getInt("otherReminderCount"));

        definition.call("start");
        assertEquals(1, TicketHelper.shownCount);
        definition.call("openTicket", "42");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals("42", intent.getStringExtra(TicketHelper.EXTRA_TICKET_ID));
    }

    @Test
    public void deskDataStoreRoundTrip() {
        // load gives null before anything has been saved.
        assertNull(DeskDataStore.Companion.load(app));
        // A partial JSON decodes, so the other fields of LanlaRen360Data take their defaults.
        DeskDataStore.Companion.save(app, decode("{\"cityName\":\"İZMİR\",\"totalSessionCount\":5,\"isProMember\":true}"));

        LanlaRen360Data loaded = DeskDataStore.Companion.load(app);
        assertEquals("İZMİR", loaded.getCityName());
        assertEquals(5, loaded.getTotalSessionCount());
        assertTrue(loaded.isProMember());
        // Missing int fields default to -1, not 0.
        assertEquals(-1, loaded.getCityId());
        assertEquals(-1, loaded.getOtherReminderCount());
    }
}
