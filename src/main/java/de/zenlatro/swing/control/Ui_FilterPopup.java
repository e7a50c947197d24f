package de.zenlatro.swing.control;

import de.zenlatro.swing.components.JInfoTextField;

import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

public class Ui_FilterPopup extends JPanel
{
	public Ui_FilterPopup()
	{
		initComponents();
	}

	private void initComponents()
	{
		// JFormDesigner - Component initialization - DO NOT MODIFY  //GEN-BEGIN:initComponents
		fm_FilterEdit = new JInfoTextField();

		//======== this ========
		setBorder(null);
		setName("this");
		// Zero insets make the filter field fill the popup edge to edge. Its single column is at
		// least 160apt wide and grows.
		setLayout(new MigLayout(
			"hidemode 3",
			// columns
			"0[160apt,grow,fill]0",
			// rows
			"0[shrink 0]0"));

		//---- fm_FilterEdit ----
		fm_FilterEdit.setInfoText("kein Filter");
		fm_FilterEdit.setDeleteButton(true);
		fm_FilterEdit.setName("FilterEdit");
		add(fm_FilterEdit, "cell 0 0");
		// JFormDesigner - End of component initialization  //GEN-END:initComponents
	}

	// JFormDesigner - Variables declaration - DO NOT MODIFY  //GEN-BEGIN:variables
	protected JInfoTextField fm_FilterEdit;
	// JFormDesigner - End of variables declaration  //GEN-END:variables
}
