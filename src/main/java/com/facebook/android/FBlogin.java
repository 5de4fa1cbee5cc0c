/*
 * Activity that starts Facebook authorization as soon as it is created and reports the outcome
 * with toasts. onCreate hands authorize a listener for completion, Facebook errors, dialog errors
 * and cancel. The login screen's result comes back through onActivityResult, which passes it to
 * authorizeCallback on the same Facebook instance.
 */
package com.facebook.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

public class FBlogin extends Activity{

	/**
	 * authorize and authorizeCallback both go through this one field, so the result is delivered
	 * to the object that started the login.
	 */
	Facebook facebook = new Facebook("YOUR_FACEBOOK_APP_ID");

	@Override
	public void onActivityResult(final int requestCode, final int resultCode,
			final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Each activity result is forwarded here, whatever its request code, and authorizeCallback
		// receives the code unchanged.
		facebook.authorizeCallback(requestCode, resultCode, data);
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		facebook.authorize(this, new Facebook.DialogListener() {
			@Override
			public void onComplete(Bundle values) {
				System.out.println("FB Login was succesful");
				// Function to handle complete event

			Toast.makeText(getApplicationContext(), "FB Login Successful",
			Toast.LENGTH_LONG).show();
			}

			@Override
			public void onFacebookError(FacebookError error) {
				// Function to handle Facebook errors
				System.out.println("FB Login was succesful");
				Toast.makeText(getApplicationContext(),
						"FB Login Error and erros is " + error.getMessage(),
						Toast.LENGTH_LONG).show();

			}

			@Override
			public void onError(DialogError error) {
				System.out.println("FB Login was succesful");
				// Function to handle Error
				Toast.makeText(getApplicationContext(), "FB Error",
						Toast.LENGTH_LONG).show();
			}

			@Override
			public void onCancel() {
				// Function to handle Cancel request
			}
		});

	}
	
}
