/*
 * Holds one goods attribute value with its attribute group and group info; every field is
 * nullable, and some are untyped as Any.
 */
package com.symera.hwsappandroid.model

data class GoodsParam(
    val attributeGroupId: String?,
    val attributeGroupInfoId: String?,
    val attributeGroupInfoName: String?,
    val attributeGroupName: String?,
    val attributeValue: String?,
    val bizClientId: String?,
    val gmtCreate: Any?,
    val gmtModified: Any?,
    val goodsId: String?,
    val operatorId: Any?,
    val pkId: Any?,
    val unit: Any?
)
