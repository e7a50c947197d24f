/*
 * Checks that EingabeControl watches a text field, a combo box and a spinner. The first edit
 * colours changed widgets with the warning colour read from SwingBasic and signals OnEingabe once.
 * ResetAllEdit clears the edit state, restores black text and signals a second time. All steps run
 * in a single event-thread block.
 */
package de.zenlatro.swing.control;

import static de.zenlatro.swing.control.ControlTestSupport.OnEdt;
import static de.zenlatro.swing.control.ControlTestSupport.Type;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;

import javax.swing.JComboBox;
import javax.swing.JSpinner;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import de.zenlatro.swing.helper.SwingBasic;

@Timeout(20)
public class EingabeControlTest
{
    /**
     * Counts calls of OnEingabe, which Connect receives by name.
     */
    public int m_signals = 0;

    public void OnEingabe()
    {
        m_signals++;
    }

    @Test
    void FirstEditColoursTheFieldAndSignalsOnce() throws Exception
    {
        OnEdt(() ->
        {
            JTextField name = new JTextField();
            JComboBox<String> art = new JComboBox<>(new String[] { "A", "B" });
            JSpinner anzahl = new JSpinner();
            EingabeControl control = new EingabeControl();
            control.AddEditWidget(name);
            control.AddEditWidget(art);
            control.AddEditWidget(anzahl);
            control.Connect(this, "OnEingabe");

            // Three edits in a row: the first switches the group to edited and signals, the next
            // two leave that state unchanged, so the count stays at 1.
            Type(name, "x");
            art.setSelectedIndex(1);
            anzahl.setValue(3);
            Color warnung = SwingBasic.GetPropertyColor("Dialog.warning.text.color");
            assertEquals(warnung, name.getForeground());
            assertEquals(warnung, anzahl.getForeground());
            assertTrue(control.IsEdit());
            assertEquals(1, m_signals);

            // The reset is a change of edit state too, so the count goes from 1 to 2.
            control.ResetAllEdit();
            assertFalse(control.IsEdit(art));
            assertEquals(Color.black, name.getForeground());
            assertEquals(2, m_signals);
        });
    }
}
