/*
 * Groups image URL, price, description and pkId; all four are nullable and must be passed.
 */
package com.symera.hwsappandroid.model

data class WXShareFriendCircleModel(
    var mainImgUrl:String?,
    var price:String?,
    var description:String?,
    var pkId:String?
)
