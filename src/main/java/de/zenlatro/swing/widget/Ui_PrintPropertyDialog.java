/*
 * Builds a fixed print-settings form with two areas side by side, split by a vertical separator:
 * an orientation column with two stacked SVG buttons and a margin column with four labelled
 * up/down fields. The constructor calls initComponents once, and that method is the only place the
 * component tree is built. Every widget is a protected field, so subclasses of this abstract class
 * can attach listeners and read or set values after construction. The nesting is this
 * (BorderLayout) → fm_panel1 in the centre → fm_panel3 and fm_panel2 in row 1, under the header
 * labels in row 0.
 */
package de.zenlatro.swing.widget;

import de.zenlatro.swing.components.ZenlatroSVGButton;
import de.zenlatro.swing.components.JUpDownTextField;
import de.zenlatro.swing.widget.base.SwingMyPage;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

import net.miginfocom.swing.MigLayout;

@SuppressWarnings("serial")
public abstract class Ui_PrintPropertyDialog extends SwingMyPage {
	protected JPanel fm_panel1;
	protected JLabel fm_label2;
	protected JSeparator fm_separator1;
	protected JLabel fm_label1;
	protected JPanel fm_panel3;
	protected ZenlatroSVGButton fm_HochLabel;
	protected ZenlatroSVGButton fm_QuerLabel;
	protected JPanel fm_panel2;
	protected JLabel fm_label3;
	protected JUpDownTextField fm_LinksSpin;
	protected JLabel fm_label4;
	protected JUpDownTextField fm_RechtsSpin;
	protected JLabel fm_label5;
	protected JUpDownTextField fm_ObenSpin;
	protected JLabel fm_label6;
	protected JUpDownTextField fm_UntenSpin;

	/**
	 * Java runs this superclass constructor before any subclass constructor body, so all fields
	 * are already filled when a subclass constructor starts.
	 */
	public Ui_PrintPropertyDialog() {
		initComponents();
	}

	/**
	 * All components are created first and configured afterwards, so no add or setter call below
	 * ever sees a null field.
	 */
	private void initComponents() {
		fm_panel1 = new JPanel();
		fm_label2 = new JLabel();
		fm_separator1 = new JSeparator();
		fm_label1 = new JLabel();
		fm_panel3 = new JPanel();
		fm_HochLabel = new ZenlatroSVGButton();
		fm_QuerLabel = new ZenlatroSVGButton();
		fm_panel2 = new JPanel();
		fm_label3 = new JLabel();
		fm_LinksSpin = new JUpDownTextField();
		fm_label4 = new JLabel();
		fm_RechtsSpin = new JUpDownTextField();
		fm_label5 = new JLabel();
		fm_ObenSpin = new JUpDownTextField();
		fm_label6 = new JLabel();
		fm_UntenSpin = new JUpDownTextField();

		// ======== this ========
		setBorder(new EmptyBorder(9, 9, 9, 9));
		setName("this");
		setLayout(new BorderLayout());

		// ======== fm_panel1 ========
		fm_panel1.setName("panel1");
		// There are three columns: orientation, a 24apt separator column, and a growing margin
		// column. Row 0 holds the headers and row 1 the content. The last row grows to take any
		// extra height, which keeps the content pinned to the top.
		fm_panel1.setLayout(new MigLayout("insets 0,hidemode 3", // columns
				"12apt[shrink 0,fill]" + "6apt[24apt,shrink 0,center]" + "6apt[grow,fill]12apt", // rows
				"24apt[shrink 0,center]" + "6apt[shrink 0,fill]" + "0[grow,shrink 0]12apt"));

		// ---- fm_label2 ----
		fm_label2.setText("Druckrichtung");
		// The float overload of deriveFont changes only the size and keeps the style, so a 13pt
		// default becomes 12pt.
		fm_label2.setFont(fm_label2.getFont().deriveFont(fm_label2.getFont().getSize() - 1f));
		fm_label2.setForeground(Color.darkGray);
		fm_label2.setName("label2");
		fm_panel1.add(fm_label2, "cell 0 0");

		// ---- fm_separator1 ----
		fm_separator1.setOrientation(SwingConstants.VERTICAL);
		fm_separator1.setName("separator1");
		// Spanning "1 0 1 2" covers rows 0 and 1, so the separator runs beside both the headers
		// and the content, and growy stretches it to full height.
		fm_panel1.add(fm_separator1, "cell 1 0 1 2,growy");

		// ---- fm_label1 ----
		fm_label1.setText("Seitenrand");
		fm_label1.setForeground(Color.darkGray);
		fm_label1.setFont(fm_label1.getFont().deriveFont(fm_label1.getFont().getSize() - 1f));
		fm_label1.setName("label1");
		fm_panel1.add(fm_label1, "cell 2 0");

		// ======== fm_panel3 ========
		fm_panel3.setName("panel3");
		// A single column with a minimum width of 115 holds the two buttons. Both rows grow, so
		// extra height is shared equally between them.
		fm_panel3.setLayout(new MigLayout("insets 0,hidemode 3", // columns
				"[115:n,center]", // rows
				"[grow,shrink 0,center]" + "0[grow,shrink 0,center]0"));

		// ---- fm_HochLabel ----
		fm_HochLabel.setEnabledUri("tool/Hochdruck.svg");
		fm_HochLabel.setText("Hochdruck");
		fm_HochLabel.setWidthFactor(2.5f);
		// OR-ing Font.BOLD into the current style keeps any existing style bits and adds bold,
		// while the size drops by 2, for example from 13 to 11.
		fm_HochLabel.setFont(fm_HochLabel.getFont().deriveFont(fm_HochLabel.getFont().getStyle() | Font.BOLD, fm_HochLabel.getFont().getSize() - 2f));
		fm_HochLabel.setForeground(Color.gray);
		fm_HochLabel.setHooverUri("tool/HochdruckPressed.svg");
		fm_HochLabel.setPressedUri("tool/HochdruckHover.svg");
		fm_HochLabel.setSelectedUri("tool/HochdruckHover.svg");
		fm_HochLabel.setPressedForegroundColor(new Color(0x305eae));
		fm_HochLabel.setHoverForegroundColor(new Color(0x4b82dd));
		fm_HochLabel.setName("HochLabel");
		fm_panel3.add(fm_HochLabel, "cell 0 0");

		// ---- fm_QuerLabel ----
		fm_QuerLabel.setIcon(new ImageIcon(getClass().getResource("/icons/toolbar/PrintQuerHoover.png")));
		fm_QuerLabel.setEnabledUri("tool/Querdruck.svg");
		fm_QuerLabel.setText("Querdruck");
		fm_QuerLabel.setFont(fm_QuerLabel.getFont().deriveFont(fm_QuerLabel.getFont().getStyle() | Font.BOLD, fm_QuerLabel.getFont().getSize() - 2f));
		fm_QuerLabel.setWidthFactor(2.5f);
		fm_QuerLabel.setForeground(Color.gray);
		fm_QuerLabel.setHooverUri("tool/QuerdruckPressed.svg");
		fm_QuerLabel.setPressedUri("tool/QuerdruckHover.svg");
		fm_QuerLabel.setSelectedUri("tool/QuerdruckHover.svg");
		fm_QuerLabel.setHoverForegroundColor(new Color(0x4b82dd));
		fm_QuerLabel.setPressedForegroundColor(new Color(0x305eae));
		fm_QuerLabel.setName("QuerLabel");
		fm_panel3.add(fm_QuerLabel, "cell 0 1");
		// Row 1 of the orientation column sits directly under the "Druckrichtung" header in cell 0
		// 0.
		fm_panel1.add(fm_panel3, "cell 0 1");

		// ======== fm_panel2 ========
		fm_panel2.setName("panel2");
		// There are two columns of at least 81apt: the label column grows, and the field column
		// keeps a 12apt right margin. Each of the four rows holds one label/field pair.
		fm_panel2.setLayout(new MigLayout("insets 0,hidemode 3", // columns
				"[81apt:n,grow,shrink 0,fill]" + "6apt[81apt:n,shrink 0,fill]12apt", // rows
				"[shrink 0,center]" + "[shrink 0,center]" + "[shrink 0,center]" + "[shrink 0,center]"));

		// ---- fm_label3 ----
		fm_label3.setText("links");
		fm_label3.setFont(fm_label3.getFont().deriveFont(fm_label3.getFont().getSize() - 1f));
		fm_label3.setForeground(Color.darkGray);
		fm_label3.setName("label3");
		fm_panel2.add(fm_label3, "cell 0 0");

		// ---- fm_LinksSpin ----
		fm_LinksSpin.setName("LinksSpin");
		// Each field goes in column 1 of the same row as its label, so rows 0 to 3 pair "links",
		// "rechts", "oben" and "unten" with their fields.
		fm_panel2.add(fm_LinksSpin, "cell 1 0");

		// ---- fm_label4 ----
		fm_label4.setText("rechts");
		fm_label4.setFont(fm_label4.getFont().deriveFont(fm_label4.getFont().getSize() - 1f));
		fm_label4.setForeground(Color.darkGray);
		fm_label4.setName("label4");
		fm_panel2.add(fm_label4, "cell 0 1");

		// ---- fm_RechtsSpin ----
		fm_RechtsSpin.setName("RechtsSpin");
		fm_panel2.add(fm_RechtsSpin, "cell 1 1");

		// ---- fm_label5 ----
		fm_label5.setText("oben");
		fm_label5.setFont(fm_label5.getFont().deriveFont(fm_label5.getFont().getSize() - 1f));
		fm_label5.setForeground(Color.darkGray);
		fm_label5.setName("label5");
		fm_panel2.add(fm_label5, "cell 0 2");

		// ---- fm_ObenSpin ----
		fm_ObenSpin.setName("ObenSpin");
		fm_panel2.add(fm_ObenSpin, "cell 1 2");

		// ---- fm_label6 ----
		fm_label6.setText("unten");
		fm_label6.setFont(fm_label6.getFont().deriveFont(fm_label6.getFont().getSize() - 1f));
		fm_label6.setForeground(Color.darkGray);
		fm_label6.setName("label6");
		fm_panel2.add(fm_label6, "cell 0 3");

		// ---- fm_UntenSpin ----
		fm_UntenSpin.setName("UntenSpin");
		fm_panel2.add(fm_UntenSpin, "cell 1 3");
		// growy makes the margin panel fill row 1 to the same height as the orientation buttons.
		fm_panel1.add(fm_panel2, "cell 2 1,growy");
		// Only fm_panel1 is added to this page, and BorderLayout.CENTER gives it all the space
		// inside the border.
		add(fm_panel1, BorderLayout.CENTER);
	}
}
