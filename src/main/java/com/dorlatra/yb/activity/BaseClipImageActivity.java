/*
 * Lets the user confirm a centre crop of a picture. onCreate decodes the bitmap from the Uri extra
 * and shows it in a bare ImageView; the single menu action then cuts, scales and writes it. The
 * crop and output sizes come from the same intent, so source must be decoded before the menu is
 * used.
 */
package com.dorlatra.yb.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;

import com.dorlatra.yb.utils.ToastUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 裁剪图片: shows the image at the extra "imagePath"; its confirm writes the image's centre, cut
 * to the output's shape and scaled to "outputX" x "outputY", as JPEG to the Uri "imageOutput"
 * and returns RESULT_OK. Back returns RESULT_CANCELED.
 */
public class BaseClipImageActivity extends AppCompatActivity
{
    private Bitmap source;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Try-with-resources closes the stream whether decoding succeeds or not. A failed open
        // only shows a toast, and the screen still opens.
        try (InputStream in = getContentResolver().openInputStream((Uri) getIntent().getParcelableExtra("imagePath")))
        {
            source = BitmapFactory.decodeStream(in);
        }
        catch (IOException e)
        {
            ToastUtil.show(this, "无法打开图片");
        }
        ImageView imageView = new ImageView(this);
        imageView.setImageBitmap(source);
        setContentView(imageView);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        menu.add(Menu.NONE, android.R.id.button1, Menu.NONE, "确定").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() != android.R.id.button1)
        {
            return super.onOptionsItemSelected(item);
        }
        // Without outputX and outputY the output keeps the source's own size, so scale is 1 and
        // the whole image is kept.
        int width = getIntent().getIntExtra("outputX", source.getWidth());
        int height = getIntent().getIntExtra("outputY", source.getHeight());
        // Taking the larger ratio keeps the crop within the source on both sides. For example, a
        // 1000x800 source cut to 400x400 gives scale max(0.4, 0.5) = 0.5, a crop of 800x800
        // starting at (100, 0), and then a scale down to 400x400.
        float scale = Math.max(width / (float) source.getWidth(), height / (float) source.getHeight());
        int cropWidth = Math.round(width / scale);
        int cropHeight = Math.round(height / scale);
        Bitmap crop = Bitmap.createBitmap(source, (source.getWidth() - cropWidth) / 2, (source.getHeight() - cropHeight) / 2, cropWidth, cropHeight);
        try (OutputStream out = getContentResolver().openOutputStream((Uri) getIntent().getParcelableExtra("imageOutput")))
        {
            Bitmap.createScaledBitmap(crop, width, height, true).compress(Bitmap.CompressFormat.JPEG, 90, out);
            // RESULT_OK is set only after the JPEG (quality 90) is written. If the open or the
            // write fails, the activity keeps its default RESULT_CANCELED but still finishes.
            setResult(RESULT_OK);
        }
        catch (IOException e)
        {
            ToastUtil.show(this, "保存失败");
        }
        finish();
        return true;
    }
}
