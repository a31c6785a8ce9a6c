package com.baidu.location.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class RegionCheckerTest {

	@Test
	public void pointsInsideOnAndOutsideTheRegion() {
		RegionChecker checker = RegionChecker.getInstance();
		assertTrue(checker.contains(116.40, 39.90)); // Beijing
		assertTrue(checker.contains(110.389648, 43.216755)); // a vertex of the border
		assertFalse(checker.contains(126.98, 37.57)); // Seoul, within the outline's extent
		assertFalse(checker.contains(139.69, 35.69)); // Tokyo
	}
}
