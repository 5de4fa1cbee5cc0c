package com.zalsator.threedpalfreev;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.net.Uri;

/** A provider of the host's that the app only reads: it answers queries and changes nothing. */
public abstract class HostProvider extends ContentProvider {

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
