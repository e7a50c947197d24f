/*
 * Checks that ParamHelper reads dash-prefixed keys from the argument array.
 */
package de.zenlatro.config.local;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class ParamHelperTest
{
    @Test
    void ReadsQuotedParamfileAndFlags()
    {
        // The value keeps its space and loses its surrounding quotes, while -console, which has no
        // value, still counts as a key.
        ParamHelper param = new ParamHelper(new String[] { "-console", "-paramfile", "\"/tmp/mein ordner/pcommand.json\"" });

        assertTrue(param.IsKey("paramfile"));
        assertEquals("/tmp/mein ordner/pcommand.json", param.GetKeyParam("paramfile"));
        assertTrue(param.IsKey("console"));
        assertFalse(param.IsKey("pcommand"));
    }
}
