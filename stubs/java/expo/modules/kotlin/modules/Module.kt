// Stand-in for the Expo modules host (expo-modules-core): a module, its definition DSL, and the functions it
// defines, kept by name so a host can call them with arguments (an async function gets the Promise last).
package expo.modules.kotlin.modules

import expo.modules.kotlin.AppContext
import expo.modules.kotlin.Promise

abstract class Module {
    /** Set by the host before it calls any function. */
    lateinit var appContext: AppContext

    abstract fun definition(): ModuleDefinitionData
}

class ModuleDefinitionData(val name: String, private val functions: Map<String, (List<Any?>) -> Any?>) {
    /** Calls the function defined under [function]; for an async one, the Promise is the last argument. */
    fun call(function: String, vararg args: Any?): Any? =
        (functions[function] ?: throw IllegalArgumentException("No function $function in $name"))(args.toList())
}

@Suppress("FunctionName", "UNCHECKED_CAST")
class ModuleDefinitionBuilder {
    private var name = ""
    private val functions = LinkedHashMap<String, (List<Any?>) -> Any?>()

    fun Name(name: String) {
        this.name = name
    }

    fun Function(name: String, body: () -> Any?) {
        functions[name] = { body() }
    }

    fun <R, P0> Function(name: String, body: (P0) -> R) {
        // The cast is unchecked, so a wrong type surfaces as ClassCastException and a missing
        // argument as IndexOutOfBoundsException, while Expo converts and checks arguments before
        // the body runs.
        functions[name] = { args -> body(args[0] as P0) }
    }

    fun AsyncFunction(name: String, body: (Promise) -> Unit) {
        functions[name] = { args -> body(args[0] as Promise) }
    }

    fun <P0> AsyncFunction(name: String, body: (P0, Promise) -> Unit) {
        functions[name] = { args -> body(args[0] as P0, args[1] as Promise) }
    }

    fun build() = ModuleDefinitionData(name, functions)
}

@Suppress("FunctionName", "UnusedReceiverParameter")
fun Module.ModuleDefinition(block: ModuleDefinitionBuilder.() -> Unit): ModuleDefinitionData =
    ModuleDefinitionBuilder().apply(block).build()
