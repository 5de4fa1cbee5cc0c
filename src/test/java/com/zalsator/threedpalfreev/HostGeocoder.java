package com.zalsator.threedpalfreev;

import android.location.Address;
import android.location.Geocoder;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's geocoder: every Geocoder that the app makes answers a reverse lookup with the
 * address the host was given (AppHarness.setLocation), or with none.
 */
@Implements(Geocoder.class)
public class HostGeocoder {

	static final List<Address> ADDRESSES = new ArrayList<Address>();

	@Implementation
	protected static boolean isPresent() {
		return true;
	}

	@Implementation
	protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
		return new ArrayList<Address>(ADDRESSES.subList(0, Math.min(maxResults, ADDRESSES.size())));
	}
}
