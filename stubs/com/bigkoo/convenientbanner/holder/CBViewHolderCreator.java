// Stand-in for the outside library com.bigkoo.convenientbanner (no registry serves it); it is not that library.
package com.bigkoo.convenientbanner.holder;

/**
 * Makes a new Holder for each page of a ConvenientBanner.
 */
public interface CBViewHolderCreator<H> {
    H createHolder();
}
