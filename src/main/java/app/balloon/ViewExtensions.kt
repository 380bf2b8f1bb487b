/*
 * Makes a delegate that invalidates this view whenever the delegated value changes.
 */
package app.balloon

import android.view.View

internal fun <T : Any?> View.observeInvalidation(value: T) =
    ObservableValue(value) { invalidate() }
