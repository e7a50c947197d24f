/*
 * Drives the spinner controls built on a JUpDownTextField (integer, double, time of day, duration)
 * and those built on a JSpinner, creating each component on the event dispatch thread through
 * WaehrungControlTest.Edt. Input arrives either as typed text through WaehrungControlTest.Eingabe
 * or as arrow key presses through Taste. Each control's change signal is connected by name to
 * OnGeaendert, so m_geaendert counts the reported changes; JUnit makes a new instance for each
 * test, so the count starts at zero in every test.
 */
package de.zenlatro.swing.control;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.time.LocalTime;

import javax.swing.JSpinner;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import de.zenlatro.swing.components.JUpDownTextField;

/**
 * Zahlen-, Uhrzeit- und Dauerfelder mit Auf/Ab: Schritt, Bereich, Suffix, Nachkomma, Signal.
 */
@Timeout(60)
public class SpinnerControlTest
{
    /**
     * The tests assert exact counts, so a control that signals twice, or signals when the value
     * did not change, fails them.
     */
    int m_geaendert = 0;

    /**
     * Reached only through the string "OnGeaendert()" handed to the Connect methods, so renaming
     * it breaks every connection in this class.
     */
    public void OnGeaendert()
    {
        m_geaendert++;
    }

    /** Drückt eine Taste im Feld, wie der Anwender. */
    static void Taste(JUpDownTextField feld, int taste, int modifier)
    {
        // The event has a key code and modifiers but no character, so only keyPressed handling can
        // react to it.
        KeyEvent event = new KeyEvent(feld, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), modifier, taste,
                KeyEvent.CHAR_UNDEFINED);
        // Listeners are called directly instead of dispatching the event, so the field needs
        // neither focus nor a visible window.
        for (KeyListener listener : feld.getKeyListeners())
            listener.keyPressed(event);
    }

    @Test
    void IntegerArrowsStepInsideRangeWithSuffixAndSignalOnce() throws Exception
    {
        // Field and control are built on the event dispatch thread; the Set calls below then run
        // on the test thread.
        JUpDownTextField feld = WaehrungControlTest.Edt(JUpDownTextField::new);
        XIntegerSpinnerControl control = WaehrungControlTest.Edt(() -> new XIntegerSpinnerControl(feld));
        // leeres Feld beim Anlegen ergibt 0 ohne Meldung
        assertEquals("0", feld.getText());
        control.ConnectValueChanged(this, "OnGeaendert()");
        control.SetRange(0, 10);
        control.SetSuffix(" Sek");
        control.SetCurrentValue(9);

        // Up from 9 reaches the upper bound 10, the suffix is appended to the shown text, and
        // exactly one change is reported.
        WaehrungControlTest.Edt(() -> { Taste(feld, KeyEvent.VK_UP, 0); return null; });
        assertEquals(10, control.GetCurrentValue());
        assertEquals("10 Sek", feld.getText());
        assertEquals(1, m_geaendert);

        // A second Up at the bound keeps 10, and the count stays 1, so no signal is sent when
        // nothing changes.
        WaehrungControlTest.Edt(() -> { Taste(feld, KeyEvent.VK_UP, 0); return null; });
        assertEquals(1, m_geaendert);

        // Shift with Down takes a larger step; from 10 it is clamped at the lower bound 0 and
        // gives the second signal.
        WaehrungControlTest.Edt(() -> { Taste(feld, KeyEvent.VK_DOWN, InputEvent.SHIFT_DOWN_MASK); return null; });
        assertEquals(0, control.GetCurrentValue());
        assertEquals(2, m_geaendert);
    }

    @Test
    void IntegerTypedValueIsClampedAndEmptyGivesZero() throws Exception
    {
        JUpDownTextField feld = WaehrungControlTest.Edt(JUpDownTextField::new);
        XIntegerSpinnerControl control = WaehrungControlTest.Edt(() -> new XIntegerSpinnerControl(feld));
        control.SetRange(-5, 1000);
        control.SetCurrentValue(7);

        // The dot is read as a thousands separator, so "1.234" means 1234, which is clamped to the
        // maximum 1000 and shown again as "1.000".
        WaehrungControlTest.Edt(() -> { WaehrungControlTest.Eingabe(feld, "1.234"); return null; });
        assertEquals(1000, control.GetCurrentValue());
        assertEquals("1.000", feld.getText());
        WaehrungControlTest.Edt(() -> { WaehrungControlTest.Eingabe(feld, "-9"); return null; });
        assertEquals(-5, control.GetCurrentValue());
        // Empty text yields 0, which lies inside the range -5 to 1000.
        WaehrungControlTest.Edt(() -> { WaehrungControlTest.Eingabe(feld, ""); return null; });
        assertEquals(0, control.GetCurrentValue());
    }

    @Test
    void DoubleArrowsStepWithDecimals() throws Exception
    {
        JUpDownTextField feld = WaehrungControlTest.Edt(JUpDownTextField::new);
        XDoubleSpinnerControl control = WaehrungControlTest.Edt(() -> new XDoubleSpinnerControl(feld));
        control.ConnectValueChanged(this, "OnGeaendert()");
        control.SetRange(0, 1);
        control.SetNachkomma(1);
        // With one decimal, 0.55 is shown rounded as "0,6", using a comma as decimal separator.
        control.SetCurrentValue(0.55);
        assertEquals("0,6", feld.getText());

        // GetCurrentValue gives exactly 0.7 after one step, so the stepped value is kept at the
        // one shown decimal rather than 0.55 plus a step.
        WaehrungControlTest.Edt(() -> { Taste(feld, KeyEvent.VK_UP, 0); return null; });
        assertEquals(0.7, control.GetCurrentValue());
        assertEquals("0,7", feld.getText());
        assertEquals(1, m_geaendert);

        // Shift with Up takes a larger step and is clamped at the maximum 1.0.
        WaehrungControlTest.Edt(() -> { Taste(feld, KeyEvent.VK_UP, InputEvent.SHIFT_DOWN_MASK); return null; });
        assertEquals(1.0, control.GetCurrentValue());
    }

    @Test
    void TimeOfDayIsTypedAndStepsHoursWithinRange() throws Exception
    {
        JUpDownTextField feld = WaehrungControlTest.Edt(JUpDownTextField::new);
        XTimeSpinnerControl control = WaehrungControlTest.Edt(() -> new XTimeSpinnerControl(feld));
        control.ConnectValueChanged(this, "OnGeaendert()");
        // The range is in seconds: 9 * 3600 + 45 * 60 = 35100, which is 09:45 as the latest time.
        control.SetRange(0, 9 * 3600 + 45 * 60);

        // "8:30" without a leading zero is accepted and shown padded, with the suffix " Uhr".
        WaehrungControlTest.Edt(() -> { WaehrungControlTest.Eingabe(feld, "8:30"); return null; });
        assertEquals(LocalTime.of(8, 30), control.GetTime());
        assertEquals("08:30 Uhr", feld.getText());
        assertEquals(1, m_geaendert);

        WaehrungControlTest.Edt(() ->
        {
            // SelectStunden makes the arrows step the hour: 08:30 becomes 09:30, and the second
            // step, which would give 10:30, is clamped to the maximum 09:45.
            control.SelectStunden();
            Taste(feld, KeyEvent.VK_UP, 0);
            Taste(feld, KeyEvent.VK_UP, 0);
            return null;
        });
        assertEquals(LocalTime.of(9, 45), control.GetTime());
        assertEquals("09:45 Uhr", feld.getText());
    }

    @Test
    void DurationIsTypedInHoursAndMinutes() throws Exception
    {
        JUpDownTextField feld = WaehrungControlTest.Edt(JUpDownTextField::new);
        XDurationSpinnerControl control = WaehrungControlTest.Edt(() -> new XDurationSpinnerControl(feld));
        control.ConnectChanged(this, "OnGeaendert()");

        // "12h 30m" gives 12 * 60 + 30 = 750 minutes and is shown back unchanged.
        WaehrungControlTest.Edt(() -> { WaehrungControlTest.Eingabe(feld, "12h 30m"); return null; });
        assertEquals(750, control.GetGesamtMinuten());
        assertEquals("12h 30m", feld.getText());
        assertEquals(1, m_geaendert);

        // Without any SetRange call, 1200 hours are capped at the largest shown duration, 999h
        // 59m.
        WaehrungControlTest.Edt(() -> { WaehrungControlTest.Eingabe(feld, "1200:00"); return null; });
        assertEquals("999h 59m", feld.getText());
        // The range is in seconds here too: 3600 seconds is 60 minutes, so "2:00" is clamped to
        // 60.
        control.SetRange(0, 3600);
        WaehrungControlTest.Edt(() -> { WaehrungControlTest.Eingabe(feld, "2:00"); return null; });
        assertEquals(60, control.GetGesamtMinuten());
    }

    @Test
    void JSpinnerVariantsStepInsideRangeAndSignal() throws Exception
    {
        JSpinner zahl = WaehrungControlTest.Edt(JSpinner::new);
        IntegerSpinnerControl integer = WaehrungControlTest.Edt(() -> new IntegerSpinnerControl(zahl));
        integer.ConnectChanged(this, "OnGeaendert()");
        integer.SetRange(0, 5);
        integer.SetCurrentValue(4);
        // Setting the model's next value does what a click on the up arrow does.
        WaehrungControlTest.Edt(() -> { zahl.setValue(zahl.getNextValue()); return null; });
        assertEquals(5, integer.GetCurrentValue());
        // At the maximum 5 the model gives no next value, so the spinner cannot step further.
        assertNull(zahl.getNextValue());
        assertEquals(1, m_geaendert);

        JSpinner komma = WaehrungControlTest.Edt(JSpinner::new);
        DoubleSpinnerControl doppel = WaehrungControlTest.Edt(() -> new DoubleSpinnerControl(komma));
        doppel.SetRange(0, 1);
        // A value below the range is stored as the minimum 0.0.
        doppel.SetCurrentValue(-3);
        assertEquals(0.0, doppel.GetCurrentValue());
        doppel.SetCurrentValue(0.5);
        // A value set from code does not count as a user change.
        assertFalse(doppel.IsModified());

        JSpinner zeit = WaehrungControlTest.Edt(JSpinner::new);
        TimeSpinnerControl uhr = WaehrungControlTest.Edt(() -> new TimeSpinnerControl(zeit));
        uhr.ConnectChanged(this, "OnGeaendert()");
        // The count goes from 1 to 2 only through the step below; the 1 comes from the integer
        // step earlier in this test, and SetTime adds nothing.
        uhr.SetTime(8, 30, 0);
        // One step of the time spinner adds an hour: 08:30 becomes 09:30.
        WaehrungControlTest.Edt(() -> { zeit.setValue(zeit.getNextValue()); return null; });
        assertEquals(9, uhr.GetStunde());
        assertEquals(30, uhr.GetMinute());
        assertEquals(2, m_geaendert);
    }
}
