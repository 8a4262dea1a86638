/*
 * Public fields for a user account, with password, token and refreshToken as plain strings; status
 * is an int whose values are not defined here.
 */
package com.symera.hwsappandroid.model;

/**
 * 用户信息
 */
public class UserInfo {
    public String account;
    public String password;
    public String avatarPic;
    public String gender;
    public String token;
    public String refreshToken;
    public String phone;
    public String pkId;
    public String birthday;
    public String gmtCreate;
    public String gmtModified;
    public String roleName;
    public int status;
    public String lastLoginTime;
    public String operatorId;
    public String remark;
    public String name;
}
