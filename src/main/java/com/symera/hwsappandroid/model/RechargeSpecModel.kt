/*
 * Groups a nullable list of Spec entries under an area and a carrier.
 */
package com.symera.hwsappandroid.model

data class RechargeSpecModel(
    val area: String?,
    val carrier: String?,
    val list: List<Spec>?
)
