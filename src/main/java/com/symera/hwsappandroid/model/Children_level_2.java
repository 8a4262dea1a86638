/*
 * Parcelable last level of the category tree, held in Children_level_1.childrenList. Besides
 * names, images and an h5Url, it can carry an AttributeBean and a brandModel. getCategoryName
 * translates the name through BaseModel.findLanguage. attributeBean is parcelled only on API 23
 * and above, where both the constructor and writeToParcel include it; below that, neither side
 * touches it and it comes back null. brandModel is in neither Parcel method, so a copy rebuilt by
 * CREATOR always has it null.
 */
package com.symera.hwsappandroid.model;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import com.symera.hwsappandroid.model.home.ClassCategoryBrandModel;

public class Children_level_2  extends BaseModel implements Parcelable {
    public int sortValue;
    public String gmtModified;
    public String h5Url;
    public String relationType;
    public int isDelete;
    public String categoryCode;
    public String gmtCreate;
    public String categoryImg;
    public String categoryName;
    public String operatorId;
    public String categorId;
    public ClassCategoryBrandModel brandModel;
    public AttributeBean attributeBean;

    public Children_level_2(){super();}

    public Children_level_2(Parcel in) {
        sortValue = in.readInt();
        gmtModified = in.readString();
        h5Url = in.readString();
        relationType = in.readString();
        isDelete = in.readInt();
        categoryCode = in.readString();
        gmtCreate = in.readString();
        categoryImg = in.readString();
        categoryName = in.readString();
        operatorId = in.readString();
        categorId = in.readString();
        // readTypedObject first reads a presence marker, so an attributeBean that was null when
        // written comes back as null without a read failure.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            attributeBean = in.readTypedObject(AttributeBean.CREATOR);
        }
    }

    public static final Creator<Children_level_2> CREATOR = new Creator<Children_level_2>() {
        @Override
        public Children_level_2 createFromParcel(Parcel in) {
            return new Children_level_2(in);
        }

        @Override
        public Children_level_2[] newArray(int size) {
            return new Children_level_2[size];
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
        dest.writeString(h5Url);
        dest.writeString(relationType);
        dest.writeInt(isDelete);
        dest.writeString(categoryCode);
        dest.writeString(gmtCreate);
        dest.writeString(categoryImg);
        dest.writeString(categoryName);
        dest.writeString(operatorId);
        dest.writeString(categorId);
        // must mirror the readTypedObject in the Parcel constructor
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            dest.writeTypedObject(attributeBean, flags);
        }
    }
}
