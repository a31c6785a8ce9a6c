/*
 * Shows an authentication protocol document in a WebView, paired with
 * AuthenticationProtocolPresenter. When a protocol response arrives, its title replaces the
 * toolbar title, and its HTML body is wrapped in a minimal UTF-8 page and loaded into the WebView.
 */
package cn.solrirel.jmgc;

import android.os.Bundle;
import android.webkit.WebView;

import cn.solrirel.jmgc.model.response.BaseServerRes;
import cn.solrirel.jmgc.model.response.RegistrationProtocol;
import cn.solrirel.jmgc.presenter.AuthenticationProtocolPresenter;
import cn.solrirel.jmgc.util.ActivityUtils;
import cn.solrirel.jmgc.util.ToastUtils;

import nucleus.factory.RequiresPresenter;
import nucleus.view.NucleusAppCompatActivity;

@RequiresPresenter(AuthenticationProtocolPresenter.class)
public class AuthenticationProtocolActivity extends NucleusAppCompatActivity {
    private WebView web;

    private void initView() {
        web = (WebView) findViewById(R.id.web);
    }

    /**
     * A successful response with no result toasts no_data, and a failed one shows the response's
     * own error message.
     */
    public void authentProtocol(BaseServerRes<RegistrationProtocol> protocol) {
        if (protocol.isSuccess()) {
            if (protocol.getResult() != null) {
                ActivityUtils.setTitle(this, null, protocol.getResult().getTitle());
                // The content is treated as an HTML fragment, so it is wrapped in a full document
                // that declares UTF-8 so Chinese text renders correctly.
                String newContent = "<!DOCTYPE html>" +
                        "<html lang=\"zh\">" +
                        "<head>\t" +
                        "<meta charset=\"UTF-8\">" +
                        "</head>" +
                        "<body>" +
                        protocol.getResult().getContent() +
                        "</body>" +
                        "</html>";
                // Given the literal base URL "baseurl" and no history URL, so relative links in
                // the content resolve against that base.
                web.loadDataWithBaseURL("baseurl", newContent, "text/html", "utf-8", null);
            } else {
                ToastUtils.show(AuthenticationProtocolActivity.this, R.string.no_data);
            }
        } else {
            protocol.toastTipErrorMsg();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registrationprotocol);
        ActivityUtils.initToolbar(this, null, R.string.sign_up2, true);
        initView();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
