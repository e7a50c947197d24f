/*
 * Builds the test page's two labelled inputs on a MigLayout grid of two columns and two rows. It
 * then attaches listeners that send every text edit to OnTextChanged and every combo box action to
 * OnStatusChanged. Both hooks are empty here, so a subclass overrides only the ones it needs.
 */
package de.zenlatro.swing.widget.base;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import net.miginfocom.swing.MigLayout;

/**
 * Generated layout of the wizard test page: a name field and a status combo box, each with a
 * label. Subclasses react through OnTextChanged (every edit of the name) and OnStatusChanged
 * (every choice in the combo box).
 */
public abstract class Ui_TestPage extends SwingMyPage
{
	private static final long serialVersionUID = 1L;

	protected JLabel     fm_nameLabel;
	protected JTextField fm_textField;
	protected JLabel     fm_statusLabel;
	protected JComboBox<String> fm_comboBox1;

	public Ui_TestPage()
	{
		// All building happens in this constructor, so the fields are set before any subclass
		// constructor body runs.
		initComponents();
	}

	/**
	 * Called after every change of the name field's text.
	 */
	protected void OnTextChanged()
	{
	}

	/**
	 * Called after a status was chosen in the combo box.
	 */
	protected void OnStatusChanged()
	{
	}

	private void initComponents()
	{
		fm_nameLabel = new JLabel();
		fm_textField = new JTextField();
		fm_statusLabel = new JLabel();
		fm_comboBox1 = new JComboBox<String>();

		//======== this ========
		setName("this");
		// Label column fixed at 115apt, the input column takes the extra width.
		setLayout(new MigLayout(
			"insets 0,hidemode 3,gap 0 0",
			// columns
			"12apt[115apt,shrink 0,fill]6apt[grow,fill]12apt",
			// rows
			"12apt[shrink 0,center]6apt[shrink 0,center]12apt"));

		//---- nameLabel ----
		fm_nameLabel.setText("Name:");
		fm_nameLabel.setName("nameLabel");
		// Cells are given as column then row, so "cell 1 0" is the input column in the first row.
		add(fm_nameLabel, "cell 0 0");

		//---- textField ----
		fm_textField.setName("textField");
		add(fm_textField, "cell 1 0");

		//---- statusLabel ----
		fm_statusLabel.setText("Status:");
		fm_statusLabel.setName("statusLabel");
		add(fm_statusLabel, "cell 0 1");

		//---- comboBox1 ----
		fm_comboBox1.setModel(new DefaultComboBoxModel<String>(new String[] {
			"Kanzlei",
			"Rechtsanwalt",
			"Notar"
		}));
		// The model built from the array starts with its first entry selected, so the status is
		// never empty.
		fm_comboBox1.setName("comboBox1");
		add(fm_comboBox1, "cell 1 1");

		// Listeners come last, so filling the fields above calls no hook.
		fm_textField.getDocument().addDocumentListener(new DocumentListener()
		{
			@Override
			public void insertUpdate(DocumentEvent e)
			{
				// setText on a field that already holds text removes and then inserts, so the hook
				// runs twice and sees an empty field in the first call.
				OnTextChanged();
			}

			@Override
			public void removeUpdate(DocumentEvent e)
			{
				OnTextChanged();
			}

			@Override
			public void changedUpdate(DocumentEvent e)
			{
				// Attribute changes count as edits too, so all three kinds of document event reach
				// the same hook.
				OnTextChanged();
			}
		});
		// JComboBox fires its action event also when the selection is set in code, even to the
		// same item, so OnStatusChanged can run without a real change.
		fm_comboBox1.addActionListener(e -> OnStatusChanged());
	}
}
