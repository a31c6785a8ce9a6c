package cn.solrirel.jmgc.util;

import android.support.test.espresso.IdlingResource;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * An idling resource that counts the work in progress. It is idle while the count is zero, and
 * tells Espresso when the count comes back to zero.
 */
public class SimpleCountingIdlingResource implements IdlingResource {

    private final String mResourceName;

    private final AtomicInteger counter = new AtomicInteger(0);

    private volatile ResourceCallback resourceCallback;

    public SimpleCountingIdlingResource(String resourceName) {
        mResourceName = resourceName;
    }

    @Override
    public String getName() {
        return mResourceName;
    }

    @Override
    public boolean isIdleNow() {
        return counter.get() == 0;
    }

    @Override
    public void registerIdleTransitionCallback(ResourceCallback resourceCallback) {
        this.resourceCallback = resourceCallback;
    }

    public void increment() {
        counter.getAndIncrement();
    }

    /**
     * The callback is told when this brings the count to zero.
     */
    public void decrement() {
        if (counter.decrementAndGet() == 0 && resourceCallback != null) {
            resourceCallback.onTransitionToIdle();
        }
    }
}
