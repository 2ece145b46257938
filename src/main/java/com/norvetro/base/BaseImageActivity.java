package com.norvetro.base;

import android.support.v7.app.AppCompatActivity;

// SKELETON: to be completed by the downloads screen work
public class BaseImageActivity extends AppCompatActivity {
}
