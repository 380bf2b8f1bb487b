/*
 * Mutable sub-function item with id, nullable name, drawable id, rank and a new flag.
 */
package com.dallavan.musicvideomaker.bean

class SubFunctionModel(
    var id: String,
    name: String,
    var drawableId: Int
) {

    var rank = 0
    var isNew = true
    var name: String? = name

    /**
     * Delegates to the primary constructor, then overrides isNew, which otherwise starts as true.
     */
    constructor(id: String, name: String, drawableId: Int, isNew: Boolean) : this(
        id,
        name,
        drawableId
    ) {
        this.isNew = isNew
    }
}
