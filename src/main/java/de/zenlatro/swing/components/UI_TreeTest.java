/*
 * Builds a dialog, owned by a frame or another dialog, whose content area holds a single table
 * inside a scroll pane under BorderLayout.
 */
package de.zenlatro.swing.components;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;

import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTable;

public class UI_TreeTest extends JDialog
{
	private JScrollPane scrollPane1;
	private JTable TreeView;

	// Wenn vom Hauptfenster gerufen wird
	public UI_TreeTest(Frame owner)
	{
		super( owner );

		initComponents();
	}

	// Wenn von einem Dialog gerufen wird
	public UI_TreeTest(Dialog owner)
	{
		super(owner);
		initComponents();
	}

	private void initComponents()
	{
		scrollPane1 = new JScrollPane();
		TreeView = new JTable();

		// ======== this ========
		setName("this");
		Container contentPane = getContentPane();
		contentPane.setLayout(new BorderLayout());

		// ======== scrollPane1 ========
		{
			scrollPane1.setName("scrollPane1");

			// ---- TreeView ----
			TreeView.setName("TreeView");
			scrollPane1.setViewportView(TreeView);
		}
		contentPane.add(scrollPane1, BorderLayout.CENTER);
		
		pack();
		// Called after pack so the dialog's final size is known when it is centered over its
		// owner.
		setLocationRelativeTo(getOwner());

	}

}
