/*
 * Holds the user's view settings in one lazily created instance, whose Properties are filled from
 * the file on first access. Getters read with defaults and fall back to them when the stored text
 * will not parse. Every setter goes through Set, which writes the whole file again at once. Window
 * bounds are stored per key as "x,y,width,height" and are restored only while they still overlap a
 * connected screen.
 */
package de.zenlatro.core.config;

import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Window;
import java.util.Properties;

/**
 * Ansichts-Einstellungen des Anwenders (Animation, Kartenzoom, Fensterpositionen je Schluessel).
 * Gespeichert in AnsichtConfig.properties im Konfigurationsordner, bei jeder Aenderung.
 */
public class AnsichtConfig
{
    public static final String CONFIG_FILE = "AnsichtConfig.properties";

    private static AnsichtConfig m_ansicht_config = null;

    private final Properties m_properties = new Properties();

    public static synchronized AnsichtConfig GetAnsichtConfig()
    {
        // The static lock ensures that only one instance is created and loaded, even when several
        // threads ask at the same time.
        if (m_ansicht_config == null)
        {
            m_ansicht_config = new AnsichtConfig();
            LocalConfig.Load(m_ansicht_config.m_properties, CONFIG_FILE);
        }
        return m_ansicht_config;
    }

    /**
     * Animationen an, solange ANIMATION nicht "NEIN" ist.
     */
    public boolean IsAnimation()
    {
        return !m_properties.getProperty("ANIMATION", "").equals("NEIN");
    }

    public float GetTerminLocationZoom()
    {
        return GetFloat("TERMIN_LOCATION_ZOOM", 0.3F);
    }

    public void SetTerminLocationZoom(float zoom)
    {
        Set("TERMIN_LOCATION_ZOOM", Float.toString(zoom));
    }

    public float GetStandardLocationZoom()
    {
        return GetFloat("STANDARD_LOCATION_ZOOM", 0.5F);
    }

    public void SetStandardLocationZoom(float zoom)
    {
        Set("STANDARD_LOCATION_ZOOM", Float.toString(zoom));
    }

    /*
     * Fensterpositionen
     */

    /**
     * Setzt die gespeicherte Position und Groesse, wenn es sie gibt und sie auf einem Bildschirm liegt.
     */
    public void ReadFensterPos(Window window, String key)
    {
        if (IsVisibleFensterPos(key))
            window.setBounds(GetFensterRect(key));
    }

    public void RememberFensterPos(Window window, String key)
    {
        Rectangle r = window.getBounds();
        // Example: a window at 100,50 with size 800x600 is stored as FENSTER.key = 100,50,800,600.
        Set("FENSTER." + key, r.x + "," + r.y + "," + r.width + "," + r.height);
    }

    /**
     * true, wenn eine Position gespeichert ist, die mit einem Bildschirm ueberlappt.
     */
    public boolean IsVisibleFensterPos(String key)
    {
        Rectangle r = GetFensterRect(key);
        // Headless runs return before asking for screen devices, which would throw a
        // HeadlessException there.
        if (r == null || GraphicsEnvironment.isHeadless())
            return false;
        for (GraphicsDevice device : GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices())
        {
            // Any overlap counts, so a window that is mostly off-screen is still restored at its
            // old place.
            if (device.getDefaultConfiguration().getBounds().intersects(r))
                return true;
        }
        return false;
    }

    private Rectangle GetFensterRect(String key)
    {
        String[] werte = m_properties.getProperty("FENSTER." + key, "").split(",");
        // A missing key splits to one empty part and so gives null, as does any text with more or
        // fewer than four parts.
        if (werte.length != 4)
            return null;
        try
        {
            return new Rectangle(Integer.parseInt(werte[0]), Integer.parseInt(werte[1]),
                    Integer.parseInt(werte[2]), Integer.parseInt(werte[3]));
        }
        catch (NumberFormatException e)
        {
            return null;
        }
    }

    private float GetFloat(String key, float standard)
    {
        try
        {
            // The default is passed through Float.toString, so a missing key and a bad value both
            // end in the same parse-or-default path.
            return Float.parseFloat(m_properties.getProperty(key, Float.toString(standard)));
        }
        catch (NumberFormatException e)
        {
            return standard;
        }
    }

    private synchronized void Set(String key, String value)
    {
        m_properties.setProperty(key, value);
        LocalConfig.Save(m_properties, CONFIG_FILE, "Zenlatro Ansicht");
    }
}
