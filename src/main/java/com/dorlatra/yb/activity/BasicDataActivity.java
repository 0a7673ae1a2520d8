package com.dorlatra.yb.activity;

import android.support.v7.app.AppCompatActivity;

/**
 * 基本资料: a plain screen under its title from the manifest.
 */
public class BasicDataActivity extends AppCompatActivity
{
}
