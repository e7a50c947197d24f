/*
 * Checks the currency controls that turn typed or calculated amounts into cents. XWaehrungControl
 * is tested on a pop-up text field, with its calculator widget and range, and the older
 * WaehrungControl on an editable combo box. Every Swing call runs on the event thread through Edt.
 * Typing is imitated by setting the text and handing one key press straight to the field's key
 * listeners. Change signals are counted in m_geaendert through the method name passed to
 * ConnectBetragChanged.
 */
package de.zenlatro.swing.control;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import de.zenlatro.swing.components.JPopTextField;
import de.zenlatro.swing.widget.DialogDriver;

/**
 * Betragsfelder in Cent: getippter Text, Taschenrechner-Popup, Bereich.
 */
@Timeout(60)
public class WaehrungControlTest
{
    /**
     * Counts change signals for the current test only, since JUnit creates a new instance for each
     * test method by default.
     */
    int m_geaendert = 0;

    /**
     * ConnectBetragChanged refers to this method by name, so renaming it stops the counting.
     */
    public void OnGeaendert()
    {
        m_geaendert++;
    }

    /**
     * Runs the call on the event thread and returns its result, so a test can build a control or
     * read a value there in one line.
     */
    static <T> T Edt(Callable<T> aufruf) throws Exception
    {
        return DialogDriver.OnEdt(aufruf);
    }

    /** Tippt den Text und drückt Enter, wie der Anwender. */
    static void Eingabe(JTextField feld, String text)
    {
        Eingabe(feld, text, KeyEvent.VK_ENTER);
    }

    /**
     * Only keyPressed is called, directly on each listener, with no typed or released event. The
     * control therefore sees just the key code: Enter commits the text and VK_DOWN opens the
     * calculator.
     */
    static void Eingabe(JTextField feld, String text, int taste)
    {
        feld.setText(text);
        KeyEvent druck = new KeyEvent(feld, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, taste,
                KeyEvent.CHAR_UNDEFINED);
        for (KeyListener listener : feld.getKeyListeners())
            listener.keyPressed(druck);
    }

    /**
     * Searches nested containers depth-first and returns the first match, or null if there is
     * none. A match is cast to AbstractButton to read its text, so klasse must be a button type.
     */
    static <T extends Component> T Finde(Container container, Class<T> klasse, String text)
    {
        for (Component component : container.getComponents())
        {
            if (klasse.isInstance(component) && text.equals(((AbstractButton) component).getText()))
                return klasse.cast(component);
            if (component instanceof Container inner)
            {
                T gefunden = Finde(inner, klasse, text);
                if (gefunden != null)
                    return gefunden;
            }
        }
        return null;
    }

    @Test
    void TypedAmountGivesCentsAndSignalsOncePerChange() throws Exception
    {
        JPopTextField feld = Edt(JPopTextField::new);
        XWaehrungControl control = Edt(() -> new XWaehrungControl(feld).ConnectBetragChanged(this, "OnGeaendert()"));

        // Worked example: 1.234,5 € is 1234.50 euros, which is 123450 cents. The field is then
        // rewritten with two decimals and the currency sign.
        Edt(() -> { Eingabe(feld, "1.234,5 €"); return null; });
        assertEquals(123450L, control.GetBetrag());
        assertEquals("1.234,50 €", feld.getText());
        assertEquals(1, m_geaendert);

        // The same amount typed without grouping or currency sign is not a change, so the count
        // stays at one.
        Edt(() -> { Eingabe(feld, "1234,50"); return null; });
        assertEquals(1, m_geaendert);
    }

    @Test
    void CalculatorOkHandsResultToField() throws Exception
    {
        JPopTextField feld = Edt(JPopTextField::new);
        XWaehrungControl control = Edt(() -> new XWaehrungControl(feld).ConnectBetragChanged(this, "OnGeaendert()"));
        JComponent rechner = control.GetPopupWidget();

        Edt(() ->
        {
            // The keys compute (12,5 + 1) * 2 = 27 euros, which is 2700 cents. OK is clicked
            // twice, and the change is still signalled only once.
            for (String taste : new String[] { "(", "1", "2", ",", "5", "+", "1", ")", "*", "2", "OK", "OK" })
                Finde(rechner, AbstractButton.class, taste).doClick();
            return null;
        });
        assertEquals(2700L, control.GetBetrag());
        assertEquals("27,00 €", feld.getText());
        assertEquals(1, m_geaendert);
    }

    @Test
    void CalculatorOpenedByKeyTakesTypedAmount() throws Exception
    {
        JPopTextField feld = Edt(JPopTextField::new);
        XWaehrungControl control = Edt(() -> new XWaehrungControl(feld).ConnectBetragChanged(this, "OnGeaendert()"));

        Edt(() ->
        {
            // The test types 12 and then presses the down arrow instead of Enter. The calculator
            // takes over 12 euros, and OK hands back 1200 cents.
            Eingabe(feld, "12", KeyEvent.VK_DOWN);
            Finde(control.GetPopupWidget(), AbstractButton.class, "OK").doClick();
            return null;
        });
        assertEquals(1200L, control.GetBetrag());
        assertEquals(1, m_geaendert);
    }

    @Test
    void LeadingCommaGivesCents() throws Exception
    {
        JPopTextField feld = Edt(JPopTextField::new);
        XWaehrungControl control = Edt(() -> new XWaehrungControl(feld));
        // A leading comma reads as zero euros, so ,5 is 50 cents.
        Edt(() -> { Eingabe(feld, ",5"); return null; });
        assertEquals(50L, control.GetBetrag());

        JComboBox<Object> combo = Edt(JComboBox::new);
        WaehrungControl alt = Edt(() -> new WaehrungControl(combo));
        JTextField editor = (JTextField) combo.getEditor().getEditorComponent();
        // The combo control needs no key event: GetBetrag reads the editor text as it stands.
        assertEquals(50L, (long) Edt(() -> { editor.setText(",50 €"); return alt.GetBetrag(); }));
    }

    @Test
    void RangeEmptyAndBadInput() throws Exception
    {
        JPopTextField feld = Edt(JPopTextField::new);
        XWaehrungControl control = Edt(() -> new XWaehrungControl(feld));
        // The limits are -500 and 500 cents, given with the larger one first.
        control.SetRange(500, -500);

        // Worked example: 1.000 euros is 100000 cents, capped to 500. -3 € is -300, inside the
        // range. -1.000 is capped to -500. Empty text gives 0, and abc then keeps that previous 0
        // and shows it formatted.
        Edt(() -> { Eingabe(feld, "1.000"); return null; });
        assertEquals(500L, control.GetBetrag());
        Edt(() -> { Eingabe(feld, "-3 €"); return null; });
        assertEquals(-300L, control.GetBetrag());
        Edt(() -> { Eingabe(feld, "-1.000"); return null; });
        assertEquals(-500L, control.GetBetrag());
        Edt(() -> { Eingabe(feld, ""); return null; });
        assertEquals(0L, control.GetBetrag());
        Edt(() -> { Eingabe(feld, "abc"); return null; });
        assertEquals(0L, control.GetBetrag());
        assertEquals("0,00 €", feld.getText());
    }

    @Test
    void OldComboControlReadsTypedAmountWithinRange() throws Exception
    {
        JComboBox<Object> combo = Edt(JComboBox::new);
        WaehrungControl control = Edt(() -> new WaehrungControl(combo));
        JTextField editor = (JTextField) combo.getEditor().getEditorComponent();

        long betrag = Edt(() -> { editor.setText("1.234,5 €"); return control.GetBetrag(); });
        assertEquals(123450L, betrag);

        // The range is 0 to 100000 cents. -12,345 falls below it and gives 0, and 2.000 euros is
        // 200000 cents, capped to 100000.
        control.SetRange(0, 100000);
        betrag = Edt(() -> { editor.setText("-12,345"); return control.GetBetrag(); });
        assertEquals(0L, betrag);
        betrag = Edt(() -> { editor.setText("2.000"); return control.GetBetrag(); });
        assertEquals(100000L, betrag);
    }

    @Test
    void BadInputKeepsAmount() throws Exception
    {
        JPopTextField feld = Edt(JPopTextField::new);
        XWaehrungControl control = Edt(() -> new XWaehrungControl(feld));

        // Unreadable text keeps the last valid amount, 1200 cents, and restores its formatted
        // text.
        Edt(() -> { Eingabe(feld, "12"); return null; });
        Edt(() -> { Eingabe(feld, "abc"); return null; });
        assertEquals(1200L, control.GetBetrag());
        assertEquals("12,00 €", feld.getText());
    }
}
