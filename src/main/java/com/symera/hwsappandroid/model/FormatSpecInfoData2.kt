/*
 * One spec value: its name and two flags, where canotClick is never null but isSelected may be.
 */
package com.symera.hwsappandroid.model

data class FormatSpecInfoData2(
        var canotClick: Boolean,
        var isSelected: Boolean?,
        var specName: String?
)
