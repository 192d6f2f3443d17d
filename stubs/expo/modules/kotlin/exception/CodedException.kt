// Stand-in for Expo's CodedException: an error with a code, as JavaScript receives it on a rejected call.
package expo.modules.kotlin.exception

open class CodedException(val code: String, message: String?, cause: Throwable?) : Exception(message, cause)
