@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package select

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.selects.SelectBuilder
import kotlinx.coroutines.selects.SelectImplementation

/**
 * Repeats a select built by [builder] until the selected clause returns `false`.
 */
@ExperimentalCoroutinesApi
suspend fun whileSelect(builder: SelectBuilder<Boolean>.() -> Unit) {
    do {
        // A fresh select on every pass, so builder adds its clauses anew each iteration.
        val select = SelectImplementation<Boolean>(coroutineContext)
        builder(select)
    } while (select.doSelect())
}
