package de.zenlatro.jpa.helper;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import org.junit.jupiter.api.Test;

class TextInfoTest
{
    @Test
    void TextJeFlagUndLeerOhneText()
    {
        TextInfo info = new TextInfo();
        info.SetItemText(1, "Max Muster");
        info.SetItemText(2, "Musterstraße 1");

        assertEquals("Max Muster", info.GetItemText(1, 0));
        assertEquals("Musterstraße 1", info.GetItemText(2, 7));
        assertEquals("Max Muster", info.GetItemText(1));
        assertEquals("", info.GetItemText(3, 0));
    }

    @Test
    void GleicheTexteSindVerschiedeneZeilen()
    {
        TextInfo info1 = new TextInfo();
        info1.SetItemText(1, "Max Muster");
        TextInfo info2 = new TextInfo();
        info2.SetItemText(1, "Max Muster");

        assertNotEquals(info1, info2);
    }
}
