/*
 * Holds display settings that Gson reads from JSON: a background image, a mask color and a show
 * type as strings, plus a list of ListBean pairs that link a good id to a picture name. The class
 * adds only field access on top of BaseModel.
 */
package com.symera.hwsappandroid.model.store;

import com.google.gson.annotations.SerializedName;
import com.symera.hwsappandroid.model.BaseModel;

import java.util.List;

/**
 * 门店详情-->风采(图片)
 */
public class StoreDetailStyleCaseBean extends BaseModel{

    @SerializedName("backGroundImage")
    private String backGroundImage;
    /**
     * Kept as the raw string sent; no color parsing happens here.
     */
    @SerializedName("maskColor")
    private String maskColor;
    @SerializedName("showType")
    private String showType;
    /**
     * Null when the key is absent; otherwise one ListBean per array element, in order.
     */
    @SerializedName("list")
    private List<ListBean> list;


    public String getBackGroundImage() {
        return backGroundImage;
    }

    public List<ListBean> getList() {
        return list;
    }

    public String getMaskColor() {
        return maskColor;
    }

    public String getShowType() {
        return showType;
    }

    public void setBackGroundImage(String backGroundImage) {
        this.backGroundImage = backGroundImage;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public void setMaskColor(String maskColor) {
        this.maskColor = maskColor;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    public static class ListBean {

        @SerializedName("goodId")
        private String goodId;
        @SerializedName("picname")
        private String picname;

        public String getGoodId() {
            return goodId;
        }

        public String getPicname() {
            return picname;
        }

        public void setGoodId(String goodId) {
            this.goodId = goodId;
        }

        public void setPicname(String picname) {
            this.picname = picname;
        }
    }
}
