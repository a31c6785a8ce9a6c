package cn.solrirel.jmgc;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import cn.solrirel.jmgc.fragment.HomeFragment;
import cn.solrirel.jmgc.fragment.MessageFragment;
import cn.solrirel.jmgc.fragment.MineFragment;
import cn.solrirel.jmgc.fragment.OrderListFragment;
import cn.solrirel.jmgc.util.ActivityUtils;

/**
 * The launcher: the app's tabs home, orders, messages and mine, each opening its fragment. The
 * extra ARG_PAGE picks the tab, 1 for the orders after a payment and 2 for the messages of a push.
 */
public class MainActivity extends AppCompatActivity {

    public static final String ARG_PAGE = "ARG_PAGE";

    private static final int PAGE_ORDER = 1;
    private static final int[] TAB_TITLES = {R.string.tab_home, R.string.tab_order, R.string.tab_message,
            R.string.mine_center};

    private View vOrderToolbar;
    private SwipeRefreshLayout swipeRefreshLayout;
    private TabLayout tabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The orders page has no header of its own, so this toolbar is its header.
        vOrderToolbar = findViewById(R.id.toolbar);
        ActivityUtils.setTitle(this, null, R.string.all_consume_order);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_widget);

        tabLayout = (TabLayout) findViewById(R.id.main_tabs);
        for (int title : TAB_TITLES) {
            tabLayout.addTab(tabLayout.newTab().setText(title), false);
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showPage(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        selectPage(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        selectPage(intent);
    }

    /**
     * MineFragment asks for the call permission through this activity, so the answer is handed on
     * to it.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        if (fragment instanceof MineFragment) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Opening the page already in front opens it afresh, so the orders reload after a payment.
     */
    private void selectPage(Intent intent) {
        TabLayout.Tab tab = tabLayout.getTabAt(intent.getIntExtra(ARG_PAGE, 0));
        if (tab == null) {
            tab = tabLayout.getTabAt(0);
        }
        if (tab.isSelected()) {
            showPage(tab.getPosition());
        } else {
            tab.select();
        }
    }

    private void showPage(int page) {
        final Fragment fragment;
        switch (page) {
            case PAGE_ORDER:
                fragment = new OrderListFragment();
                break;
            case 2:
                fragment = new MessageFragment();
                break;
            case 3:
                fragment = new MineFragment();
                break;
            default:
                fragment = new HomeFragment();
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.contentFrame, fragment).commitNow();
        vOrderToolbar.setVisibility(page == PAGE_ORDER ? View.VISIBLE : View.GONE);
        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.setEnabled(page == PAGE_ORDER);
        if (fragment instanceof OrderListFragment) {
            // Handed on once the fragment has its view and its state, as it then loads its first page.
            swipeRefreshLayout.post(() -> {
                if (fragment.isAdded()) {
                    ((OrderListFragment) fragment).setSwipeRefresh(swipeRefreshLayout);
                }
            });
        }
    }
}
