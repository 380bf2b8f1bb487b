/*
 * Filter item built on EFrameItem that adds a VIP flag and always reports not online.
 */
package com.dallavan.musicvideomaker.bean

class EFilterItem(name: String?, index: Int, path: String?, isDefault: Boolean) : EFrameItem(name, index, path, isDefault) {
    var isVipIAP = false

    override fun isOnline(): Boolean = false
}
