/*
 * Builds a test page with an SVG icon button that has its own image per state, a text field beside
 * it, and a Close button two rows below.
 */
package de.zenlatro.swing.control;

import de.zenlatro.swing.components.ZenlatroSVGButton;
import de.zenlatro.swing.widget.base.SwingMyFramePage;

import javax.swing.JButton;
import javax.swing.JTextField;

import net.miginfocom.swing.MigLayout;

public class Ui_LupeTest extends SwingMyFramePage
{
	public Ui_LupeTest()
	{
		initComponents();
	}
	
	private void initComponents()
	{
		fm_LupeControl = new ZenlatroSVGButton();
		fm_Eingabe = new JTextField();
		fm_button1 = new JButton();
		
		setName("this");
		// Two columns, the second at least 250apt wide and growing; three rows separated by 36apt
		// gaps, with the middle row empty.
		setLayout(new MigLayout("hidemode 3", "[fill][250apt,grow,fill]", "[]36apt[]36apt[]"));
		
		fm_LupeControl.setText("text");
		fm_LupeControl.setNoText(true);
		// Separate SVGs are given for the enabled, hover, disabled and pressed states, each drawn
		// at 28 by 28.
		fm_LupeControl.setEnabledUri("tool/LupeControlRegular.svg");
		fm_LupeControl.setHooverUri("tool/LupeControlHover.svg");
		fm_LupeControl.setDisabledUri("tool/LupeControlDisabled.svg");
		fm_LupeControl.setPressedUri("tool/LupeControlPressed.svg");
		fm_LupeControl.setIconWidth(28);
		fm_LupeControl.setIconHeight(28);
		fm_LupeControl.setWidthFactor(1);
		fm_LupeControl.setSVGIconTextGap(0);
		fm_LupeControl.setName("LupeControl");
		add(fm_LupeControl, "cell 0 0");
		
		fm_Eingabe.setName("Eingabe");
		add(fm_Eingabe, "cell 1 0");
		
		fm_button1.setText("Close");
		fm_button1.setName("button1");
		// Third row, first column, under the icon button.
		add(fm_button1, "cell 0 2");
	}
	
	protected ZenlatroSVGButton fm_LupeControl;
	protected JTextField fm_Eingabe;
	protected JButton fm_button1;
}
