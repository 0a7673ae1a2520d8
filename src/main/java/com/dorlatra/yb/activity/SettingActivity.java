package com.dorlatra.yb.activity;

import android.support.v7.app.AppCompatActivity;

/**
 * 设置: a plain screen under its title from the manifest.
 */
public class SettingActivity extends AppCompatActivity
{
}
