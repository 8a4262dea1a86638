/*
 * Parcelable root of a category tree: it holds Children_level_1 entries in childrenList, and each
 * of those holds Children_level_2 entries, so one Parcel carries the whole tree. getCategoryName
 * returns the translated name through BaseModel.findLanguage. The Parcel constructor reads fields
 * in exactly the order writeToParcel writes them, and a new field must go at the same position in
 * both.
 */
package com.symera.hwsappandroid.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Category  extends BaseModel implements Parcelable {
    public int sortValue;
    public String gmtModified;
    /**
     * Starts as an empty string for objects built with the no-arg constructor, but the Parcel
     * constructor overwrites it with whatever was written, which may be null.
     */
    public String pkId = "";
    public int  isDelete;
    public String categoryCode;
    public String gmtCreate;
    public String categoryImg;
    public String categoryName;
    public String operatorId;
    /**
     * bannerArrayList and CrossSlipBeans are left out of both Parcel methods, so a Category
     * rebuilt from a Parcel has both null.
     */
    public ArrayList<CategoryBanner> bannerArrayList;
    public ArrayList<CrossSlipBean> CrossSlipBeans;
    public ArrayList<Children_level_1> childrenList;

    public Category(){super();}

    public Category(Parcel in) {
        sortValue = in.readInt();
        gmtModified = in.readString();
        pkId = in.readString();
        isDelete = in.readInt();
        categoryCode = in.readString();
        gmtCreate = in.readString();
        categoryImg = in.readString();
        categoryName = in.readString();
        operatorId = in.readString();
        childrenList = new ArrayList<>();
        in.readTypedList(childrenList, Children_level_1.CREATOR);
    }

    public static final Creator<Category> CREATOR = new Creator<Category>() {
        @Override
        public Category createFromParcel(Parcel in) {
            return new Category(in);
        }

        @Override
        public Category[] newArray(int size) {
            return new Category[size];
        }
    };

    public String getCategoryName(){
        return findLanguage(categoryName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(sortValue);
        dest.writeString(gmtModified);
        dest.writeString(pkId);
        dest.writeInt(isDelete);
        dest.writeString(categoryCode);
        dest.writeString(gmtCreate);
        dest.writeString(categoryImg);
        dest.writeString(categoryName);
        dest.writeString(operatorId);
        dest.writeTypedList(childrenList);
    }
}
