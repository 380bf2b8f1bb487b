/*
 * Declares callbacks for a dismissal and for an optional string result.
 */
package app.background

interface ActionCallback {

    fun onDismiss()
    fun onResult(result: String?)

}
