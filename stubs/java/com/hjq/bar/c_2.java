/*
 * Stand-in for the title bar library's click listener (see TitleBar): a, b and c are the clicks
 * on the bar's left, title and right parts.
 */
package com.hjq.bar;

import android.view.View;

public interface c_2 {

    void a(View v);

    void b(View v);

    void c(View v);
}
