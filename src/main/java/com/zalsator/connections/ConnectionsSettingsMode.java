/*
 * Switches Bluetooth, Wi-Fi or airplane mode from a type word and a switch word, both matched
 * without regard to case. For each type, "flip" reads the current state and sets the opposite,
 * while "on" and "off" set it directly; any other word only prints. The Context from the
 * constructor supplies the Wi-Fi service and the resolver for the airplane on and off writes, and
 * the Activity handles the flip read and write and sends every airplane broadcast.
 */
package com.zalsator.connections;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.widget.MediaController;
import android.widget.VideoView;

import com.daldelia.phonegap.SpeechRecognizer2;

public class ConnectionsSettingsMode {
	Context context;
	Activity macti1;
	String conn_type = null;
	SpeechRecognizer2 macti;
	String onoff = null;

	VideoView videoView;
	MediaController mediaController;
	MediaPlayer mediaPlayer;

	public ConnectionsSettingsMode(Context mcont,Activity acti) {
		context = mcont;
		macti1 = acti;
	}

	/**
	 * Neither argument may be null: equalsIgnoreCase is called on each, so a null type throws at
	 * once and a null switch throws inside any of the three type branches.
	 */
	public void ConnectionsSettings(String ctype, String switch_t) {
		System.out.println("In the Connectiins 0");
		conn_type = ctype;
		onoff = switch_t;
		if (conn_type.equalsIgnoreCase("bluetooth")) {
			System.out.println("In the Connectiins bt 0");

			// getDefaultAdapter returns null on a device without Bluetooth, and the calls below
			// would then throw a NullPointerException.
			BluetoothAdapter mBluetoothAdapter = BluetoothAdapter
					.getDefaultAdapter();

			if (onoff.equalsIgnoreCase("flip")) {
				System.out.println("In the flip condition  0");
				// Flip chooses by the current state: a disabled adapter is enabled and an enabled
				// one is disabled.
				if (mBluetoothAdapter.isEnabled() == false) {
					mBluetoothAdapter.enable();
					System.out.println("In the flip condition  if ");
				} else {
					System.out.println("In the flip condition else");
					mBluetoothAdapter.disable();
				}
				System.out.println("In the flip condition");

			} else if (onoff.equalsIgnoreCase("on")) {
				mBluetoothAdapter.enable();
			} else if (onoff.equalsIgnoreCase("off")) {
				mBluetoothAdapter.disable();
			}
		} else if (conn_type.equalsIgnoreCase("wifi")) {

			System.out.println("In the WIFI If");
			
			WifiManager wifi = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);
			if (onoff.equalsIgnoreCase("flip")) {
				System.out.println("In the WIFI flip If");
				// The same flip rule applies here: enabled Wi-Fi is turned off, and disabled Wi-Fi
				// is turned on.
				if (wifi.isWifiEnabled()) {
					System.out.println("In WIF Enabled");
					wifi.setWifiEnabled(false);
				} else {
					System.out.println("In WIFI disabled");

					wifi.setWifiEnabled(true);

				}

			} else if (onoff.equalsIgnoreCase("on")) {
				wifi.setWifiEnabled(true);

			} else if (onoff.equalsIgnoreCase("off")) {
				wifi.setWifiEnabled(false);
			}
			System.out.println("In the Connectiins wifi 0");

		} else if (conn_type.equalsIgnoreCase("airplane")) {
			// Starts false, so the on branch always writes 1 and the off branch writes 0 without
			// reading the setting first.
			Boolean isEnabled = false;
			System.out.println("In the Connectiins airplane 0");

			if (onoff.equalsIgnoreCase("flip")) {
				System.out.println("In the Connectiins airplane flip if");
				// A stored 1 means on; any other value, or a missing one through the default 0,
				// counts as off. Flip therefore writes 0 after reading 1, and 1 otherwise.
				isEnabled = Settings.System.getInt(macti1.getContentResolver(),
						Settings.System.AIRPLANE_MODE_ON, 0) == 1;
				// Toggle airplane mode.
				Settings.System.putInt(macti1.getContentResolver(),
						Settings.System.AIRPLANE_MODE_ON, isEnabled ? 0 : 1);
				// Post an intent to reload.
				Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
				// The broadcast carries the new mode, the inverse of what was read; for example,
				// reading 0 sends state true.
				intent.putExtra("state", !isEnabled);
				macti1.sendBroadcast(intent);

			} else if (onoff.equalsIgnoreCase("on")) {
				System.out.println("In the Connectiins airplane if on");
				// isEnabled takes the success flag of the write
				isEnabled = Settings.System.putInt(
						context.getContentResolver(), Settings.System.AIRPLANE_MODE_ON,
						isEnabled ? 0 : 1);
				Intent intent = new Intent(
						Intent.ACTION_AIRPLANE_MODE_CHANGED);
				// state equals the write's success flag, so a successful write of 1 sends true.
				intent.putExtra("state", isEnabled);
				macti1.sendBroadcast(intent);

			} else if (onoff.equalsIgnoreCase("off")) {

				System.out.println("In the Connectiins airplane flip else");

				isEnabled = Settings.System.putInt(
						context.getContentResolver(), Settings.System.AIRPLANE_MODE_ON,
						isEnabled ? 1 : 0);
				Intent intent = new Intent(
						Intent.ACTION_AIRPLANE_MODE_CHANGED);
				// The write above stores 0 because isEnabled is still false, and state is the
				// inverse of the success flag, so a successful write sends false.
				intent.putExtra("state", !isEnabled);
				macti1.sendBroadcast(intent);

			}

		}
		System.out.println("In the Connectiins end");
	}
}
