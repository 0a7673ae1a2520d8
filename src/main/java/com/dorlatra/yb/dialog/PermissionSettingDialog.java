/*
 * Builds an alert with a caller-supplied message and two buttons labelled from string resources.
 * The cancel button only dismisses; the setting button calls the listener.
 */
package com.dorlatra.yb.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/**
 * 权限被拒绝后，引导去设置
 */
public class PermissionSettingDialog extends AlertDialog
{
    public PermissionSettingDialog(Context context, String message, int cancelRes, int settingRes, final OnSettingClickListener listener)
    {
        super(context);
        setMessage(message);
        // A null click listener makes this button just dismiss the dialog.
        setButton(BUTTON_NEGATIVE, context.getString(cancelRes), (DialogInterface.OnClickListener) null);
        setButton(BUTTON_POSITIVE, context.getString(settingRes), new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                // listener is not null-checked, so callers must pass one.
                listener.onSettingClick();
            }
        });
    }

    public interface OnSettingClickListener
    {
        void onSettingClick();
    }
}
