/*
 * A Parcelable with no state. Writing adds nothing to the parcel and reading builds a fresh empty
 * item, so every parcelled copy is alike.
 */
package com.mivorio.dev706873.app787577;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The item an audio broadcast names. It carries no fields.
 */
final class AudioItem implements Parcelable {
    public static final Creator<AudioItem> CREATOR = new Creator<AudioItem>() {
        @Override
        public AudioItem createFromParcel(Parcel source) {
            // Nothing was written, so nothing is read back.
            return new AudioItem();
        }

        @Override
        public AudioItem[] newArray(int size) {
            return new AudioItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
