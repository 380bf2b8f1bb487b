/*
 * Builds a select whose clauses are handed on in random order rather than declaration order. The
 * h, i and l overrides store each clause as an a_2 in clauses instead of passing it to the
 * superclass. M shuffles that list and calls o0 on each entry before delegating to super.M.
 */
package select

import kotlin.coroutines.CoroutineContext
import select.e_2
import select.g_2
import select.i_2
import select.l_2
import select.o_2

internal open class UnbiasedSelect<R>(context: CoroutineContext) : l_2<R>(context) {
    private val clauses = ArrayList<l_2<R>.a_2>()

    // Registers the collected clauses in random order, then forgets them.
    fun runShuffled() {
        try {
            clauses.shuffle()
            for (short in clauses)
                short.o0()
        } finally {
            // Clearing in finally means no entries carry over if o0 throws.
            clauses.clear()
        }
    }

    override suspend fun M(): R {
        runShuffled()
        return super.M()
    }

    override fun <P, Q> h(clause: i_2<P, Q>, param: P, block: suspend (Q) -> R) {
        clauses.add(a_2(clause.d(), clause.a(), clause.c(), param, block, clause.b()))
    }

    override fun i(clause: e_2, block: suspend () -> R) {
        clauses.add(a_2(clause.d(), clause.a(), clause.c(), o_2.l(), block, clause.b()))
    }

    override fun <Q> l(clause: g_2<Q>, block: suspend (Q) -> R) {
        clauses.add(a_2(clause.d(), clause.a(), clause.c(), null, block, clause.b()))
    }

}
