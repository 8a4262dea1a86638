/*
 * One option under a filter level: name, brand id, own id, parent and a checked flag, plus a
 * showType number.
 */
package com.symera.hwsappandroid.model.home;

public class CategoryFilterLevelChildBean {
    private String name, goodsBrandId, pkId, parent;
    private int showType;
    private boolean check;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGoodsBrandId() {
        return goodsBrandId;
    }

    public void setGoodsBrandId(String goodsBrandId) {
        this.goodsBrandId = goodsBrandId;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public String getPkId() {
        return pkId;
    }

    public void setPkId(String pkId) {
        this.pkId = pkId;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    /**
     * parent has a getter only; nothing in this class assigns it.
     */
    public String getParent() {
        return parent;
    }
}
