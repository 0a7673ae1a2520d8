package com.dorlatra.yb.activity;

import android.support.v7.app.AppCompatActivity;

/**
 * 我的相册: a plain screen under its title from the manifest.
 */
public class MyPhotoActivity extends AppCompatActivity
{
}
