/*
 * Base class for models whose display names are looked up in the app-wide translations map held by
 * MainApplication.instance.
 */
package com.symera.hwsappandroid.model;

import com.symera.hwsappandroid.MainApplication;

public class BaseModel {

    /**
     * Returns the translation when the map has the key, and otherwise returns the key itself, so
     * "Shoes" with no entry comes back as "Shoes".
     */
    protected  String findLanguage(String key){
        if (MainApplication.instance.translations.size() > 0) {
            //判断 language中是否存在这个key
            if (MainApplication.instance.translations.containsKey(key)) {
                return MainApplication.instance.translations.get(key);
            }else{
               return key ;
            }
        }else{
            return key;
        }
    }
}
