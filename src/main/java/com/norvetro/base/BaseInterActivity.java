package com.norvetro.base;

import android.support.v7.app.AppCompatActivity;

/**
 * The plain base of the app's interstitial screen.
 */
public class BaseInterActivity extends AppCompatActivity {
}
