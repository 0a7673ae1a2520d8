/*
 * Shows a fixed prompt with one button that hands control to the listener, which performs the
 * avatar change itself.
 */
package com.dorlatra.yb.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/**
 * 提示设置头像
 */
public class TipsUpAvatarDialog extends AlertDialog
{
    public TipsUpAvatarDialog(Context context, final TipsUpAvatarListener listener)
    {
        super(context);
        setMessage("上传一张真实的头像，让更多人认识你");
        setButton(BUTTON_POSITIVE, "上传头像", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                // Called without a null check, so a listener is required.
                listener.onChangeAvatar();
            }
        });
    }

    public interface TipsUpAvatarListener
    {
        void onChangeAvatar();
    }
}
