/*
 * Stand-in for the title bar library (com.hjq.bar), which no registry here serves: a bar with a
 * left, a title and a right part. In a layout, android:text is the title and android:hint the
 * right part's word.
 */
package com.hjq.bar;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TitleBar extends LinearLayout {

    private final TextView left;
    private final TextView title;
    private final TextView right;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text, android.R.attr.hint});
        // The left part starts with no text and no icon, unlike the library's bar, which shows a
        // back arrow on the left by default.
        left = addPart(null, 0);
        title = addPart(array.getText(0), 1);
        right = addPart(array.getText(1), 0);
        array.recycle();
    }

    private TextView addPart(CharSequence text, float weight) {
        TextView part = new TextView(getContext());
        part.setText(text);
        part.setTextSize(17);
        part.setGravity(Gravity.CENTER);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        part.setPadding(padding, 0, padding, 0);
        addView(part, new LayoutParams(weight > 0 ? 0 : LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, weight));
        return part;
    }

    public void setOnTitleBarListener(final OnTitleBarListener listener) {
        left.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onLeftClick(v);
            }
        });
        title.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onTitleClick(v);
            }
        });
        right.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onRightClick(v);
            }
        });
    }
}
