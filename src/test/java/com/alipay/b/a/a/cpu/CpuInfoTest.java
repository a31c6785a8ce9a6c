/*
 * Checks that CpuInfo counts at least one core, the only bound that holds on every machine.
 */
package com.alipay.b.a.a.cpu;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

public class CpuInfoTest {

    @Test
    public void theCoresOfThisMachineAreCounted() {
        assertTrue(new CpuInfo().getCoreCount() >= 1);
    }
}
