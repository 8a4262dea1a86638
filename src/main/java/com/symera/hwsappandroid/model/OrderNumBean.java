/*
 * Bean for a response envelope (code, message, success flag, prompt type) whose data part carries
 * order counts by stage, an apply count and the user's account record. All access goes through
 * plain getters and setters that store values as given; nothing is validated, parsed or derived.
 * Callers reach the counts through getData(), then the user through getAppUserBean(), and each
 * step can be null if it was never set.
 */
package com.symera.hwsappandroid.model;

public class OrderNumBean {

    /**
     * The result code is text, not a number, so callers compare it with string equality.
     */
    private String code;
    private String msg;
    /**
     * Read through isStatus, following the boolean getter convention; false when never set.
     */
    private boolean status;
    private DataBean data;
    /**
     * Typed Object, so any value can be stored and callers must check its runtime type before
     * casting.
     */
    private Object promptType;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isStatus() {
        return status;
    }

    /**
     * Returns null until setData is called, so chained calls such as getData().getWaitPay() need a
     * null check first.
     */
    public DataBean getData() {
        return data;
    }

    public Object getPromptType() {
        return promptType;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setPromptType(Object promptType) {
        this.promptType = promptType;
    }

    /**
     * Counts for orders waiting for payment, waiting for shipment and already shipped, plus the
     * user record and an apply count.
     */
    public static class DataBean {

        /**
         * These three counts are ints and read 0 when never set, so 0 cannot tell none from
         * missing.
         */
        private int waitPay;
        private int waitDeliverGoods;
        private int alreadyDeliverGoods;
        private AppUserBeanBean appUserBean;
        /**
         * Unlike the other counts this one is a String, so it may be null and needs parsing before
         * arithmetic.
         */
        private String applyNum;

        public int getWaitPay() {
            return waitPay;
        }

        public int getWaitDeliverGoods() {
            return waitDeliverGoods;
        }

        public int getAlreadyDeliverGoods() {
            return alreadyDeliverGoods;
        }

        public AppUserBeanBean getAppUserBean() {
            return appUserBean;
        }

        public String getApplyNum() {
            return applyNum;
        }

        public void setWaitPay(int waitPay) {
            this.waitPay = waitPay;
        }

        public void setWaitDeliverGoods(int waitDeliverGoods) {
            this.waitDeliverGoods = waitDeliverGoods;
        }

        public void setAlreadyDeliverGoods(int alreadyDeliverGoods) {
            this.alreadyDeliverGoods = alreadyDeliverGoods;
        }

        public void setAppUserBean(AppUserBeanBean appUserBean) {
            this.appUserBean = appUserBean;
        }

        public void setApplyNum(String applyNum) {
            this.applyNum = applyNum;
        }

        /**
         * The user's account record, with WeChat and Alipay ids, contact details, status and
         * timestamps, all kept as given.
         */
        public static class AppUserBeanBean {

            private String pkId;
            private String account;
            private String password;
            private String name;
            private String phone;
            private String gender;
            private String birthday;
            /**
             * openId, remark, cancelTime and email are typed Object, unlike the other text fields,
             * so their getters return whatever was stored.
             */
            private Object openId;
            private String wechatOpenId;
            private String alipayUserId;
            private Object remark;
            /**
             * The only numeric field of the user record; reads 0 when never set.
             */
            private int status;
            private Object cancelTime;
            private Object email;
            private String operatorId;
            /**
             * Creation, modification and last-login times stay as strings with no date parsing.
             */
            private String gmtCreate;
            private String gmtModified;
            private String lastLoginTime;
            private String avatarPic;
            private String wechatUnionid;

            public String getPkId() {
                return pkId;
            }

            public String getAccount() {
                return account;
            }

            public String getPassword() {
                return password;
            }

            public String getName() {
                return name;
            }

            public String getPhone() {
                return phone;
            }

            public String getGender() {
                return gender;
            }

            public String getBirthday() {
                return birthday;
            }

            /**
             * Returns the raw Object; casting it to String fails if a non-string value was stored.
             */
            public Object getOpenId() {
                return openId;
            }

            public String getWechatOpenId() {
                return wechatOpenId;
            }

            public String getAlipayUserId() {
                return alipayUserId;
            }

            public Object getRemark() {
                return remark;
            }

            /**
             * Returns the int status, 0 by default; no values are interpreted in this class.
             */
            public int getStatus() {
                return status;
            }

            public Object getCancelTime() {
                return cancelTime;
            }

            public Object getEmail() {
                return email;
            }

            public String getOperatorId() {
                return operatorId;
            }

            public String getGmtCreate() {
                return gmtCreate;
            }

            public String getGmtModified() {
                return gmtModified;
            }

            public String getLastLoginTime() {
                return lastLoginTime;
            }

            public String getAvatarPic() {
                return avatarPic;
            }

            public String getWechatUnionid() {
                return wechatUnionid;
            }

            public void setPkId(String pkId) {
                this.pkId = pkId;
            }

            public void setAccount(String account) {
                this.account = account;
            }

            public void setPassword(String password) {
                this.password = password;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public void setGender(String gender) {
                this.gender = gender;
            }

            public void setBirthday(String birthday) {
                this.birthday = birthday;
            }

            /**
             * Accepts any Object, so the type of openId is not enforced on the way in.
             */
            public void setOpenId(Object openId) {
                this.openId = openId;
            }

            public void setWechatOpenId(String wechatOpenId) {
                this.wechatOpenId = wechatOpenId;
            }

            public void setAlipayUserId(String alipayUserId) {
                this.alipayUserId = alipayUserId;
            }

            public void setRemark(Object remark) {
                this.remark = remark;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setCancelTime(Object cancelTime) {
                this.cancelTime = cancelTime;
            }

            public void setEmail(Object email) {
                this.email = email;
            }

            public void setOperatorId(String operatorId) {
                this.operatorId = operatorId;
            }

            public void setGmtCreate(String gmtCreate) {
                this.gmtCreate = gmtCreate;
            }

            public void setGmtModified(String gmtModified) {
                this.gmtModified = gmtModified;
            }

            public void setLastLoginTime(String lastLoginTime) {
                this.lastLoginTime = lastLoginTime;
            }

            public void setAvatarPic(String avatarPic) {
                this.avatarPic = avatarPic;
            }

            public void setWechatUnionid(String wechatUnionid) {
                this.wechatUnionid = wechatUnionid;
            }
        }
    }
}
