/*
 * Wraps a HomeCategory list as a single multi-item adapter entry whose item type is always 0.
 */
package com.symera.hwsappandroid.model

import com.chad.library.adapter.base.entity.MultiItemEntity

data class HomeCateGory2(
    var item: List<HomeCategory>? = null,
) : MultiItemEntity {
    override val itemType: Int
        get() = 0
}
