/*
 * Opens the device camera for a still photo from an AsyncTask, then sets
 * SpeechRecognizer2.camaraclick to 1 once the task completes. doInBackground builds the capture
 * intent and starts it through SpeechRecognizer2.ctx11, always returning true. onPostExecute then
 * runs on the main thread and records that the camera was launched.
 */
package com.zalsator.interactive;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.provider.MediaStore;

import com.daldelia.phonegap.SpeechRecognizer2;

public class CameraClick extends AsyncTask<String, Void, Boolean> {
	private ProgressDialog progress1;
	@Override
	protected void onPreExecute() {
		
	}

	@Override
	protected Boolean doInBackground(String... arg0) {

		boolean flag=true;
		System.out.println("In the doInVackgroun");
		Intent intent11 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// Asks for sensor-driven portrait orientation through an intent extra.
		intent11.putExtra("android.intent.extra.screenOrientation", ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
		intent11.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// The photo comes back to onActivityResult under CAMERA_REQUEST
         SpeechRecognizer2.ctx11.startActivityForResult(intent11, SpeechRecognizer2.CAMERA_REQUEST);  		
		return flag;
	}

	protected void onPause() {
				
	}
	@Override
	protected void onPostExecute(Boolean flag) {
		
		System.out.println("In the post execute camara click");
		SpeechRecognizer2.camaraclick=1;
		System.out.println("In the post execute camara click  1");
		
	}
}
