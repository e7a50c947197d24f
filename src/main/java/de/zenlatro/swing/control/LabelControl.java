package de.zenlatro.swing.control;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Image;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * Wrapper um ein JLabel, der Standardbefehle realisiert.
 */
public class LabelControl {
    /** The m_label. */
    private JLabel m_label = null;

    /** The m_format_template. */
    private String m_format_template = null;

    /**
     * Init.
     * 
     * @param label
     *            the label
     */
    public LabelControl(JLabel label) {
        m_label = label;
        DragAndDropControl.WORKAROUND_DndFreeze.enable(label);
    }

    /**
     * Initialisiere Text neu.
     * 
     * @param text
     *            the text
     */
    public LabelControl SetText(String text) {
        // This returns this so setters can be chained. The void setters cannot be chained.
        m_label.setText(text);
        return this;
    }

    /**
     * Setzt den Text auf einen leeren String.
     */
    public void Clear() {
        m_label.setText("");
    }

    /**
     * Returns den Text dieses Labels.
     * 
     * @return the text
     */
    public String GetText() {
        return m_label.getText();
    }

    /**
     * Setzt das uebergebene Icon für dieses Label.
     * 
     * @param icon
     *            the new icon
     */
    public void SetIcon(Icon icon) {
        m_label.setIcon(icon);
    }

    /**
     * Returns das Icon für dieses Label.
     * 
     * @return the icon
     */
    public Icon GetIcon() {
        return m_label.getIcon();
    }

    /**
     * Setzt das ausgewählte Label auf enabled oder disabled.
     * 
     * @param status
     *            the status
     */
    public LabelControl SetEnabled(boolean status) {
        m_label.setEnabled(status);
        return this;
    }

    /**
     * Returns den Status dieses Controls.
     * 
     * @return status boolean
     */
    public boolean IsEnabled() {
        return m_label.isEnabled();
    }

    /**
     * Setzt das ausgewählte Label auf visible oder invisible.
     * 
     * @param status
     *            the status
     */
    public LabelControl SetVisible(boolean status) {
        m_label.setVisible(status);
        return this;
    }

    /**
     * Returns den Status dieses Controls.
     * 
     * @return status boolean
     */
    public boolean IsVisible() {
        return m_label.isVisible();
    }

    /**
     * Sets the foreground color.
     * 
     * @param color
     *            the new foreground color
     */
    public void SetForegroundColor(Color color) {
        m_label.setForeground(color);
    }

    /**
     * Sets the background color.
     * 
     * @param color
     *            the new background color
     */
    public void SetBackgroundColor(Color color) {
        // A JLabel is not opaque by default, so the background colour shows only if the label is
        // made opaque.
        m_label.setBackground(color);
    }

    /**
     * Sets color.
     * 
     * @param color
     *            the color
     */
    public void SetColor(Color color) {
        // This has the same effect as SetForegroundColor.
        m_label.setForeground(color);
    }

    /**
     * Returns the component.
     * 
     * @return the j label
     */
    public JLabel GetComponent() {
        return m_label;
    }

    /**
     * Sets the align left.
     */
    public void SetAlignLeft() {
        m_label.setHorizontalAlignment(SwingConstants.LEFT);
    }

    /**
     * Sets the align right.
     */

    public void SetAlignRight() {
        m_label.setHorizontalAlignment(SwingConstants.RIGHT);
    }

    /**
     * Sets the align center.
     */
    public void SetAlignCenter() {
        m_label.setHorizontalAlignment(SwingConstants.CENTER);
    }

    /**
     * Setzt den String dieses Labels.
     * 
     * @param arg
     *            the arg
     */
    public LabelControl SetFormatString(String arg) {
        // ReadFormatString must run first so the template is non-null. String.format throws if the
        // template has more specifiers than arguments or an invalid '%' sequence. Surplus
        // arguments are ignored.
        ReadFormatString(); // Es wird davon ausgegangen, dass im Moment noch
                            // der ORiginale Text in m_label steht
        SetText(String.format(m_format_template, arg)); // setze neuen Text mit
                                                        // 1 Arguments

        return this; // Rückgabe ist das Obekt selbst - zum Verketten von
                     // Funktionen
    }

    /**
     * Sets the format string.
     * 
     * @param arg1
     *            the arg1
     * @param arg2
     *            the arg2
     */
    public void SetFormatString(String arg1, String arg2) {
        ReadFormatString(); // Es wird davon ausgegangen, dass im Moment noch
                            // der ORiginale Text in m_label steht
        SetText(String.format(m_format_template, arg1, arg2)); // setze neuen
                                                               // Text mit 2
                                                               // vom User
                                                               // belegte
                                                               // Arguments
    }

    /**
     * Sets the format string.
     * 
     * @param arg1
     *            the arg1
     * @param arg2
     *            the arg2
     * @param arg3
     *            the arg3
     */
    public void SetFormatString(String arg1, String arg2, String arg3) {
        ReadFormatString(); // Es wird davon ausgegangen, dass im Moment noch
                            // der ORiginale Text in m_label steht
        SetText(String.format(m_format_template, arg1, arg2, arg3)); // setze
                                                                     // neuen
                                                                     // Text mit
                                                                     // 3 vom
                                                                     // User
                                                                     // belegte
                                                                     // Arguments
    }

    /**
     * Sets the format string.
     * 
     * @param arg1
     *            the arg1
     * @param arg2
     *            the arg2
     * @param arg3
     *            the arg3
     * @param arg4
     *            the arg4
     */
    public void SetFormatString(String arg1, String arg2, String arg3, String arg4) {
        ReadFormatString(); // Es wird davon ausgegangen, dass im Moment noch
                            // der ORiginale Text in m_label steht
        SetText(String.format(m_format_template, arg1, arg2, arg3, arg4)); // setze
                                                                           // neuen
                                                                           // Text
                                                                           // mit
                                                                           // 4
                                                                           // vom
                                                                           // User
                                                                           // belegte
                                                                           // Arguments
    }

    /**
     * Lies das Format als Template aus. 
     * Wird intern von SetFormatString verwendet.
     * 
     * @return LabelControl
     */
    public LabelControl ReadFormatString() {
        // The template is captured only once, from whatever text the label holds at the first
        // format call. Later calls reuse it even though the label now shows formatted output. For
        // example, label "Datei: %s" with SetFormatString("a.txt") shows "Datei: a.txt", and a
        // later SetFormatString("b.txt") shows "Datei: b.txt". Text set with SetText before the
        // first format call becomes the template.
        if (m_format_template == null) {
            m_format_template = m_label.getText(); // lese Format nur einmal
                                                   // aus
        }
        // A blank or whitespace-only template, whether read from the label or set through
        // SetFormatTemplate, becomes "%s", so the single argument is shown alone.
        if (m_format_template.trim().isEmpty()) { // falls kein Format gegeben
                                                  // ist
            m_format_template = "%s"; // %s ist standard
        }
        return this;
    }

    /**
     * Setze Format-Template von außen.
     * 
     * @param template
     *            the template
     */
    public void SetFormatTemplate(String template) {
        // This overrides any captured template. Passing null makes the next format call read the
        // label's current text again.
        m_format_template = template;
    }

    /**
     * Ersetze einen Teil des Strings mit einem anderen String.
     * 
     * @param altstring
     *            the altstring
     * @param neustring
     *            the neustring
     */
    public void ReplaceText(String altstring, String neustring) {
        // String.replace substitutes every occurrence literally, with no regular expressions.
        SetText(GetText().replace(altstring, neustring));
    }

    /**
     * Setze ein Image
     * 
     * @param image
     *            the image
     */
    public void SetImage(Image image) {
        // A null image clears the icon instead of wrapping null in an ImageIcon.
        if (image == null) {
            SetIcon(null);
        } else {
            ImageIcon imageIcon = new ImageIcon(image);
            SetIcon(imageIcon);
        }
    }

    /**
     * Der einzige MouseListener wird hier abgelegt, um immer nur einen /
     * ueberschreibenden zu besitzen.
     */
    private MouseAdapter m_click_listener = null;

    /**
     * Connect click listener.
     * 
     * @param click_listener
     *            the click listener
     */
    public void ConnectClickListener(Runnable click_listener) {
        // Only one click listener is kept. The previous one is detached first, so its Runnable
        // stops firing and listeners do not pile up on the label.
        if (m_click_listener != null) {
            // Wenn ein anderer Click-Listener vorhanden ist, wird dieser
            // deaktiviert
            RemoveClickListener();
        }
        m_click_listener = new MouseAdapter() {
            @Override
            public void mouseEntered(MouseEvent e) {
                // The hand cursor only appears while a click listener is attached, marking the
                // label as clickable.
                m_label.setCursor(new Cursor(Cursor.HAND_CURSOR));
            }

            @Override
            public void mouseExited(MouseEvent e) {
                m_label.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            }

            @Override
            public void mouseClicked(MouseEvent e) {
                // This fires for every click reported by Swing, so a double click runs the
                // Runnable twice.
                click_listener.run();
            }
        };
        m_label.addMouseListener(m_click_listener);
    }

    /**
     * Entferne Click-Listener.
     */
    private void RemoveClickListener() {
        // This is used only before attaching a replacement. It detaches the exact adapter instance
        // stored in m_click_listener.
        m_label.removeMouseListener(m_click_listener);
        m_click_listener = null;
    }
}
