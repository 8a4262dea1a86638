/*
 * Carries a person's avatar and name plus a shop's id, logo and name, all nullable.
 */
package com.symera.hwsappandroid.model

data class MessageFromModelData(
    val avatarPic: String?,
    val bizUserId: Any?,
    val name: String?,
    val shopId: String?,
    val shopLogoPic: String?,
    val shopName: String?
)
