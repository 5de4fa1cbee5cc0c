package com.zalsator.threedpalfreev;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.List;

/**
 * The host's contacts provider (authority com.android.contacts), which Robolectric lacks. It holds
 * the contacts given to the host, each a name, a phone number and an email address (either may be
 * null), and answers the queries for contacts, for a contact's phone numbers and for its emails,
 * and the phone lookup of a number.
 */
public class HostContacts extends HostProvider {

	final List<String[]> contacts = new ArrayList<String[]>();

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		String path = uri.getPath();
		if ("/contacts".equals(path)) {
			MatrixCursor cursor = new MatrixCursor(new String[] { ContactsContract.Contacts._ID,
					ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts.HAS_PHONE_NUMBER });
			for (int i = 0; i < contacts.size(); i++)
				cursor.addRow(new Object[] { i + 1, contacts.get(i)[0], contacts.get(i)[1] == null ? 0 : 1 });
			return cursor;
		}
		if (path.startsWith("/phone_lookup/")) {
			MatrixCursor cursor = new MatrixCursor(new String[] { ContactsContract.PhoneLookup.DISPLAY_NAME });
			for (String[] contact : contacts)
				if (uri.getLastPathSegment().equals(contact[1]))
					cursor.addRow(new Object[] { contact[0] });
			return cursor;
		}
		// phone numbers and emails are data rows: contact_id and data1, for "contact_id = ?"
		int field = "/data/phones".equals(path) ? 1 : "/data/emails".equals(path) ? 2 : -1;
		MatrixCursor cursor = new MatrixCursor(new String[] { ContactsContract.Data.CONTACT_ID, ContactsContract.Data.DATA1 });
		for (int i = 0; i < contacts.size() && field > 0; i++) {
			String value = contacts.get(i)[field];
			if (value != null && (selectionArgs == null || selectionArgs[0].equals(String.valueOf(i + 1))))
				cursor.addRow(new Object[] { i + 1, value });
		}
		return cursor;
	}
}
