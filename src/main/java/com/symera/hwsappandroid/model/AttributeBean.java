/*
 * Parcelable holder of one attribute id with its attribute name and value name, which lets it
 * travel inside a Parcel on its own or nested in Children_level_2. The Parcel constructor reads
 * the three strings in the same order writeToParcel writes them, so reordering one side alone
 * would swap values between fields.
 */
package com.symera.hwsappandroid.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AttributeBean extends BaseModel implements Parcelable {
    public String attributeId;
    public String attributeValueName;
    public String attributeName;

    public AttributeBean(){
        super();
    }
    public AttributeBean(Parcel in) {
        attributeId = in.readString();
        attributeValueName = in.readString();
        attributeName = in.readString();
    }

    public static final Creator<AttributeBean> CREATOR = new Creator<AttributeBean>() {
        @Override
        public AttributeBean createFromParcel(Parcel in) {
            return new AttributeBean(in);
        }

        @Override
        public AttributeBean[] newArray(int size) {
            return new AttributeBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(attributeId);
        dest.writeString(attributeValueName);
        dest.writeString(attributeName);
    }
}
