/*
 * Reads a list of picture URLs from the intent and closes at once when there is none. Otherwise it
 * pages through the list with a ViewPager whose adapter makes one ImageView per page. Glide loads
 * each picture, showing the default picture while loading and on error, and the pager adds and
 * removes the views as it pages.
 */
package cn.solrirel.jmgc;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.solrirel.jmgc.util.ActivityUtils;

import com.bumptech.glide.Glide;

import java.util.List;

import nucleus.view.NucleusAppCompatActivity;

/**
 * Shows the pictures of the extras' KEY_IMAGES (web or file URLs) full screen, one to a page,
 * under the title KEY_TITLE.
 */
public class JmFulImageGalleryActivity extends NucleusAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_gallery);
        ActivityUtils.initToolbar(this, null, R.string.resource_pic, true);
        Bundle extras = getIntent().getExtras();
        // With no extras or no list there is nothing to page, so the screen closes before the
        // pager is set up, and return ends onCreate there.
        if (extras == null || extras.getStringArrayList("KEY_IMAGES") == null) {
            finish();
            return;
        }
        // A missing title gives an empty title.
        ActivityUtils.setTitle(this, null, extras.getString("KEY_TITLE", ""));
        List<String> images = extras.getStringArrayList("KEY_IMAGES");
        ViewPager pager = (ViewPager) findViewById(R.id.gallery_pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the view itself as the page key, so a page matches only
                // its own view.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                // fitCenter scales the whole picture into the view and keeps its proportions.
                Glide.with(container.getContext()).load(images.get(position))
                        .placeholder(R.mipmap.default_pic)
                        .error(R.mipmap.default_pic)
                        .fitCenter()
                        .into(imageView);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // The view the pager lets go of is removed; coming back to that page makes a new
                // view and loads the picture again.
                container.removeView((View) object);
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
