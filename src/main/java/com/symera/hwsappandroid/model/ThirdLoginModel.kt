/*
 * Carries the account record for a login made through an outside service as one mutable data
 * class, so equals, hashCode and copy compare and duplicate every field.
 */
package com.symera.hwsappandroid.model

/**
 * Each String property has a default and may be left out, but isBound has none and must always be
 * passed, even if only as null.
 */
data class ThirdLoginModel (
    var account:String?="",
    var alipayUserId:String?="",
    var avatarPic:String?="",
    var birthday:String?="",
    var cancelTime:String?="",
    var email:String?="",
    var gender:String?="",
    var lastLoginTime:String?="",
    var name:String?="",
    var openId:String?="",
    var password:String?="",
    var phone:String?="",
    var refreshToken:String?="",
    var remark:String?="",
    var roleName:String?="",
    var status:String?="",
    var token:String?="",
    var wechatOpenId:String?="",
    var wechatUnionid:String?="",
    var pkId:String?="",
    var bindUserId:String?="",
    var isBound:Boolean?
)
