/*
 * Parcelable middle level of the category tree. A Category holds these entries in its
 * childrenList, and each one holds Children_level_2 entries in its own childrenList, so parcelling
 * a Category writes all three levels in one pass. getCategoryName translates the raw name through
 * BaseModel.findLanguage and falls back to the name itself. The Parcel constructor reads fields in
 * exactly the order writeToParcel writes them, so adding a field means adding it at the same
 * position in both methods.
 */
package com.symera.hwsappandroid.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Children_level_1  extends BaseModel implements Parcelable {

    public int sortValue;
    public String gmtModified;
    public String pkId;
    public int level;
    public int isDelete;
    public String categoryCode;
    public String gmtCreate;
    public String categoryImg;
    public String categoryName;
    public String operatorId;
    /**
     * Written with writeInt and read with readInt, so changing its type means changing both Parcel
     * methods together.
     */
    public int parentId;
    public ArrayList<Children_level_2> childrenList;

    public Children_level_1(){super();}

    public Children_level_1(Parcel in) {
        sortValue = in.readInt();
        gmtModified = in.readString();
        pkId = in.readString();
        level = in.readInt();
        isDelete = in.readInt();
        categoryCode = in.readString();
        gmtCreate = in.readString();
        categoryImg = in.readString();
        categoryName = in.readString();
        operatorId = in.readString();
        parentId = in.readInt();
        // The list starts empty and is filled in place by readTypedList, so childrenList is never
        // null after unparcelling, even if it was null when written.
        childrenList = new ArrayList<>();
        in.readTypedList(childrenList, Children_level_2.CREATOR);
    }

    public static final Creator<Children_level_1> CREATOR = new Creator<Children_level_1>() {
        @Override
        public Children_level_1 createFromParcel(Parcel in) {
            return new Children_level_1(in);
        }

        @Override
        public Children_level_1[] newArray(int size) {
            return new Children_level_1[size];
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
        dest.writeInt(level);
        dest.writeInt(isDelete);
        dest.writeString(categoryCode);
        dest.writeString(gmtCreate);
        dest.writeString(categoryImg);
        dest.writeString(categoryName);
        dest.writeString(operatorId);
        dest.writeInt(parentId);
        dest.writeTypedList(childrenList);
    }
}
