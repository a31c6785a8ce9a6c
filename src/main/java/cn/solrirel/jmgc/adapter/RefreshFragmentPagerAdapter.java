package cn.solrirel.jmgc.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.ViewGroup;

import cn.solrirel.jmgc.fragment.ISwipeRefresh;

/**
 * A pager of tab fragments sharing one pull-to-refresh layout: the page in front gets the layout,
 * which also makes it load its data.
 */
public abstract class RefreshFragmentPagerAdapter extends FragmentPagerAdapter {

    private final SwipeRefreshLayout swipeRefreshLayout;
    private Fragment currentRefreshFragment;

    public RefreshFragmentPagerAdapter(FragmentManager fm, SwipeRefreshLayout swipeRefreshLayout) {
        super(fm);
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    /**
     * A page for which this is true turns pull-to-refresh off while it is in front.
     */
    protected boolean excludeRefresh(int position) {
        return false;
    }

    public Fragment getCurrentRefreshFragment() {
        return currentRefreshFragment;
    }

    /**
     * Hands the layout to the fragment each time it is called, even for the same fragment, so
     * calling it again reloads the page.
     */
    public void setCurrentRefreshFragment(int position, Fragment fragment) {
        currentRefreshFragment = fragment;
        boolean refresh = !excludeRefresh(position) && fragment instanceof ISwipeRefresh;
        swipeRefreshLayout.setEnabled(refresh);
        if (refresh) {
            ((ISwipeRefresh) fragment).setSwipeRefresh(swipeRefreshLayout);
        }
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // The pager calls this on every layout pass; only a new page in front counts.
        if (object != currentRefreshFragment) {
            setCurrentRefreshFragment(position, (Fragment) object);
        }
    }
}
