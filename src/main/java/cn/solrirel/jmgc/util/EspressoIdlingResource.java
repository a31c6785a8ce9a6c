/*
 * Holds one shared counting idling resource, named GLOBAL, for UI tests. App code calls increment
 * and decrement around background work. Tests register the same static instance that
 * getIdlingResource returns.
 */
package cn.solrirel.jmgc.util;

import android.support.test.espresso.IdlingResource;

public class EspressoIdlingResource {

    private static final String RESOURCE = "GLOBAL";

    private static SimpleCountingIdlingResource mCountingIdlingResource =
            new SimpleCountingIdlingResource(RESOURCE);

    public static IdlingResource getIdlingResource() {
        return mCountingIdlingResource;
    }

    public static void increment() {
        mCountingIdlingResource.increment();
    }

    public static void decrement() {
        mCountingIdlingResource.decrement();
    }
}
