/*
 * The view inflates its layout into itself and shows a place's name. A tap starts
 * ResourceListActivity with that place's city and place ids under the keys INTENT_CITY_ID and
 * INTENT_PLACE_ID.
 */
package cn.solrirel.jmgc.view;

import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.solrirel.jmgc.R;
import cn.solrirel.jmgc.ResourceListActivity;
import cn.solrirel.jmgc.model.MapResource;

/**
 * The info window of a place's mark on the map. A tap opens the resources at that place.
 */
public class MapResourceView extends LinearLayout {

    private final TextView tvName;
    private MapResource resource;

    public MapResourceView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundResource(android.R.color.white);
        inflate(context, R.layout.view_map_resource, this);
        tvName = (TextView) findViewById(R.id.name);
        // The listener reads resource, which is null until showResourceInfo has run, so a place
        // must be shown before a tap.
        setOnClickListener(view -> {
            Intent intent = new Intent(getContext(), ResourceListActivity.class);
            intent.putExtra("INTENT_CITY_ID", resource.getCityId());
            intent.putExtra("INTENT_PLACE_ID", resource.getPlaceId());
            getContext().startActivity(intent);
        });
    }

    public void showResourceInfo(MapResource resource) {
        // Kept so the click listener uses the ids of the place shown last.
        this.resource = resource;
        tvName.setText(resource.getName());
    }
}
