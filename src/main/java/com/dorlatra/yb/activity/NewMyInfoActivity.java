package com.dorlatra.yb.activity;

import android.support.v7.app.AppCompatActivity;

/**
 * 个人主页: a plain screen under its title from the manifest.
 */
public class NewMyInfoActivity extends AppCompatActivity
{
}
