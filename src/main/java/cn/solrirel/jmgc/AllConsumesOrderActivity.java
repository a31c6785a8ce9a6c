/*
 * Hosts an OrderListFragment in the content frame under an up-enabled toolbar. It hands the
 * fragment the activity's SwipeRefreshLayout before the replace transaction commits.
 */
package cn.solrirel.jmgc;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;

import cn.solrirel.jmgc.fragment.OrderListFragment;
import cn.solrirel.jmgc.util.ActivityUtils;

public class AllConsumesOrderActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_order);
        ActivityUtils.initToolbar(this, null, R.string.all_consume_order, true);
        OrderListFragment orderListFragment = new OrderListFragment();
        // The refresh widget lives in the activity layout rather than the fragment, so it is
        // passed in before the fragment is attached.
        orderListFragment.setSwipeRefresh((SwipeRefreshLayout) findViewById(R.id.swipe_refresh_widget));
        getSupportFragmentManager().beginTransaction().replace(R.id.contentFrame, orderListFragment).commit();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
