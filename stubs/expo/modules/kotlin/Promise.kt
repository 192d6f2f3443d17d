// Stand-in for Expo's Promise: how a module function settles a JavaScript promise, with a value or a coded error.
package expo.modules.kotlin

interface Promise {
    fun resolve(value: Any?)
    fun reject(code: String, message: String?, cause: Throwable?)
}

/** Settles once; later calls are ignored. */
class PromiseImpl : Promise {
    var settled = false
        private set
    var value: Any? = null
        private set
    var errorCode: String? = null
        private set
    var errorMessage: String? = null
        private set
    var errorCause: Throwable? = null
        private set

    @Synchronized
    override fun resolve(value: Any?) {
        if (settled) return
        this.value = value
        settled = true
    }

    @Synchronized
    override fun reject(code: String, message: String?, cause: Throwable?) {
        if (settled) return
        errorCode = code
        errorMessage = message
        errorCause = cause
        settled = true
    }
}
