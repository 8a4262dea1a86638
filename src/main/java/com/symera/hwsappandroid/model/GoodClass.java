/*
 * A category entry whose getter passes categoryName through the inherited findLanguage. The
 * selected flag starts false.
 */
package com.symera.hwsappandroid.model;

public class GoodClass extends BaseModel {
    public String pkId;
    public String categoryName;
    public int level;
    public boolean selected = false;

    public String getCategoryName() {
        return findLanguage(categoryName);
    }
}
