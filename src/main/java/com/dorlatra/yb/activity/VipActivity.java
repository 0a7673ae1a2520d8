package com.dorlatra.yb.activity;

import android.support.v7.app.AppCompatActivity;

/**
 * 会员中心: a plain screen under its title from the manifest.
 */
public class VipActivity extends AppCompatActivity
{
}
