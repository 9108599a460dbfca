/*
 * Keeps a single LanlaRen360Data value as one JSON string under a fixed key in app-private
 * SharedPreferences; save replaces it using apply, which writes to disk in the background, and
 * load returns null until something has been saved.
 */
package app.lanlaren.bridge

import android.content.Context
import expo.modules.lanlaren360.LanlaRen360Data
import kotlinx.serialization.json.Json

class DeskDataStore {
    companion object {
        private const val PREFS_NAME = "nv_desk360_data"
        private const val KEY_DATA = "desk360_data"

        fun save(context: Context, data: LanlaRen360Data) {
            val json = Json.encodeToString(LanlaRen360Data.serializer(), data)
            context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .edit()
                .putString(KEY_DATA, json)
                .apply()
        }

        fun load(context: Context): LanlaRen360Data? {
            val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            // A missing string means nothing was saved yet, so null is returned instead of
            // decoding.
            val json = prefs.getString(KEY_DATA, null) ?: return null
            
            return Json.decodeFromString(LanlaRen360Data.serializer(), json)
        }
    }
}
