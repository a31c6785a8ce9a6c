/*
 * Shows a protocol text, received as an HTML fragment, inside a WebView, and puts the text's title
 * in the toolbar. The activity itself only sets up the layout, the toolbar and the WebView
 * reference. The content arrives when registProtocol is called with a server response, which is
 * either displayed or turned into an error or no-data toast. Nucleus creates the presenter named
 * in the annotation.
 */
package cn.solrirel.jmgc;

import android.os.Bundle;
import android.webkit.WebView;

import cn.solrirel.jmgc.model.response.BaseServerRes;
import cn.solrirel.jmgc.model.response.RegistrationProtocol;
import cn.solrirel.jmgc.presenter.RegistrationProtocolPresenter;
import cn.solrirel.jmgc.util.ActivityUtils;
import cn.solrirel.jmgc.util.ToastUtils;

import nucleus.factory.RequiresPresenter;
import nucleus.view.NucleusAppCompatActivity;

@RequiresPresenter(RegistrationProtocolPresenter.class)
public class RegistrationProtocolActivity extends NucleusAppCompatActivity {

    /**
     * Assigned in initView during onCreate, so registProtocol depends on onCreate having run
     * first.
     */
    private WebView web;

    private void initView() {
        web = (WebView) findViewById(R.id.web);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registrationprotocol);
        ActivityUtils.initToolbar(this, null, R.string.sign_up1, true);
        initView();

    }


    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }


    /**
     * If the result or its content is null, a no-data toast is shown. Otherwise the title comes from
     * the result.
     */
    public void registProtocol(BaseServerRes<RegistrationProtocol> res) {
        if (res.isSuccess()) {
            if (res.getResult() == null || res.getResult().getContent() == null) {
                ToastUtils.show(this, R.string.no_data);
            } else {
                ActivityUtils.setTitle(this, null, res.getResult().getTitle());
                // The fragment is wrapped in a minimal HTML page that declares UTF-8, so markup
                // inside the content is rendered and non-ASCII text displays correctly.
                String html = "<!DOCTYPE html><html lang=\"zh\"><head>\t<meta charset=\"UTF-8\"></head><body>" + res.getResult().getContent() + "</body></html>";
                // The page is loaded with an explicit text/html type and utf-8 encoding, and
                // relative links in the content resolve against the given base string.
                web.loadDataWithBaseURL("baseurl", html, "text/html", "utf-8", null);
            }
        } else {
            res.toastTipErrorMsg();
        }
    }
}
