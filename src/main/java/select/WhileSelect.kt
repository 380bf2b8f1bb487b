package select

import kotlin.coroutines.coroutineContext
import mo.a2_2
import select.c_2
import select.l_2

/**
 * Repeats a select built by [builder] until the selected clause returns `false`.
 */
@a2_2
suspend fun whileSelect(builder: c_2<Boolean>.() -> Unit) {
    do {
        // A fresh select on every pass, so builder adds its clauses anew each iteration.
        val select = l_2<Boolean>(coroutineContext)
        builder(select)
    } while (select.M())
}
