/*
 * Holds a brand name and id in public fields, and toString prints both in single quotes, with null
 * printed as null.
 */
package com.symera.hwsappandroid.model.home;

public class ClassCategoryBrandModel {

    public String brandName;
    public String brandId;

    @Override
    public String toString() {
        return "ClassCategoryBrandModel{" +
                "brandName='" + brandName + '\'' +
                ", brandId='" + brandId + '\'' +
                '}';
    }
}
