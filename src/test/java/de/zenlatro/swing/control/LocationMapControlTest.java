/*
 * Tests LocationMapControl with a real MapLabel in a visible frame, with the stored geomaps
 * consent text set to "" before each test. The consent text in LocalConfig and the standard
 * location zoom in AnsichtConfig are global settings. AfterEach therefore resets both and calls
 * InitZoom so the next test does not inherit them. Map results reach the label later, so Warten
 * polls GetMapResult and the label until the expected state appears.
 */
package de.zenlatro.swing.control;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import de.zenlatro.core.config.AnsichtConfig;
import de.zenlatro.core.config.LocalConfig;
import de.zenlatro.core.verwaltung.CoreActionManager;
import de.zenlatro.swing.components.MapLabel;
import de.zenlatro.swing.components.Ui_MapZustimmungPanel;

@Timeout(value = 30, unit = TimeUnit.SECONDS)
class LocationMapControlTest
{
    private MapLabel m_label;
    private LocationMapControl m_control;
    private JFrame m_frame;

    @BeforeEach
    void KeineZustimmung() throws Exception
    {
        LocalConfig.SetText(CoreActionManager.KEY_GEOMAPS_ZUSTIMMUNG, "");
        SwingUtilities.invokeAndWait(() ->
        {
            m_label = new MapLabel();
            m_control = new LocationMapControl(m_label);
            m_frame = new JFrame();
            m_frame.add(m_label);
            m_frame.pack();
            m_frame.setVisible(true);
        });
    }

    @AfterEach
    void Zuruecksetzen() throws Exception
    {
        SwingUtilities.invokeAndWait(() -> m_frame.dispose());
        LocalConfig.SetText(CoreActionManager.KEY_GEOMAPS_ZUSTIMMUNG, "");
        // GespeicherterZoomGiltNachInitZoom changes the stored zoom. Writing 0.5 back and calling
        // InitZoom again gives every test the same starting zoom.
        AnsichtConfig.GetAnsichtConfig().SetStandardLocationZoom(0.5f);
        LocationMapControl.InitZoom();
    }

    /**
     * Waits until the background search has handed its result to the Swing thread.
     */
    private void Warten(boolean bild) throws Exception
    {
        // The loop gives up after 10000 ms without failing. If the state never arrives, the
        // assertions that follow catch it.
        long ende = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < ende)
        {
            // An empty invokeAndWait waits for every event already queued on the event dispatch
            // thread, including a result that was handed over with invokeLater.
            SwingUtilities.invokeAndWait(() -> {});
            // With bild true it waits for an image. With false it waits for no image and for the
            // label's no-consent state.
            if ((m_control.GetMapResult().GetImage() != null) == bild && (bild || m_label.isKeineZustimmung()))
                return;
            Thread.sleep(50);
        }
    }

    @Test
    void NachZustimmungErscheintDieKarte() throws Exception
    {
        SwingUtilities.invokeAndWait(() -> m_control.SetMap("Hauptstraße", "5", "10115", "Berlin", "DE"));
        Warten(false);

        // The parts are joined as "street number, postcode city, country".
        assertEquals("Hauptstraße 5, 10115 Berlin, DE", m_control.GetAddressString());
        assertTrue(m_label.isKeineZustimmung());
        // The label's first child is the consent panel, whose button the test then clicks.
        Ui_MapZustimmungPanel panel = (Ui_MapZustimmungPanel) m_label.getComponent(0);
        // Emptying the event queue first lets layout finish before the button is checked for being
        // shown with a width.
        SwingUtilities.invokeAndWait(() -> {});
        assertTrue(panel.fm_ZustimmenButton.isShowing() && panel.fm_ZustimmenButton.getWidth() > 0);

        SwingUtilities.invokeAndWait(() -> panel.fm_ZustimmenButton.doClick());
        Warten(true);

        assertFalse(m_label.isKeineZustimmung());
        assertNotNull(m_control.GetMapResult().GetImage());
    }

    @Test
    void GespeicherterZoomGiltNachInitZoom() throws Exception
    {
        AnsichtConfig.GetAnsichtConfig().SetStandardLocationZoom(0.8f);
        LocationMapControl.InitZoom();
        // This test builds its own label that is never shown. It only needs the zoom buttons, and
        // child 1 is the minus button.
        MapLabel label = new MapLabel();
        new LocationMapControl(label);

        // The minus button widens the view by 0.1.
        SwingUtilities.invokeAndWait(() -> ((JButton) label.getComponent(1)).doClick());
        // ExitZoom writes the current zoom back. Starting at 0.8, one minus click gives 0.8 + 0.1
        // = 0.9, which is the stored value.
        LocationMapControl.ExitZoom();

        assertEquals(0.9f, AnsichtConfig.GetAnsichtConfig().GetStandardLocationZoom(), 0.001f);
    }
}
