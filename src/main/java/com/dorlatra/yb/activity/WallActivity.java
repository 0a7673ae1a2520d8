package com.dorlatra.yb.activity;

import android.support.v7.app.AppCompatActivity;

/**
 * 钱包: a plain screen under its title from the manifest.
 */
public class WallActivity extends AppCompatActivity
{
}
