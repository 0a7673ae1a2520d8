/*
 * Checks how EmojiconAdapter draws each kind of emojicon, in both normal and big rows. An emojicon
 * can come from a resource id, from a file path, or be the delete key. Native graphics mode lets
 * the test write a real PNG and have it decoded later.
 */
package com.dorlatra.yb.easeui.adapter;

import android.app.*;
import android.graphics.*;
import android.view.*;
import android.widget.*;

import com.dorlatra.yb.*;
import com.dorlatra.yb.easeui.domain.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.*;
import java.util.*;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EmojiconAdapterTest {

    private static ImageView icon(View row) {
        return row.findViewById(R.id.iv_expression);
    }

    @Test
    public void showsEmojiconsByIdPathOrDeleteKeyInTheirRow() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // A 20 x 20 PNG serves as the file-based emojicon.
        File face = new File(activity.getCacheDir(), "face.png");
        try (FileOutputStream out = new FileOutputStream(face)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // There is one emojicon of each kind: a resource id, a path with id 0, and the delete key,
        // which is recognised by its identifier.
        List<EaseEmojicon> emojicons = Arrays.asList(new EaseEmojicon(R.mipmap.ic_man_big, null, "man", "em_1"),
                new EaseEmojicon(0, face.getPath(), "face", "em_2"),
                new EaseEmojicon(R.mipmap.ic_man_big, null, null, "em_delete_delete_expression"));
        GridView grid = new GridView(activity);
        EmojiconAdapter normal = new EmojiconAdapter(activity, 0, emojicons, EaseEmojicon.Type.NORMAL);
        grid.setAdapter(normal);
        assertEquals(R.mipmap.ic_man_big, shadowOf(icon(normal.getView(0, null, grid)).getDrawable()).getCreatedFromResId());
        // The delete key draws the adapter's own delete picture rather than its resource id.
        assertEquals(R.drawable.ease_delete_expression, shadowOf(icon(normal.getView(2, null, grid)).getDrawable()).getCreatedFromResId());
        // Normal rows have no name label.
        assertNull(normal.getView(0, null, grid).findViewById(R.id.tv_name));

        EmojiconAdapter big = new EmojiconAdapter(activity, 0, emojicons, EaseEmojicon.Type.BIG_EXPRESSION);
        assertEquals("man", ((TextView) big.getView(0, null, grid).findViewById(R.id.tv_name)).getText().toString());
        // the big row's image has its size, so the picture loads without a layout pass
        ImageView loading = icon(big.getView(1, null, grid));
        // Until the file has loaded the default picture shows, and waitFor then waits for it to be
        // replaced.
        assertEquals(R.drawable.ease_default_expression, shadowOf(loading.getDrawable()).getCreatedFromResId());
        TestUtil.waitFor(() -> shadowOf(loading.getDrawable()).getCreatedFromResId() != R.drawable.ease_default_expression);
        // The loaded picture is 64 px wide, not the file's 20 px.
        assertEquals(64, loading.getDrawable().getIntrinsicWidth());
    }
}
