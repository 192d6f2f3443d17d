// Stand-in for Expo's module definition DSL: ModuleDefinition { Name; Events; lifecycle hooks; AsyncFunction/Function }
// gathered into plain data, each function kept by name as (Array<Any?>) -> Any? so that a caller can run it with an argument array.
package expo.modules.kotlin.modules

import expo.modules.kotlin.Promise
import expo.modules.kotlin.PromiseImpl
import expo.modules.kotlin.exception.CodedException

class ModuleDefinitionData(
    val name: String,
    val events: List<String>,
    val onCreate: (() -> Unit)?,
    val onDestroy: (() -> Unit)?,
    val onActivityEntersBackground: (() -> Unit)?,
    val onActivityEntersForeground: (() -> Unit)?,
    val functions: Map<String, (Array<Any?>) -> Any?>,
)

fun ModuleDefinition(block: ModuleDefinitionBuilder.() -> Unit): ModuleDefinitionData =
    ModuleDefinitionBuilder().apply(block).build()

class ModuleDefinitionBuilder {
    private var moduleName = ""
    private val eventNames = ArrayList<String>()
    private var createHook: (() -> Unit)? = null
    private var destroyHook: (() -> Unit)? = null
    private var backgroundHook: (() -> Unit)? = null
    private var foregroundHook: (() -> Unit)? = null
    private val functionsByName = LinkedHashMap<String, (Array<Any?>) -> Any?>()

    fun Name(name: String) { moduleName = name }
    fun Events(vararg names: String) { eventNames.addAll(names) }
    fun OnCreate(body: () -> Unit) { createHook = body }
    fun OnDestroy(body: () -> Unit) { destroyHook = body }
    fun OnActivityEntersBackground(body: () -> Unit) { backgroundHook = body }
    fun OnActivityEntersForeground(body: () -> Unit) { foregroundHook = body }

    // Arities 1-4 are member extensions so that a lambda without declared parameters picks the 0-arity member.
    inline fun <R> AsyncFunction(name: String, crossinline body: () -> R) =
        addFunction(name) { body() }
    inline fun <reified P0, R> ModuleDefinitionBuilder.AsyncFunction(name: String, crossinline body: (P0) -> R) =
        addFunction(name, P0::class.java) { a -> body(a[0] as P0) }
    inline fun <reified P0, reified P1, R> ModuleDefinitionBuilder.AsyncFunction(name: String, crossinline body: (P0, P1) -> R) =
        addFunction(name, P0::class.java, P1::class.java) { a -> body(a[0] as P0, a[1] as P1) }
    inline fun <reified P0, reified P1, reified P2, R> ModuleDefinitionBuilder.AsyncFunction(name: String, crossinline body: (P0, P1, P2) -> R) =
        addFunction(name, P0::class.java, P1::class.java, P2::class.java) { a ->
            body(a[0] as P0, a[1] as P1, a[2] as P2)
        }
    inline fun <reified P0, reified P1, reified P2, reified P3, R> ModuleDefinitionBuilder.AsyncFunction(name: String, crossinline body: (P0, P1, P2, P3) -> R) =
        addFunction(name, P0::class.java, P1::class.java, P2::class.java, P3::class.java) { a ->
            body(a[0] as P0, a[1] as P1, a[2] as P2, a[3] as P3)
        }

    // Synchronous functions; the stand-in runs both kinds on the caller's thread.
    inline fun <R> Function(name: String, crossinline body: () -> R) = AsyncFunction(name, body)
    inline fun <reified P0, R> ModuleDefinitionBuilder.Function(name: String, crossinline body: (P0) -> R) =
        AsyncFunction(name, body)
    inline fun <reified P0, reified P1, R> ModuleDefinitionBuilder.Function(name: String, crossinline body: (P0, P1) -> R) =
        AsyncFunction(name, body)
    inline fun <reified P0, reified P1, reified P2, R> ModuleDefinitionBuilder.Function(name: String, crossinline body: (P0, P1, P2) -> R) =
        AsyncFunction(name, body)
    inline fun <reified P0, reified P1, reified P2, reified P3, R> ModuleDefinitionBuilder.Function(name: String, crossinline body: (P0, P1, P2, P3) -> R) =
        AsyncFunction(name, body)

    /** Keeps the function by name; a trailing Promise parameter is supplied here, not by the caller. */
    @PublishedApi
    internal fun addFunction(name: String, vararg types: Class<*>, body: (Array<Any?>) -> Any?) {
        functionsByName[name] = { args -> invokeFunction(name, types, args, body) }
    }

    private fun invokeFunction(name: String, types: Array<out Class<*>>, args: Array<Any?>, body: (Array<Any?>) -> Any?): Any? {
        val promise = if (types.lastOrNull() == Promise::class.java) PromiseImpl() else null
        val count = if (promise != null) types.size - 1 else types.size
        // Here the argument count must match exactly, and a mismatch throws
        // IllegalArgumentException; Expo lets trailing optional arguments be left out and rejects
        // a wrong count with its own coded exception.
        require(args.size == count) { "$name takes $count arguments, got ${args.size}" }
        val result = body(Array(types.size) { i -> if (i < count) convertArgument(types[i], args[i]) else promise })
        if (promise == null) return if (result === Unit) null else result
        if (!promise.settled) return promise
        promise.errorCode?.let { throw CodedException(it, promise.errorMessage, promise.errorCause) }
        return promise.value
    }

    // JSON numbers arrive as Integer or Double; a number parameter gets the type it declares.
    private fun convertArgument(type: Class<*>, value: Any?): Any? = if (value !is Number) value else when (type) {
        // Non-number values pass through unconverted, so a wrongly typed argument fails only at
        // the cast inside the body, as a ClassCastException; Expo converts each argument and
        // reports a failed conversion as a coded exception.
        Double::class.javaObjectType -> value.toDouble()
        Int::class.javaObjectType -> value.toInt()
        Long::class.javaObjectType -> value.toLong()
        else -> value
    }

    internal fun build() = ModuleDefinitionData(
        moduleName, eventNames.toList(), createHook, destroyHook, backgroundHook, foregroundHook, functionsByName.toMap(),
    )
}
