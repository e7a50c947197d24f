/*
 * Checks how a full-text result row marks search words. The same result is painted with different
 * word lists, and each picture is compared with one painted without words.
 */
package de.zenlatro.swing.components;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

import de.zenlatro.jpa.helper.ZenlatroVolltextQueryRunnable.VolltextResult;

class XVolltextResultComponentTest
{
    /**
     * One fixed hit whose text contains "Miete" and "Hauptstraße 5" serves every comparison; its
     * last two arguments are null.
     */
    private static final VolltextResult TREFFER = new VolltextResult("Dokument", "Klageschrift.pdf",
            "Die Miete für die Wohnung in der Hauptstraße 5 ist offen.", "01.02.24", "12/24 Müller ./. Schmidt", null, null);

    /**
     * The row as the result list paints it for the search words.
     */
    private static int[] Bild(String... wort_array)
    {
        XVolltextResultComponent zeile = new XVolltextResultComponent();
        zeile.SetVolltextResult(TREFFER);
        zeile.SetWortList(wort_array);
        // A white background and a fixed width of 600 make rows painted with different words
        // comparable pixel by pixel.
        zeile.setBackground(Color.WHITE);
        zeile.setSize(600, zeile.GetPrefHeight());
        BufferedImage bild = new BufferedImage(600, zeile.getHeight(), BufferedImage.TYPE_INT_RGB);
        zeile.paint(bild.getGraphics());
        return bild.getRGB(0, 0, bild.getWidth(), bild.getHeight(), null, 0, bild.getWidth());
    }

    @Test
    void SsFindetScharfesSUndFalscherAusdruckMarkiertNichts()
    {
        int[] ohne = Bild();

        // "Hauptstrasse" must mark "Hauptstraße", so ss and ß count as the same.
        assertFalse(Arrays.equals(ohne, Bild("Hauptstrasse")));
        // A word that does not occur in the text leaves the row unchanged.
        assertArrayEquals(ohne, Bild("kaution"));
        // "(miete" with its unmatched bracket must neither throw nor mark anything, even though
        // "miete" alone occurs in the text.
        assertArrayEquals(ohne, Bild("(miete"));
    }
}
