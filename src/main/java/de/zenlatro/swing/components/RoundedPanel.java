/*
 * Shows a coloured, rounded chip holding an eye-icon button on the left and a clickable white HTML
 * label beside it, and can carry an object of type T. The layout is absolute: the constructor
 * gives both children fixed bounds, getPreferredSize sums their preferred widths plus a gap and
 * caps the result at maxWidth, and paintComponent fills a rounded rectangle behind them. Button
 * clicks are forwarded through ConnectButtonClick to the SVG button. Label clicks run the Runnable
 * set by ConnectLabelClickCall, and hovering the label underlines its text.
 */
package de.zenlatro.swing.components;

import de.zenlatro.swing.helper.SwingFontHelper;
import de.zenlatro.swing.helper.SwingSizeHelper;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class RoundedPanel<T> extends JPanel {
    public static final Color GREEN = new Color(54, 168, 77);
    public static final Color GREY = new Color(170, 170, 170);

    private ZenlatroSVGButton button;
    private JLabel label;

    private Color backgroundColor = GREEN;
    private int arcWidth = SwingSizeHelper.PI_12;
    private int arcHeight = SwingSizeHelper.PI_12;
    /**
     * Payload set through the constructor or SetObject and returned by GetObject; it plays no part
     * in drawing.
     */
    private T object = null;
    /**
     * Read only by getPreferredSize, so it limits the preferred width and never the actual bounds.
     */
    private int maxWidth = Integer.MAX_VALUE; // Default: Kein Maximum gesetzt
    /**
     * While this is null, clicking the label does nothing.
     */
    private Runnable m_label_click_call = null;

    public RoundedPanel(T object, String labelText) {
        // Delegates first so the children are built, then stores the object.
        this(labelText);
        this.object = object;

    }

    public RoundedPanel(String labelText) {
        // With no layout manager, the children keep the bounds set below and are not moved or
        // resized when the panel resizes.
        setLayout(null); // Absoluten Layout-Manager verwenden

        // SVG-Button mit Augen-Icon
        button = new ZenlatroSVGButton();
        // The icon size is a fixed 20, while the button bounds below use scaled sizes.
        button.setIconWidth(20);
        button.setIconHeight(20);
        button.setEnabledUri("tool/EyeWhite.svg");
        button.setHooverUri("tool/EyeGreenWhiteBack.svg");
        button.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));

        button.setBounds(SwingSizeHelper.PI_6, SwingSizeHelper.PI_2, SwingSizeHelper.PI_22, SwingSizeHelper.PI_22);
        // getPreferredSize reads this value, because with a null layout the preferred size drives
        // the panel's width.
        button.setPreferredSize(new Dimension(SwingSizeHelper.PI_22, SwingSizeHelper.PI_22));
        add(button);
        // Label (Text) zum Panel
        label = new JLabel("<html><span style='font-size:0.9em;'>"+labelText+"<span></html>");
        label.setFont(SwingFontHelper.GetButtonFont(SwingSizeHelper.PF_11));
        label.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        label.setVerticalAlignment(SwingConstants.CENTER);
        // The label starts to the right of the button and is a fixed 500 wide; anything beyond the
        // panel's width is clipped.
        label.setBounds(SwingSizeHelper.PI_20+SwingSizeHelper.PI_11, SwingSizeHelper.PI_1, 500, SwingSizeHelper.PI_22); // links Platz für den Button
        label.setForeground(Color.WHITE);
        label.addMouseListener(new MouseAdapter() {
            // Both hover texts are taken from the label's current text on entry, so text set
            // later through SetText is kept.
            private String originalText = null;
            private String underlinedText = null;
        	   @Override
               public void mouseEntered(MouseEvent e) {
                   originalText = label.getText();
                   // Strips the outer html tags and wraps the rest in underline, so
                   // "<html>Foo</html>" becomes "<html><u>Foo</u></html>".
                   underlinedText = "<html><u>" + originalText.replace("<html>", "").replace("</html>", "") + "</u></html>";
                   label.setText(underlinedText); // Hervorheben des Textes beim Mouseover
               }

               @Override
               public void mouseExited(MouseEvent e) {
                   // The text is restored only if it still equals the underlined form, so a
                   // SetText made during hover is not overwritten.
                   if (label.getText().equals(underlinedText)) {
                       label.setText(originalText); // Zurücksetzen des Textes bei MouseExited
                   }
               }
               @Override
               public void mouseClicked(MouseEvent e)
               {
               		if(m_label_click_call != null)
               		{
               			m_label_click_call.run();
               		}
               }
           });
        add(label);

    }
    
    public void ConnectLabelClickCall(Runnable label_click_call)
    {
    	m_label_click_call = label_click_call;
    }

    public RoundedPanel<T> ConnectButtonClick(Runnable button_click)
    {
    	this.button.ConnectClicked(button_click);
    	return this;
    }

    public RoundedPanel<T> SetImage(String enabled_url)
    {
    	button.setEnabledUri(enabled_url);
    	button.repaint();
    	return this;
    }

    public RoundedPanel<T> SetImage(String enabled_url, String hover_pressed_url, String disabled_url)
    {
    	button.setEnabledUri(enabled_url);
		button.setHooverUri(hover_pressed_url);
		// The hover and pressed states share one image.
		button.setPressedUri(hover_pressed_url);
		button.setDisabledUri(disabled_url);
		button.repaint();
    	return this;
    }

    public RoundedPanel<T> SetButtonEnabled(boolean enabled)
    {
    	button.setEnabled(enabled);
    	button.repaint();
    	return this;
    }


    public RoundedPanel<T> SetColor(Color color)
    {
    	backgroundColor = color;
    	repaint();
    	return this;
    }

    public RoundedPanel<T> SetText(String text)
    {
    	// Replaces the whole label text, without the HTML wrapper and font-size span that the
    	// constructor adds.
    	label.setText(text);
    	return this;
    }

    public T GetObject()
    {
    	return object;
    }

    public RoundedPanel<T> SetObject(T object)
    {
    	this.object = object;
    	return this;
    }

    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
        // Revalidation is needed because getPreferredSize depends on maxWidth.
        revalidate();
        repaint();
    }

    public void setArcSize(int arcWidth, int arcHeight) {
        this.arcWidth = arcWidth;
        this.arcHeight = arcHeight;
        repaint();
    }

    @Override
    public Dimension getPreferredSize() {
        int buttonWidth = button.getPreferredSize().width;
        int labelWidth = label.getPreferredSize().width;
        // With a button 22 wide, a label 80 wide and a gap of 20, this is 122 before the maxWidth
        // cap.
        int totalWidth = buttonWidth + labelWidth + SwingSizeHelper.PI_20; // Abstand zwischen Icon und Label

        totalWidth = Math.min(totalWidth, maxWidth); // Breite begrenzen

        // The height is fixed, whatever the label's preferred height.
        int height = SwingSizeHelper.PI_24;         // Höhe des Panels
        return new Dimension(totalWidth, height);
    }

    @Override
    protected void paintComponent(Graphics g) {
        // When the panel is opaque, super fills the whole bounds, so the corners outside the
        // rounded shape show the panel's own background.
        super.paintComponent(g);

        Graphics2D g2 = (Graphics2D) g;
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        g2.setColor(backgroundColor);

        int width = getWidth();
        int height = getHeight();

        // Swing paints the children after paintComponent, so the button and label appear on top of
        // this fill.
        g2.fillRoundRect(0, 0, width, height, arcWidth, arcHeight);
    }


}
