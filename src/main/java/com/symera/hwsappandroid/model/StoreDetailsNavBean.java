/*
 * Holds a title, a type code, a click flag, an order and a price type, all boxed and changed
 * through setters.
 */
package com.symera.hwsappandroid.model;

public final class StoreDetailsNavBean {

    private String title;
    private Integer type;
    private Boolean isClick;
    private Integer order;
    private Integer priceType = 0;

    /**
     * Sets only title, isClick and type, so order stays null until setOrder is called and
     * priceType keeps 0. The int type is boxed on assignment.
     */
    public StoreDetailsNavBean(String title, Boolean isClick, int type) {
        this.title = title;
        this.isClick = isClick;
        this.type = type;
    }


    public final Integer getOrder() {
        return order;
    }

    public final void setOrder(Integer order) {
        this.order = order;
    }

    public final Integer getPriceType() {
        return priceType;
    }

    public final void setPriceType(Integer priceType) {
        this.priceType = priceType;
    }

    public final String getTitle() {
        return title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final Integer getType() {
        return type;
    }

    public final void setType(Integer type) {
        this.type = type;
    }


    /**
     * Returns the Boolean as stored, which is null if the constructor got null; unboxing it then
     * throws NullPointerException.
     */
    public final Boolean isClick() {
        return isClick;
    }


    public final void setClick(Boolean isClick) {
        this.isClick = isClick;
    }


}
