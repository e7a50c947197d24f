/*
 * Builds a transparent panel with a centered gray title, a separator and an empty container that
 * stacks entries vertically. The title and the container are protected, so subclasses can set the
 * text and add entries.
 */
package de.zenlatro.swing.components;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

import net.miginfocom.swing.MigLayout;

import org.jdesktop.swingx.VerticalLayout;

/**
 * Panel für eine Liste von Rufnummern.
 */
public class Ui_ListPopup extends JPanel
{
	JPanel fm_ContentPanel;
	protected JLabel fm_TitelLabel;
	JSeparator fm_separator1;
	protected JPanel fm_PhoneContainer;

	public Ui_ListPopup()
	{
		initComponents();
	}

	private void initComponents()
	{
		fm_ContentPanel = new JPanel();
		fm_TitelLabel = new JLabel();
		fm_separator1 = new JSeparator();
		fm_PhoneContainer = new JPanel();

		// ======== this ========
		setName( "this" );
		setLayout( new BorderLayout() );

		// ======== ContentPanel ========
		{
			fm_ContentPanel.setBorder( null );
			fm_ContentPanel.setOpaque( false );
			fm_ContentPanel.setFocusable( false );
			// ORing BOLD into the current style keeps any italic flag while making the font bold.
			fm_ContentPanel.setFont( fm_ContentPanel.getFont().deriveFont( fm_ContentPanel.getFont().getStyle() | Font.BOLD ) );
			fm_ContentPanel.setName( "ContentPanel" );
			// The layout has one column at least 280apt wide that grows but never shrinks. It has
			// three rows separated by 3apt gaps, and only the last row, the container, grows.
			fm_ContentPanel.setLayout( new MigLayout( 
				"insets 0,novisualpadding,hidemode 2", 
				// columns
				"3apt[280apt:n,grow,shrink 0,fill]3apt", 
				// rows
				"3apt[shrink 0]3apt[shrink 0]3apt[grow,shrink 0,fill]3apt" ) );

			// ---- TitelLabel ----
			fm_TitelLabel.setToolTipText( "<html>Geben Sie hier bitte den Ort<br />des Termins ein, also z. B. &bdquo;Kanzlei&rdquo;<br />oder &bdquo;ArbG Berlin&rdquo;, &bdquo;Saal 119&rdquo; usw.</html>" );
			fm_TitelLabel.setText( "Keine Rufnummern" );
			fm_TitelLabel.setForeground( Color.gray );
			fm_TitelLabel.setHorizontalAlignment( SwingConstants.CENTER );
			// Two points larger than the inherited label font.
			fm_TitelLabel.setFont( fm_TitelLabel.getFont().deriveFont( fm_TitelLabel.getFont().getSize() + 2f ) );
			fm_TitelLabel.setName( "TitelLabel" );
			fm_ContentPanel.add( fm_TitelLabel, "cell 0 0" );

			// ---- separator1 ----
			fm_separator1.setName( "separator1" );
			fm_ContentPanel.add( fm_separator1, "cell 0 1" );

			// ======== PhoneContainer ========
			{
				fm_PhoneContainer.setOpaque( false );
				fm_PhoneContainer.setName( "PhoneContainer" );
				fm_PhoneContainer.setLayout( new VerticalLayout() );
			}
			// grow 100 0 lets the container widen with the column but not stretch vertically, and
			// aligny top pins its entries to the top of the row.
			fm_ContentPanel.add( fm_PhoneContainer, "cell 0 2,aligny top,grow 100 0" );
		}
		add( fm_ContentPanel, BorderLayout.CENTER );
	}
}
