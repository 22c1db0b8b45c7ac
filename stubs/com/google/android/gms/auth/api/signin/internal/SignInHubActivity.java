package com.google.android.gms.auth.api.signin.internal;

import android.app.Activity;

/** Stand-in for the sign-in service's hub activity; the sign-in service is not rebuilt. */
public class SignInHubActivity extends Activity {
}
