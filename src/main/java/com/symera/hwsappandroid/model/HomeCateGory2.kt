package com.symera.hwsappandroid.model

import entity.ItemTypeEntity

data class HomeCateGory2(
    var item: List<HomeCategory>? = null,
) : ItemTypeEntity {
    /**
     * Always returns type 0, whatever item holds, including null.
     */
    override fun getItemType(): Int {
        return 0
    }
}
