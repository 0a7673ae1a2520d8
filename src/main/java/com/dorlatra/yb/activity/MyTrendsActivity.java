package com.dorlatra.yb.activity;

import android.support.v7.app.AppCompatActivity;

/**
 * 我的动态: a plain screen under its title from the manifest.
 */
public class MyTrendsActivity extends AppCompatActivity
{
}
