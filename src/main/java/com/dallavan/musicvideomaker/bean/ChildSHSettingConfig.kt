/*
 * Holds a name with a show flag that defaults to false.
 */
package com.dallavan.musicvideomaker.bean

data class ChildSHSettingConfig(
    val name: String,
    val isShow: Boolean = false
)
