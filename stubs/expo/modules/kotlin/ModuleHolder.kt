// Stand-in for Expo's ModuleHolder: the host's side of a module; builds its definition once, calls its functions by name and runs its lifecycle hooks.
package expo.modules.kotlin

import expo.modules.kotlin.exception.CodedException
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinitionData

class ModuleHolder(val module: Module, appContext: AppContext) {
    val definition: ModuleDefinitionData

    init {
        module.appContext = appContext
        definition = module.definition()
    }

    val name: String get() = definition.name
    val events: List<String> get() = definition.events

    /**
     * Runs the function [name] with the call's arguments (a trailing Promise parameter is not passed:
     * the stand-in supplies it). Returns the result, or the promise's value; throws the body's
     * exception, or a CodedException when the promise was rejected. A promise still pending when the
     * body returns is returned itself, as a PromiseImpl.
     */
    @JvmOverloads
    @Throws(CodedException::class)
    fun call(name: String, args: Array<Any?> = emptyArray()): Any? {
        val function = definition.functions[name]
            ?: throw IllegalArgumentException("Module ${definition.name} has no function $name")
        return function(args)
    }

    fun onCreate() { definition.onCreate?.invoke() }
    fun onDestroy() { definition.onDestroy?.invoke() }
    fun onActivityEntersBackground() { definition.onActivityEntersBackground?.invoke() }
    fun onActivityEntersForeground() { definition.onActivityEntersForeground?.invoke() }
}
