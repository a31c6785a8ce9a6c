// Stand-in for the outside library com.bigkoo.convenientbanner (no registry serves it); it is not that library.
package com.bigkoo.convenientbanner.listener;

/**
 * Told the index in the data list of the banner page that was tapped.
 */
public interface OnItemClickListener {
    void onItemClick(int position);
}
