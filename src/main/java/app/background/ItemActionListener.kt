/*
 * Adds item selection and removal by position to PlayerCallback events.
 */
package app.background

import app.videoplayer.PlayerCallback

interface ItemActionListener : PlayerCallback {

    fun onItemSelected(position: Int)

    fun onItemRemoved(position: Int)
}
