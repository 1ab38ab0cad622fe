package com.selnerel.user.mind.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class LinkAddressTest {
    @Test
    public void addressesCompareFromTheSecondLevelAndKnowTheirParent() {
        LinkAddress page = new LinkAddress(0, 2, 5);
        assertEquals(page, new LinkAddress(9, 2, 5));
        assertFalse(page.equals(new LinkAddress(0, 2, 6)));

        LinkAddress line = new LinkAddress(0, 2, 5, 3);
        assertTrue(page.isParentAddress(line));
        assertFalse(line.isParentAddress(page));
        assertEquals(page, line.parentAddress());
        assertEquals(2, line.equals_level(new LinkAddress(0, 2, 5, 7)));
        assertEquals(3, line.different_level(new LinkAddress(0, 2, 4, 3)));
    }
}
