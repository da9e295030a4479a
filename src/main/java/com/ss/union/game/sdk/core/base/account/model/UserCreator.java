/*
 * Parcelable creator that rebuilds a User through its Parcel constructor and allocates empty User
 * arrays of the requested size.
 */
package com.ss.union.game.sdk.core.base.account.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * User 的 Parcelable.Creator
 */
class UserCreator implements Parcelable.Creator<User> {

    @Override
    public User createFromParcel(Parcel in) {
        return new User(in);
    }

    @Override
    public User[] newArray(int size) {
        return new User[size];
    }
}
