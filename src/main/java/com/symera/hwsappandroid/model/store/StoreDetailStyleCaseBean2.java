/*
 * Holds a single showType string that Gson binds from JSON.
 */
package com.symera.hwsappandroid.model.store;

import com.google.gson.annotations.SerializedName;

/**
 * 风采
 */

public class StoreDetailStyleCaseBean2{

    @SerializedName("showType")
    private String showType;


}
