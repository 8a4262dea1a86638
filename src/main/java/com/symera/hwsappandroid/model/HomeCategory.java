/*
 * Public-field entry for one home-page category, whose display name is derived from its title.
 */
package com.symera.hwsappandroid.model;

public class HomeCategory extends BaseModel {

    public String pkId;
    public int homepageType;
    public String title;
    public String icon;
    public int sortValue;
    public String functionString;
    public int state;
    public String operatorId;
    public String gmtCreate;
    public String gmtModified;

    /**
     * Returns the title run through the inherited findLanguage; the title field itself is not
     * reassigned.
     */
    public String getName() {
        return findLanguage(title);
    }
}
