package com.dorlatra.yb.activity;

import android.support.v7.app.AppCompatActivity;

/**
 * 美颜设置: a plain screen under its title from the manifest.
 */
public class SetFUActivity extends AppCompatActivity
{
}
