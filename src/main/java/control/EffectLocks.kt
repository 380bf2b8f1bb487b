package control

import app.background.isLockedId

/** The video editor's effect gate: the effect list's own premium marks (never for a premium user). */
object EffectLocks {
    fun isLocked(position: Int): Boolean = isLockedId(position)
}
