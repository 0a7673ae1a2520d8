package com.dorlatra.yb.activity;

import android.support.v7.app.AppCompatActivity;

/**
 * 购买玫瑰: a plain screen under its title from the manifest.
 */
public class BuyRoseActivity extends AppCompatActivity
{
}
