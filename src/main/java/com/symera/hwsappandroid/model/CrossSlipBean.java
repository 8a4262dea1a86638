/*
 * Named, positioned, selectable item whose getName returns the translated name through
 * findLanguage.
 */
package com.symera.hwsappandroid.model;

public class CrossSlipBean extends BaseModel {
    public String name;
    public int position;
    public boolean isSelect;

    public String getName(){
        return findLanguage(name);
    }
}
