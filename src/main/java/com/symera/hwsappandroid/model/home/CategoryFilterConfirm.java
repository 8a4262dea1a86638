/*
 * One chosen filter attribute: the attribute's id and the value picked for it, both settable and
 * readable.
 */
package com.symera.hwsappandroid.model.home;

public class CategoryFilterConfirm {
    private String attributeInfoId;
    private String attributeValue;

    public String getAttributeInfoId() {
        return attributeInfoId;
    }

    public void setAttributeInfoId(String attributeInfoId) {
        this.attributeInfoId = attributeInfoId;
    }

    public String getAttributeValue() {
        return attributeValue;
    }

    public void setAttributeValue(String attributeValue) {
        this.attributeValue = attributeValue;
    }
}
