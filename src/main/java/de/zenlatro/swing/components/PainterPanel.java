/*
 * Lets a ZenlatroPainter draw the panel's whole surface in place of the normal background. The
 * main method shows such a panel in a dialog with a header painter as a demonstration.
 */
package de.zenlatro.swing.components;

import de.zenlatro.nimbus.ZenlatroPainter;
import de.zenlatro.richclient.ZenlatroLookAndFeelFlat;
import de.zenlatro.swing.helper.SwingBasic;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/**
 * Panel whose whole surface is drawn by an ZenlatroPainter. Without one it paints like a plain
 * JPanel.
 */
public class PainterPanel extends JPanel
{
	ZenlatroPainter<Component> m_painter = null;
	
	/**
	 * No repaint is requested; the new painter is used at the next paint.
	 */
	public void SetPainter(ZenlatroPainter<Component> painter)
	{
		m_painter = painter;
	}
	
	@Override
	protected void paintComponent(Graphics g)
	{
		if (m_painter == null)
		{
			super.paintComponent(g);
			return;
		}
		
		// The painter receives the full panel size, and super.paintComponent is skipped, so the
		// usual background fill does not happen.
		m_painter.paint((Graphics2D)g, this, getWidth(), getHeight());		
	}
	
	public static void main(final String[] args)
	{
		// Initialises the look and feel before any component is created, and the dialog is then
		// built on the event dispatch thread.
		SwingBasic.Init();
		SwingBasic.SetZenlatroStyle();
		
		EventQueue.invokeLater(new Runnable()
		{
			@Override
			public void run()
			{
				Color[] display_gradient_color = {
					new Color(200,240,30),
					new Color(200,180,130)
		        };
				float[] display_gradient_pos = {0.0f, 1.0f};
				JDialog dialog = new JDialog();
				JPanel panel = new JPanel();

				PainterPanel label = new PainterPanel();
				label.SetPainter(new ZenlatroLookAndFeelFlat.ZenlatroRegularHeaderPainter());
				label.setPreferredSize(new Dimension(300, 40));
				
				// With CardLayout, the one card fills the whole panel.
				panel.setLayout(new CardLayout());
				panel.add(label, "er");
				dialog.setContentPane(panel);
				
				dialog.setBackground(Color.gray);
				dialog.pack();
				panel.setBorder(new EmptyBorder(3, 3, 3, 3));
				panel.setBackground(Color.white);
				panel.setOpaque(true);
				
				dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
				dialog.setVisible(true);
			}
		});
	}
}
