/*
 * Makes the calls in the order the module needs: it sets the data from
 * LanlaRen360ModuleTest.DATA_JSON, initialises, starts, opens a ticket and asks for the unread
 * count. It asserts nothing, so only a thrown exception fails it.
 */
package app.lanlaren.bridge;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import desksdk.SdkConfig;
import desksdk.TicketHelper;
import expo.modules.kotlin.AppContext;
import expo.modules.kotlin.Promise;
import expo.modules.kotlin.modules.ModuleDefinitionData;

/**
 * Plays the Expo host for the support-desk module under Robolectric: creates the module with the app's context,
 * calls its functions by name as the JavaScript side would, and prints what each gave back.
 * Run: mvn -B test -Dtest=LanlaRen360HostExample
 */
@RunWith(RobolectricTestRunner.class)
public class LanlaRen360HostExample {
    @Test
    public void main() {
        Application app = RuntimeEnvironment.getApplication();
        LanlaRen360Module module = new LanlaRen360Module();
        module.setAppContext(new AppContext(app));
        ModuleDefinitionData definition = module.definition();
        System.out.println("module " + definition.getName());

        Promise setData = value -> System.out.println("setNvDesk360Data resolved " + value);
        // setNvDesk360Data comes first, since LanlaRen360ModuleTest shows that initialize and
        // start do nothing before data is set.
        definition.call("setNvDesk360Data", LanlaRen360ModuleTest.decode(LanlaRen360ModuleTest.DATA_JSON), setData);

        Promise initialize = value -> System.out.println("initialize resolved " + value);
        definition.call("initialize", initialize);
        // SdkConfig.registered is a static field that initialize fills, so it is read here after
        // the call.
        SdkConfig sdk = SdkConfig.registered;
        System.out.println("  SDK registered token=" + sdk.token + " deviceId=" + sdk.deviceId + " appKey=" + sdk.appKey
                + " language=" + sdk.language + " provider=" + sdk.provider + "\n  extra=" + sdk.extra);

        System.out.println("start returned " + definition.call("start")
                + "; ticket list shown " + TicketHelper.shownCount + " time(s)");

        Object opened = definition.call("openTicket", "42");
        // Robolectric records activities started on the application. getNextStartedActivity
        // returns the oldest one not yet taken, and null if openTicket started none, which would
        // make the next line throw.
        Intent intent = shadowOf(app).getNextStartedActivity();
        System.out.println("openTicket returned " + opened + "; started " + intent.getAction()
                + " ticket=" + intent.getStringExtra(TicketHelper.EXTRA_TICKET_ID));

        Promise unread = value -> System.out.println("getUnreadTicketCount resolved " + value);
        definition.call("getUnreadTicketCount", unread);
    }
}
