package cn.solrirel.jmgc.util;

import android.support.test.espresso.IdlingResource;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * An idling resource that is idle while its counter is zero.
 */
public class SimpleCountingIdlingResource implements IdlingResource {

    private final String resourceName;
    private final AtomicInteger counter = new AtomicInteger(0);
    private volatile ResourceCallback resourceCallback;

    public SimpleCountingIdlingResource(String resourceName) {
        this.resourceName = resourceName;
    }

    @Override
    public String getName() {
        return resourceName;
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
     * Tells Espresso when the counter drops back to zero.
     */
    public void decrement() {
        if (counter.decrementAndGet() == 0 && resourceCallback != null) {
            resourceCallback.onTransitionToIdle();
        }
    }
}
