package cn.solrirel.jmgc;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.solrirel.jmgc.util.ActivityUtils;

/**
 * Shows the page a home banner links to (extra "url"), titled with the banner's name (extra "name").
 */
public class BannerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registrationprotocol);
        ActivityUtils.initToolbar(this, null, R.string.app_name, true);
        ActivityUtils.setTitle(this, null, getIntent().getStringExtra("name"));
        WebView web = (WebView) findViewById(R.id.web);
        // Links followed from the page open here too, not in a browser.
        web.setWebViewClient(new WebViewClient());
        web.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
