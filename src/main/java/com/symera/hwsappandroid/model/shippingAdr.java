package com.symera.hwsappandroid.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class shippingAdr implements Serializable, MultiItemEntity {
    public String country;
    public String province;
    public String city;
    public String district;
    public String userId;
    public String consignee;
    public String phone;
    public String gmtCreate;
    public String gmtModified;
    public String operatorId;
    public String address;
    /**
     * This is a String, not a boolean, so check its text rather than testing it as a flag.
     */
    public String addressDefault;
    public String pkId;
    public String consigneeXb;
    /**
     * Part of the serialized state, so a selection travels with any serialized copy.
     */
    public boolean isSelect;//是否被选中

    /**
     * A fixed value, so every address row reports view type 10. Another MultiItemEntity mixed into
     * the same list needs a different number to get its own layout.
     */
    @Override
    public int getItemType() {
        return 10;//对应的item的Type
    }
}
