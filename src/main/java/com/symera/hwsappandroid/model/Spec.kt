/*
 * One recharge spec with money and phone fee strings, a spec id, stock and a mutable clickable
 * flag.
 */
package com.symera.hwsappandroid.model

data class Spec(
    val money: String?,
    val phoneFee: String?,
    var clickable: Boolean?,
    val specId: String?,
    val stock: Int?
)
