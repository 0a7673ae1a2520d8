/*
 * Builds an alert as a DialogFragment, so the fragment manager recreates it on rotation. Its text
 * is picked from MESSAGES by the "type" argument, and its button opens BasicDataActivity.
 */
package com.dorlatra.yb.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.dorlatra.yb.activity.BasicDataActivity;

/**
 * 填写个人信息提示框; the "type" argument (0 or 1) picks the text.
 */
public class ProfileInfoDialog extends DialogFragment
{
    private static final String[] MESSAGES = {"完善个人资料，让更多人认识你", "你的个人资料还不完整，请继续完善"};

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        return new AlertDialog.Builder(getActivity())
                .setMessage(MESSAGES[getArguments().getInt("type")])
                .setPositiveButton("去完善", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // Started from the fragment's activity; the alert dismisses itself after
                        // the click.
                        startActivity(new Intent(getActivity(), BasicDataActivity.class));
                    }
                })
                .create();
    }
}
