/*
 * Displays one web page from intent extras. A single always-visible menu action sends a share link
 * as plain text through the system chooser, titled with the activity title.
 */
package com.dorlatra.yb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the page at the extra "url" under the extra "title"; its menu shares "share_url".
 */
public class ShareActivity extends AppCompatActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("title"));
        WebView webView = new WebView(this);
        // Without a WebViewClient, link clicks would be handed to an outside browser instead of
        // loading in this view.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // android.R.id.button1 is reused as the item id, and onOptionsItemSelected checks for it.
        menu.add(Menu.NONE, android.R.id.button1, Menu.NONE, "分享").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() != android.R.id.button1)
        {
            return super.onOptionsItemSelected(item);
        }
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, getIntent().getStringExtra("share_url"));
        // createChooser shows the app picker every time instead of using a remembered default app.
        startActivity(Intent.createChooser(send, getTitle()));
        return true;
    }
}
