/*
 * Connects the JavaScript layer to a desk SDK: setNvDesk360Data stores the caller's settings
 * through DeskDataStore, and initialize later reads them back, builds an SdkConfig with device and
 * usage details, and registers the device. Every function closure captures the isSdkInitialized
 * flag, so they all share it. start and openTicket check the flag before acting. The calls are
 * expected in this order: setNvDesk360Data, then initialize, then start or openTicket.
 */
package app.lanlaren.bridge

import android.content.Context
import android.os.Build
import desksdk.PushProvider
import desksdk.SdkConfig
import desksdk.TicketHelper
import expo.modules.kotlin.Promise
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition
import expo.modules.lanlaren360.LanlaRen360Data
import kotlinx.serialization.json.Json
import org.json.JSONObject

class LanlaRen360Module : Module() {
    /**
     * Read again on each access, so a missing React context throws IllegalArgumentException only
     * at the call that needs it.
     */
    private val reactContext: Context get() = appContext.reactContext?: throw IllegalArgumentException("React Application Context is null")

    override fun definition() = ModuleDefinition {
        // Set once the SDK has been registered; the other functions do nothing until then
        var isSdkInitialized = false

        Name("LanlaRen360")

        // Only saves the data and does not register anything; initialize must run afterwards to
        // use it.
        AsyncFunction("setNvDesk360Data") { data: LanlaRen360Data, promise: Promise ->
            DeskDataStore.save(reactContext, data)
            promise.resolve(true)
        }

        AsyncFunction("initialize") { promise: Promise ->
            if (!isSdkInitialized) {
                // A null result means nothing has been saved yet, so the flag stays false and a
                // later call can try again.
                val savedData = DeskDataStore.load(reactContext)
                if (savedData != null) {
                    // Device and usage details sent along with the registration
                    val extraData = LanlaRen360ExtraData(
                        androidVersion = Build.VERSION.RELEASE,
                        appVersion = savedData.appVersion,
                        calculationMethod = savedData.calculationMethod,
                        cityId = savedData.cityId,
                        cityName = savedData.cityName,
                        countryName = savedData.countryName,
                        deviceBrand = Build.BRAND,
                        deviceManufacturer = Build.MANUFACTURER,
                        deviceModel = Build.MODEL,
                        sessionsTotal = savedData.totalSessionCount,
                        sessionCountLast7Days = savedData.sessionCountLast7Days,
                        sessionCountLast30Days = savedData.sessionCountLast30Days,
                        daysSinceFirstOpen = savedData.daysSinceFirstOpen,
                        isProMember = savedData.isProMember,
                        proMembershipType = savedData.proMembershipType,
                        isRemindersMuted = savedData.isRemindersMuted,
                        otherReminderCount = savedData.otherReminderCount,
                        theme = savedData.theme
                    )

                    // Initialize and Register the SDK
                    val config = SdkConfig.Builder(reactContext)
                        .appKey(savedData.appKey)
                        .appVersion(savedData.appVersion)
                        .language(savedData.languageCode)
                        .provider(PushProvider.GOOGLE)
                        .extra(JSONObject(Json.encodeToString(LanlaRen360ExtraData.serializer(), extraData)))
                        .build()

                    config.register(savedData.notificationToken, savedData.deviceId)

                    // The flag is set only after register returns, so if registration throws, the
                    // next initialize call tries again.
                    isSdkInitialized = true
                }
            }
            // False when nothing was saved yet, so the caller is answered either way.
            promise.resolve(isSdkInitialized)
        }

        Function("start") {
            if (isSdkInitialized) {
                // Before initialization this call silently does nothing and reports no error.
                TicketHelper.show()
            }
        }

        Function("openTicket") { ticketId: String ->
            if (isSdkInitialized) {
                // The ticket id is resolved first, and the intent is then built from the resolved
                // ticket info.
                val ticketInfo = TicketHelper.resolveTicket(ticketId)
                val intent = TicketHelper.buildIntent(reactContext, ticketInfo)
                reactContext.startActivity(intent)
            }
        }

        AsyncFunction("getUnreadTicketCount") { promise: Promise ->
            promise.resolve(0)
        }
    }
}
