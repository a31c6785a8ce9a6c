/*
 * Shows a static about screen under an up-enabled toolbar titled from the about_us string, and
 * treats toolbar up navigation as a back press.
 */
package cn.solrirel.jmgc;

import android.os.Bundle;

import cn.solrirel.jmgc.presenter.AboutPresenter;
import cn.solrirel.jmgc.util.ActivityUtils;

import nucleus.view.NucleusAppCompatActivity;

public class AboutActivity extends NucleusAppCompatActivity<AboutPresenter> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ActivityUtils.initToolbar(this, null, R.string.about_us, true);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
