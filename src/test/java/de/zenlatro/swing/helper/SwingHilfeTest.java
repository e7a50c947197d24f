/*
 * Checks the help wiring. A HilfeButtonControl opens the JavaHelp viewer at its topic, both
 * constructors leave the button visible, and the helpset.hs on the class path knows every topic
 * constant of SwingHilfe. Windows are driven through DialogDriver and closed after each test.
 */
package de.zenlatro.swing.helper;

import static de.zenlatro.swing.widget.DialogDriver.Click;
import static de.zenlatro.swing.widget.DialogDriver.Find;
import static de.zenlatro.swing.widget.DialogDriver.IsShowing;
import static de.zenlatro.swing.widget.DialogDriver.OnEdt;
import static de.zenlatro.swing.widget.DialogDriver.WaitForWindow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import javax.help.HelpSet;
import javax.help.JHelp;
import javax.swing.JButton;
import javax.swing.JDialog;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import de.zenlatro.swing.control.HelpAction;
import de.zenlatro.swing.control.HilfeButtonControl;
import de.zenlatro.swing.widget.DialogDriver;

@Timeout(60)
class SwingHilfeTest
{
    @BeforeAll
    static void Init()
    {
        DialogDriver.Init();
    }

    @AfterEach
    void Aufraeumen() throws Exception
    {
        DialogDriver.CloseAll();
    }

    /**
     * The help button opens the help viewer at the action's topic.
     */
    @Test
    void HilfeButtonOeffnetDasThema() throws Exception
    {
        JButton button = OnEdt(() -> new JButton("?"));
        OnEdt(() -> new HilfeButtonControl(button, new HelpAction("Hilfe", "Hilfe zur neuen Akte", SwingHilfe.AKTE_NEU)));
        assertTrue(button.isVisible());
        Click(button);
        // The help window is found by its title "Zenlatro Hilfe".
        JDialog hilfe = WaitForWindow(JDialog.class, d -> "Zenlatro Hilfe".equals(d.getTitle()));
        JHelp viewer = OnEdt(() -> Find(hilfe, JHelp.class, h -> true));
        // The viewer's current ID must be the topic given to the HelpAction.
        assertEquals(SwingHilfe.AKTE_NEU, OnEdt(() -> viewer.getModel().getCurrentID().id));
    }

    /**
     * The help button built from title, description and topic is shown, so the help can be opened.
     */
    @Test
    void HilfeButtonMitThemaIstSichtbar() throws Exception
    {
        JButton button = OnEdt(() -> new JButton("?"));
        OnEdt(() -> new HilfeButtonControl(button, "Hilfe", "Hilfe zur neuen Akte", SwingHilfe.AKTE_NEU));
        assertTrue(button.isVisible());
    }

    /**
     * helpset.hs maps every topic the code names; an unknown topic opens no window.
     */
    @Test
    void HelpSetKenntAlleThemen() throws Exception
    {
        ClassLoader cl = SwingHilfe.class.getClassLoader();
        HelpSet helpset = new HelpSet(cl, HelpSet.findHelpSet(cl, "helpset.hs"));
        // getFields lists only public fields, so every public static String of SwingHilfe is
        // treated as a topic ID and checked against the combined map. Adding such a field that is
        // not a topic makes this test fail.
        for (Field field : SwingHilfe.class.getFields())
        {
            if (Modifier.isStatic(field.getModifiers()) && field.getType() == String.class)
            {
                String id = (String) field.get(null);
                assertTrue(helpset.getCombinedMap().isValidID(id, helpset), id);
            }
        }

        OnEdt(() -> {
            SwingHilfe.ShowHilfe("Gibt.es.nicht");
            return null;
        });
        // After an unknown ID, no JDialog may be showing.
        assertFalse(IsShowing(JDialog.class));
    }
}
