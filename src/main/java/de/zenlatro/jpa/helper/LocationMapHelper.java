/*
 * SetAddress and ConnectFinishedSwing configure the helper. Start then either reports missing
 * consent at once or hands the lookup to the thread pool. Every outcome goes through Emit, which
 * posts to the Swing event queue, so receivers always run on the event thread, the no-consent
 * result included.
 */
package de.zenlatro.jpa.helper;

import java.awt.EventQueue;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import de.zenlatro.config.local.LogHelper;
import de.zenlatro.core.config.LocalConfig;
import de.zenlatro.core.helper.ZenlatroThreadPoolHelper;
import de.zenlatro.core.verwaltung.CoreActionManager;
import de.zenlatro.jpa.network.geo.GeoMapService;
import de.zenlatro.jpa.network.geo.LocationParam;

/**
 * Sucht die Karte zu einer Adresse im Hintergrund und gibt das Ergebnis im Swing-Thread an die
 * verbundenen Empfänger. Der Kartendienst wird nur gefragt, wenn der Anwender zugestimmt hat;
 * sonst ist das Ergebnis "keine Zustimmung". Eine leere Adresse oder ein Fehler gibt ein Ergebnis
 * ohne Bild.
 */
public class LocationMapHelper
{
    public static final int MAP_SIZE = 500;

    private String m_address = "";
    private final List<Consumer<LocationParam>> m_finished_list = new ArrayList<>();

    public LocationMapHelper SetAddress(String address)
    {
        // Null becomes "", so the background task can call isBlank without a check.
        m_address = address == null ? "" : address;
        return this;
    }

    public LocationMapHelper ConnectFinishedSwing(Consumer<LocationParam> finished)
    {
        m_finished_list.add(finished);
        return this;
    }

    public void Start()
    {
        if (!IsZustimmung())
        {
            Emit(new LocationParam(null, true));
            return;
        }

        // The address is read once here, so a SetAddress during the lookup does not change it.
        String address = m_address;
        ZenlatroThreadPoolHelper.AddTask(() ->
        {
            BufferedImage image = null;
            try
            {
                // A blank address skips the map service; the result then has no image and no
                // consent flag.
                if (!address.isBlank())
                    image = GeoMapService.GetMapImage(address, MAP_SIZE, MAP_SIZE);
            }
            catch (RuntimeException e)
            {
                // Only runtime exceptions are caught; after logging, the receivers still get a
                // result with no image.
                LogHelper.Error(e);
            }
            Emit(new LocationParam(image, false));
        });
    }

    /**
     * Zustimmung zu den Kartendiensten, gespeichert von CoreActionManager.GetGeomapsZustimmung.
     */
    private static boolean IsZustimmung()
    {
        return "JA".equals(LocalConfig.GetText(CoreActionManager.KEY_GEOMAPS_ZUSTIMMUNG));
    }

    private void Emit(LocationParam location_param)
    {
        // The list is copied when the result is ready, so receivers connected after that point
        // miss this result.
        List<Consumer<LocationParam>> finished_list = new ArrayList<>(m_finished_list);
        EventQueue.invokeLater(() ->
        {
            for (Consumer<LocationParam> finished : finished_list)
                finished.accept(location_param);
        });
    }
}
