/*
 * A Parcelable record of one media item: its path, name, MIME type, duration, flags for checked,
 * cut and compressed, size, cache path, orientation and page index. writeToParcel and the Parcel
 * constructor write and read the fields in the same order, and CREATOR lets Android rebuild
 * objects from a Parcel. Equality and hash codes depend only on path.
 */
package com.symera.hwsappandroid.util;

import android.os.Parcel;
import android.os.Parcelable;

public class LocalMedia implements Parcelable {
    private String path;
    private String fileName;
    private String mimeType;
    private long duration;
    private boolean checked;
    private boolean cut;
    public int position;
    private int width;
    private int height;
    private String cachePath;
    private boolean compressed;
    private int orientation;
    private int pageIndex;

    public LocalMedia() {
    }

    /**
     * The read order must match writeToParcel exactly, field by field; the booleans travel as
     * single bytes where any non-zero value means true.
     */
    protected LocalMedia(Parcel in) {
        path = in.readString();
        fileName = in.readString();
        mimeType = in.readString();
        duration = in.readLong();
        checked = in.readByte() != 0;
        cut = in.readByte() != 0;
        position = in.readInt();
        width = in.readInt();
        height = in.readInt();
        cachePath = in.readString();
        compressed = in.readByte() != 0;
        orientation = in.readInt();
        pageIndex = in.readInt();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        LocalMedia media = (LocalMedia) o;

        // Two items with the same path are equal whatever their other fields are; an item with a
        // null path equals only itself.
        return path != null && path.equals(media.path);
    }

    @Override
    public int hashCode() {
        // A null path hashes to 0, which stays consistent with equals because such items equal
        // only themselves.
        return path != null ? path.hashCode() : 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(fileName);
        dest.writeString(mimeType);
        dest.writeLong(duration);
        dest.writeByte(checked ? (byte) 1 : (byte) 0);
        dest.writeByte(cut ? (byte) 1 : (byte) 0);
        dest.writeInt(position);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeString(cachePath);
        dest.writeByte(compressed ? (byte) 1 : (byte) 0);
        dest.writeInt(orientation);
        dest.writeInt(pageIndex);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Used by the Android framework to rebuild single items and to create typed arrays when
     * unparceling.
     */
    public static final Creator<LocalMedia> CREATOR = new Creator<LocalMedia>() {
        @Override
        public LocalMedia createFromParcel(Parcel in) {
            return new LocalMedia(in);
        }

        @Override
        public LocalMedia[] newArray(int size) {
            return new LocalMedia[size];
        }
    };

}
