/*
 * Checks that two ZenlatroUID objects built from the same string act as one HashMap key, so equals
 * and hashCode must follow the string value.
 */
package de.zenlatro.core.network.helper;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

class ZenlatroUIDTest
{
    @Test
    void EqualIdsFindTheSameMapEntry()
    {
        Map<ZenlatroUID, String> map = new HashMap<>();
        map.put(new ZenlatroUID("4711"), "Akte");

        assertEquals("Akte", map.get(new ZenlatroUID("4711")));
        assertNull(map.get(new ZenlatroUID("4712")));
        // A second put with an equal key replaces the value instead of adding an entry, so the
        // size stays 1.
        map.put(new ZenlatroUID("4711"), "Akte neu");
        assertEquals(1, map.size());
    }
}
