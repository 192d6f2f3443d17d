// Stand-in for Expo's Module: the base of a native module; the host sets appContext and reads definition().
package expo.modules.kotlin.modules

import expo.modules.kotlin.AppContext

abstract class Module {
    lateinit var appContext: AppContext

    abstract fun definition(): ModuleDefinitionData

    /** Sends an event to JavaScript, here to the app context's listener. */
    fun emit(name: String, body: Map<String, Any?>?) {
        appContext.eventListener?.invoke(name, body)
    }
}
