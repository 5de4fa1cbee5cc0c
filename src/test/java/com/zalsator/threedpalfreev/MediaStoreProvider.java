/*
 * Serves the paths in FILES as media store rows, with ids numbered from 1 in list order. An audio
 * query, whose path contains "/audio/", gets every ".mp3" file. An image query gets only the
 * non-mp3 file whose id equals the URI's last segment.
 */
package com.zalsator.threedpalfreev;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The host's media store: the music files and pictures that the host holds, as rows of the
 * audio and image tables.
 */
public class MediaStoreProvider extends HostProvider {

	static final List<String> FILES = new ArrayList<String>();

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		boolean audio = uri.getPath().contains("/audio/");
		String[] columns = projection != null ? projection : new String[] { MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA };
		MatrixCursor cursor = new MatrixCursor(columns);
		for (int id = 1; id <= FILES.size(); id++) {
			File file = new File(FILES.get(id - 1));
			boolean song = file.getName().endsWith(".mp3");
			// Example: with FILES = [a.mp3, b.jpg], an audio query yields row 1 only, an image
			// query ending in "/2" yields row 2, and one ending in "/1" yields nothing.
			if (song != audio || (!audio && !String.valueOf(id).equals(uri.getLastPathSegment())))
				continue;
			Object[] row = new Object[columns.length];
			for (int i = 0; i < columns.length; i++) {
				if (columns[i].equals(MediaStore.MediaColumns._ID))
					row[i] = id;
				else if (columns[i].equals(MediaStore.MediaColumns.DATA))
					row[i] = file.getPath();
				else if (columns[i].equals(MediaStore.MediaColumns.DISPLAY_NAME))
					row[i] = file.getName();
				else if (columns[i].equals(MediaStore.MediaColumns.SIZE))
					row[i] = file.length() / 1024;
			}
			cursor.addRow(row);
		}
		return cursor;
	}
}
