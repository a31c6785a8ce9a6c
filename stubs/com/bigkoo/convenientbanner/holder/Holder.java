// Stand-in for the outside library com.bigkoo.convenientbanner (no registry serves it); it is not that library.
package com.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;

/**
 * Makes one page of a ConvenientBanner: createView runs once, then UpdateUI fills it with its data.
 */
public interface Holder<T> {
    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}
