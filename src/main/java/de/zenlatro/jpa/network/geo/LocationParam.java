/*
 * Immutable result of a map search: an image or null, plus a flag that is set when consent to the
 * map service is missing.
 */
package de.zenlatro.jpa.network.geo;

import java.awt.image.BufferedImage;

/**
 * Ergebnis einer Kartensuche: das Kartenbild, oder keins (Suche läuft, nichts gefunden,
 * Zustimmung zum Kartendienst fehlt).
 */
public class LocationParam
{
    private final BufferedImage m_image;
    private final boolean m_keine_zustimmung;

    public LocationParam(BufferedImage image, boolean keine_zustimmung)
    {
        m_image = image;
        m_keine_zustimmung = keine_zustimmung;
    }

    /**
     * Suche läuft noch: kein Bild.
     */
    public static LocationParam InProgress()
    {
        // Has the same fields as any result built with (null, false), so this object alone does
        // not tell a running search from an empty one.
        return new LocationParam(null, false);
    }

    public boolean IsNoZustimmung()
    {
        return m_keine_zustimmung;
    }

    public BufferedImage GetImage()
    {
        return m_image;
    }
}
