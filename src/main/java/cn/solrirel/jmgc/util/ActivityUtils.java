/*
 * Helpers for setting up an activity: adding a fragment in one committed transaction, and wiring
 * the layout's toolbar and title text. The toolbar and title views are found by the fixed IDs
 * toolbar and toolbar_title. They are searched under parent when one is given, and in the
 * activity's whole view otherwise.
 */
package cn.solrirel.jmgc.util;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import cn.solrirel.jmgc.R;

import com.google.common.base.Preconditions;

public class ActivityUtils {
    /**
     * Adds the fragment into container frameId and commits at once. A null manager or fragment
     * throws NullPointerException before any transaction begins.
     */
    public static void addFragmentToActivity(@NonNull FragmentManager fragmentManager,
                                             @NonNull Fragment fragment,
                                             int frameId) {
        Preconditions.checkNotNull(fragmentManager);
        Preconditions.checkNotNull(fragment);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(frameId, fragment);
        transaction.commit();
    }

    /**
     * Adds a fragment that has no container view, so it can only be found later by tag.
     */
    public static void addNonUIFragmentToActivity(@NonNull FragmentManager fragmentManager,
                                                  @NonNull Fragment fragment,
                                                  String tag) {
        Preconditions.checkNotNull(fragmentManager);
        Preconditions.checkNotNull(fragment);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(fragment, tag);
        transaction.commit();
    }

    /**
     * Same as the five-argument form with showTitle set to true, so the toolbar is always
     * installed as the action bar.
     */
    public static Toolbar initToolbar(AppCompatActivity activity, View parent, int title,
                                      boolean canBack) {
        return initToolbar(activity, parent, title, true, canBack);
    }

    /**
     * Sets the title text first. Only when showTitle is true is the toolbar installed as the
     * support action bar. When showTitle is false, the toolbar is returned uninstalled and canBack
     * has no effect.
     */
    public static Toolbar initToolbar(AppCompatActivity activity, View parent, int title,
                                      boolean showTitle, boolean canBack) {
        Toolbar toolbar = parent == null ? (Toolbar) activity.findViewById(R.id.toolbar)
                : (Toolbar) parent.findViewById(R.id.toolbar);
        setTitle(activity, parent, title);
        if (showTitle) {
            activity.setSupportActionBar(toolbar);
            // Get a support ActionBar corresponding to this toolbar
            ActionBar ab = activity.getSupportActionBar();
            // Enable the Up button
            if (ab != null) {
                // The action bar's built-in title is hidden because the title text is shown in the
                // separate toolbar_title view.
                ab.setDisplayShowTitleEnabled(false);
                ab.setDisplayHomeAsUpEnabled(canBack);
            }
        }
        return toolbar;
    }

    /**
     * title is a string resource ID; if no toolbar_title view exists under the searched root,
     * setText throws NullPointerException.
     */
    public static void setTitle(AppCompatActivity activity, View parent, int title) {
        TextView toolbarTitle = parent == null ? (TextView) activity.findViewById(R.id.toolbar_title)
                : (TextView) parent.findViewById(R.id.toolbar_title);
        toolbarTitle.setText(title);
    }

    /**
     * Uses the same lookup as the resource-ID overload but sets literal text.
     */
    public static void setTitle(AppCompatActivity activity, View parent, String title) {
        TextView toolbarTitle = parent == null ? (TextView) activity.findViewById(R.id.toolbar_title)
                : (TextView) parent.findViewById(R.id.toolbar_title);
        toolbarTitle.setText(title);
    }
}
