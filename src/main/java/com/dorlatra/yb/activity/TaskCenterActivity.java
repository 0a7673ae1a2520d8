package com.dorlatra.yb.activity;

import android.support.v7.app.AppCompatActivity;

/**
 * 任务中心: a plain screen under its title from the manifest.
 */
public class TaskCenterActivity extends AppCompatActivity
{
}
