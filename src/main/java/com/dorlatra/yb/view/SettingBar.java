/*
 * A settings row that is only a text view. Its one constructor takes XML attributes, so the row is
 * made by layout inflation.
 */
package com.dorlatra.yb.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * A row of the settings list; its label is android:text.
 */
public class SettingBar extends AppCompatTextView
{
    public SettingBar(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
}
