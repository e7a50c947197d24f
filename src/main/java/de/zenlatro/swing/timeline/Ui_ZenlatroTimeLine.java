/*
 * Builds the timeline view: a JTimeLinePanel inside a scroll pane, with a transparent button panel
 * laid over it that holds a right-aligned label and three SVG buttons in its bottom row.
 * initComponents first places both layers at fixed bounds under a null layout and derives the
 * minimum and preferred size from those bounds. The constructor then switches to OverlayLayout, so
 * both layers cover the same area. It puts the timeline into the viewport, tells the timeline its
 * viewport and hands it the popup button. A separate tip panel is also built and is reachable
 * through its public field.
 */
package de.zenlatro.swing.timeline;

import de.zenlatro.swing.components.ZenlatroSVGButton;

import java.awt.Adjustable;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.OverlayLayout;
import javax.swing.SwingConstants;

import net.miginfocom.swing.MigLayout;

public class Ui_ZenlatroTimeLine extends JPanel
{
	/**
	 * Initialized before the constructor body runs, so it already exists when it is set as the
	 * viewport view.
	 */
	JTimeLinePanel fm_TimeLine = new JTimeLinePanel();

	public Ui_ZenlatroTimeLine() 
	{
		// Must run first: every fm_ field used in the lines below is created inside
		// initComponents.
		initComponents();
		// Replaces the null layout from initComponents. OverlayLayout stacks the children in one
		// area, and Swing paints child index 0 last, so the button panel (added first) appears
		// over the scroll pane.
		setLayout(new OverlayLayout(this));
		setOpaque(true);
		setBackground(Color.WHITE);
		fm_ScrollPane.getViewport().setView(fm_TimeLine);
		// Each unit step of the vertical scroll bar, such as an arrow click or a wheel unit, moves
		// the timeline 25 pixels.
		fm_ScrollPane.getVerticalScrollBar().setUnitIncrement(25);
		// Stores the viewport under the key "PARAM_VIEWPORT", so the timeline panel can fetch it
		// with getClientProperty using the same key.
		fm_TimeLine.putClientProperty("PARAM_VIEWPORT", fm_ScrollPane.getViewport());
		fm_ButtonPanel.setOpaque(false);
		// Alpha 0 makes the panel fully transparent; together with setOpaque(false), the scroll
		// pane below shows through everywhere except the buttons and the label.
		fm_ButtonPanel.setBackground(new Color(0,0,0,0));
		// Passes the menu button to the timeline panel; this has to come after initComponents,
		// which creates fm_PopupButton.
		fm_TimeLine.InitPopupButton(fm_PopupButton);
	}
	
	
	/**
	 * Reacts only to TRACK adjustments, the type a scroll bar reports while its thumb is dragged,
	 * and on each one sets that bar's block increment to 20. Other adjustment types leave the
	 * increment unchanged.
	 */
	private final AdjustmentListener wheelScroll = new AdjustmentListener() {
		// This method is called whenever the value of a scrollbar is changed,
		// either by the user or programmatically.
		public void adjustmentValueChanged(AdjustmentEvent evt) 
		{
		    // Get the scrollbar which changed
		    Adjustable source = evt.getAdjustable();

		    // Get the event type
		    int type = evt.getAdjustmentType();
		    if( type == AdjustmentEvent.TRACK) 
		    {
		    	source.setBlockIncrement(20);
		    }
        }
	};


	private void initComponents() {//GEN-BEGIN:initComponents
		// JFormDesigner - Component initialization - DO NOT MODIFY  //GEN-BEGIN:initComponents
		fm_TipPanel = new JPanel();
		fm_label4 = new JLabel();
		fm_label3 = new JLabel();
		fm_ButtonPanel = new JPanel();
		fm_MaxLabel = new JLabel();
		fm_FrageButton = new ZenlatroSVGButton();
		fm_ColorButton = new ZenlatroSVGButton();
		fm_PopupButton = new ZenlatroSVGButton();
		fm_ScrollPane = new JScrollPane();
	
			//======== fm_TipPanel ========
			{
				fm_TipPanel.setName("TipPanel");
				fm_TipPanel.setLayout(new MigLayout(
					"hidemode 3",
					// columns
					"6apt[420apt,shrink 0,fill]6apt",
					// rows
					"6apt[shrink 0]12apt[grow,fill]6apt"));
	
				//---- fm_label4 ----
				fm_label4.setText("Tipps f\u00fcr die Arbeit mit der Timeline");
				fm_label4.setHorizontalTextPosition(SwingConstants.CENTER);
				fm_label4.setHorizontalAlignment(SwingConstants.CENTER);
				// OR-ing Font.BOLD into the current style keeps any existing italic; the size
				// becomes 2 points larger than the label's default font.
				fm_label4.setFont(fm_label4.getFont().deriveFont(fm_label4.getFont().getStyle() | Font.BOLD, fm_label4.getFont().getSize() + 2f));
				fm_label4.setName("label4");
				fm_TipPanel.add(fm_label4, "cell 0 0");
	
				//---- fm_label3 ----
				fm_label3.setText("<html><p style=\"margin:0;color:#303030;\">&bull; Ein einfacher Klick selektiert den ausgewählten Inhalt. Dieser wird dann in Vollfarbe dargestellt. Ein weiterer Klick öffnet ein Pop-up mit einer Schnellvorschau zu diesem Inhalt.</p>\n<p style=\"margin:0;margin-top:12;color:#303030;\">&bull; Verwenden Sie '<i>shift</i>' + '<i>klick</i>' um die Schnellvorschau für einen nicht selektierten Inhalt zu öffnen. Der Inhalt wird dabei nicht selektiert. </p>\n<p style=\"margin:0;margin-top:12;color:#303030;\">&bull; Wenn Sie einen Inhalt  auswählen, werden der Inhalt, seine Zeitereignisse und die verknüpften Inhalte in der Ansicht zusammengefasst. Dieses Verhalten können Sie in den Einstellungen abschalten. </p>\n<p style=\"margin:0;margin-top:12;color:#303030;\">&bull; Die Darstellung der verknüpften Inhalte bei Auswahl eines Inhalts kann in den Einstellungen abgeschaltet werden.</p>\n</html>");
				// Fixes the HTML label's preferred height at 358 pixels so all four paragraphs
				// fit. The 100-pixel width is overridden because the fill column is 420apt wide,
				// and that width is where the HTML text wraps.
				fm_label3.setPreferredSize(new Dimension(100, 358));
				fm_label3.setName("label3");
				fm_TipPanel.add(fm_label3, "cell 0 1");
			}
	
			//======== this ========
			setBorder(null);
			setPreferredSize(new Dimension(612, 200));
			setName("this");
			// A null layout means the setBounds calls below decide placement and the size
			// computation at the end; the constructor later replaces this layout.
			setLayout(null);
	
			//======== fm_ButtonPanel ========
			{
				fm_ButtonPanel.setBorder(null);
				fm_ButtonPanel.setOpaque(false);
				// ARGB value 0 with alpha enabled is fully transparent black, the same as the
				// constructor's Color(0,0,0,0).
				fm_ButtonPanel.setBackground(new Color(0, true));
				fm_ButtonPanel.setName("ButtonPanel");
				// Column 0 grows and pushes the three buttons to the right edge, and the empty
				// 200apt growing row 0 pushes row 1 down. The label and buttons therefore end up
				// in the bottom-right corner over the timeline.
				fm_ButtonPanel.setLayout(new MigLayout(
					"hidemode 3",
					// columns
					"0[grow,shrink 0,fill]18apt[shrink 0,fill]6apt[shrink 0,fill]6apt[shrink 0,fill]12apt",
					// rows
					"0[200apt,grow]0[shrink 0,center]6apt"));
	
				//---- fm_MaxLabel ----
				fm_MaxLabel.setText("Beschr\u00e4nkt auf %s Eintr\u00e4ge");
				fm_MaxLabel.setHorizontalAlignment(SwingConstants.RIGHT);
				fm_MaxLabel.setFont(fm_MaxLabel.getFont().deriveFont(fm_MaxLabel.getFont().getStyle() | Font.BOLD, fm_MaxLabel.getFont().getSize() + 4f));
				// With alpha enabled, 0x64646464 is alpha 100 of 255 over RGB 100,100,100: a grey
				// that is partly see-through over the timeline.
				fm_MaxLabel.setForeground(new Color(0x64646464, true));
				fm_MaxLabel.setName("MaxLabel");
				fm_ButtonPanel.add(fm_MaxLabel, "cell 0 1");
	
				//---- fm_FrageButton ----
				fm_FrageButton.setText("text");
				fm_FrageButton.setNoText(true);
				fm_FrageButton.setSVGIconTextGap(0);
				fm_FrageButton.setWidthFactor(1.0F);
				fm_FrageButton.setEnabledUri("tool/FrageHalbTrans.svg");
				fm_FrageButton.setHooverUri("tool/FrageHover.svg");
				fm_FrageButton.setPressedUri("tool/FragePressed.svg");
				fm_FrageButton.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
				// Only this button sets an explicit 30 by 30 icon size; the colour and popup
				// buttons keep their own defaults.
				fm_FrageButton.setIconHeight(30);
				fm_FrageButton.setIconWidth(30);
				fm_FrageButton.setName("FrageButton");
				fm_ButtonPanel.add(fm_FrageButton, "cell 1 1");
	
				//---- fm_ColorButton ----
				fm_ColorButton.setText("text");
				fm_ColorButton.setNoText(true);
				fm_ColorButton.setSVGIconTextGap(0);
				fm_ColorButton.setWidthFactor(1.0F);
				fm_ColorButton.setEnabledUri("tool/ColorHalbTrans.svg");
				fm_ColorButton.setHooverUri("tool/Color.svg");
				fm_ColorButton.setPressedUri("tool/ColorPressed.svg");
				fm_ColorButton.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
				fm_ColorButton.setName("ColorButton");
				fm_ButtonPanel.add(fm_ColorButton, "cell 2 1");
	
				//---- fm_PopupButton ----
				fm_PopupButton.setText("text");
				fm_PopupButton.setNoText(true);
				fm_PopupButton.setSVGIconTextGap(0);
				fm_PopupButton.setWidthFactor(1.0F);
				fm_PopupButton.setEnabledUri("tool/MenuHalbTrans.svg");
				fm_PopupButton.setHooverUri("tool/MenuHover.svg");
				fm_PopupButton.setPressedUri("tool/MenuPressed.svg");
				fm_PopupButton.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
				fm_PopupButton.setName("PopupButton");
				fm_ButtonPanel.add(fm_PopupButton, "cell 3 1");
			}
			add(fm_ButtonPanel);
			// Under the null layout this sets a 560 by 335 area at the origin; after the
			// constructor switches to OverlayLayout, these bounds only feed the size computation
			// below.
			fm_ButtonPanel.setBounds(0, 0, 560, 335);
	
			//======== fm_ScrollPane ========
			{
				fm_ScrollPane.setViewportBorder(null);
				fm_ScrollPane.setName("ScrollPane");
			}
			add(fm_ScrollPane);
			// Also placed at the origin, and larger than the button panel (575 by 365), so it
			// decides both extents of the computed size.
			fm_ScrollPane.setBounds(0, 0, 575, 365);
	
			{ // compute preferred size
				Dimension preferredSize = new Dimension();
				// Takes the furthest right and bottom edges over all children. Here that gives
				// max(560, 575) = 575 wide and max(335, 365) = 365 high, replacing the 612 by 200
				// set earlier.
				for(int i = 0; i < getComponentCount(); i++) {
					Rectangle bounds = getComponent(i).getBounds();
					preferredSize.width = Math.max(bounds.x + bounds.width, preferredSize.width);
					preferredSize.height = Math.max(bounds.y + bounds.height, preferredSize.height);
				}
				Insets insets = getInsets();
				// Only the right and bottom insets are added, because the child bounds already
				// start after any left or top inset; with a null border all insets are 0, so the
				// result stays 575 by 365.
				preferredSize.width += insets.right;
				preferredSize.height += insets.bottom;
				// Setting both the minimum and preferred size makes them fixed values, so the
				// OverlayLayout installed later no longer changes what this panel reports.
				setMinimumSize(preferredSize);
				setPreferredSize(preferredSize);
			}
		// JFormDesigner - End of component initialization  //GEN-END:initComponents  @formatter:on
	}

	// JFormDesigner - Variables declaration - DO NOT MODIFY  //GEN-BEGIN:variables
	public JPanel fm_TipPanel;
	public JLabel fm_label4;
	public JLabel fm_label3;
	public JPanel fm_ButtonPanel;
	public JLabel fm_MaxLabel;
	public ZenlatroSVGButton fm_FrageButton;
	public ZenlatroSVGButton fm_ColorButton;
	public ZenlatroSVGButton fm_PopupButton;
	public JScrollPane fm_ScrollPane;
	// JFormDesigner - End of variables declaration  //GEN-END:variables
}
