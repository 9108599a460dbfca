// Stand-in for the Expo modules host (expo-modules-core): the promise an async function resolves and the
// host's context, with only what the modules here use.
package expo.modules.kotlin

import android.content.Context

/** Given by the host as the last argument of an async function. */
interface Promise {
    /**
     * Unlike Expo's Promise, this one has no reject.
     */
    fun resolve(value: Any?)
}

class AppContext(val reactContext: Context?)
