package com.dorlatra.yb.activity;

import android.support.v7.app.AppCompatActivity;

/**
 * 认证中心: a plain screen under its title from the manifest.
 */
public class AuthCenterActivity extends AppCompatActivity
{
}
