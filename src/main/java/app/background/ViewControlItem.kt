package app.background

/**
 * Immutable list entry that exposes its constructor values only through read-only getters.
 */
data class ViewControlItem(
    private val id: Int,
    private val resName: Int,
    private val resIcon: Int,
    private val isHide: Boolean = false
) {

    val nameResId
        get() = resName

    val iconResId
        get() = resIcon

    val isHidden get() = isHide

    val identifier get() = id
}
