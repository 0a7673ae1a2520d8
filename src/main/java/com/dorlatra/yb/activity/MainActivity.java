/*
 * Hosts MineFragment in the window's content view, adds it only once, and passes plain-coded
 * activity and permission results on to it.
 */
package com.dorlatra.yb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.dorlatra.yb.fragment.MineFragment;

/**
 * The launcher: shows MineFragment.
 */
public class MainActivity extends AppCompatActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null)
        {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MineFragment()).commit();
        }
    }

    /**
     * The fragment opens the gallery and asks for permissions through this activity, so those
     * results arrive here. Its own requests carry a fragment index in the high bits and reach it
     * through FragmentActivity already.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // For example, code 0x10005 shifts to 1 and super has already delivered it, while code 5
        // shifts to 0 and is forwarded. mine() stays null until the add commits.
        if (requestCode >> 16 == 0 && mine() != null)
        {
            mine().onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode >> 16 == 0 && mine() != null)
        {
            mine().onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * This is whatever fragment sits in the content container; the return type is the base
     * Fragment.
     */
    private Fragment mine()
    {
        return getSupportFragmentManager().findFragmentById(android.R.id.content);
    }
}
