/*
 * Content provider whose job is to start SDK initialization when Android creates the app's
 * providers, by passing its context to SdkInitializer.autoInit. It serves no data: query, insert
 * and getType return null, and update and delete return 0.
 */
package com.ss.union.game.sdk.core.base.init.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * SDK初始化内容提供者
 * 在 onCreate 中自动初始化 sdk
 */
public class LGSDKInitContentProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        // autoInit catches and logs any Throwable, so a failure there does not escape provider
        // creation.
        SdkInitializer.autoInit(getContext());
        return false;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        return null;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        return null;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }
}
