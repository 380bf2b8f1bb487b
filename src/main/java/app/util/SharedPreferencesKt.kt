/*
 * Runs action on one editor, then saves with asynchronous apply by default, or with blocking
 * commit when commit is true.
 */
package app.util

import android.annotation.SuppressLint
import android.content.SharedPreferences

@SuppressLint("ApplySharedPref")
fun SharedPreferences.editPreferences(commit: Boolean = false,action: SharedPreferences.Editor.() -> Unit) {
    val editor = edit()
    action(editor)
    if (commit)editor.commit()//not apply
    else editor.apply()
}
