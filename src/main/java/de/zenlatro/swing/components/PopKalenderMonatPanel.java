/*
 * Adapts the month calendar panel for use in a popup. It sets its own colours and binds the arrow
 * keys and Enter. It also attaches a window dragger to the panel. Empty overrides turn off the
 * inherited background painting and the year popup.
 */
package de.zenlatro.swing.components;

import de.zenlatro.richclient.painter.GradientPainter;
import de.zenlatro.swing.util.ZenlatroWindowDragger;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

public class PopKalenderMonatPanel extends KalenderMonatsPanel
{
	public PopKalenderMonatPanel()
	{
		super();
		
		InitColors();
		InitKeyStroke();
		InitDragger();
	}
	
	/**
	 * The bindings use WHEN_IN_FOCUSED_WINDOW, so the keys work while any component in the window
	 * has focus. Left and right pass -1 or +1 to ActionAddDay, up and down pass -1 or +1 to
	 * ActionAddWeek, and Enter calls ActionEnter.
	 */
	private void InitKeyStroke()
	{
		getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0),
														 		 		"left");
		
		getActionMap().put("left", new AbstractAction()
		{
			@Override
			public void actionPerformed(ActionEvent arg0)
			{
				ActionAddDay(-1);
			}
		});
		
		getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0),
		 		 													   "right");

		getActionMap().put("right", new AbstractAction()
		{
			@Override
			public void actionPerformed(ActionEvent arg0)
			{
				ActionAddDay(+1);
			}
		});
		
		getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0),
		 		   													   "up");

		getActionMap().put("up", new AbstractAction()
		{
			@Override
			public void actionPerformed(ActionEvent arg0)
			{
				ActionAddWeek(-1);
			}
		});
		
		getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0),
		 			 												   "down");

		getActionMap().put("down", new AbstractAction()
		{
			@Override
			public void actionPerformed(ActionEvent arg0)
			{
				ActionAddWeek(+1);
			}
		});
		
		getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0),
 				 													   "enter");

		getActionMap().put("enter", new AbstractAction()
		{
			@Override
			public void actionPerformed(ActionEvent arg0)
			{
				ActionEnter();
			}
		});
	}

	public void InitColors()
	{
		m_ziffer_yoff = 1;
		
		m_hell_gitter_color = new Color(245, 245, 245, 100);
		m_dunkel_gitter_color = new Color(190, 195, 200, 0);
		
		m_heute_hintergrund_color = new Color(240, 240, 240);
		
		// The later assignments win, and both frame colours have alpha 0, so drawing with them
		// leaves nothing visible.
		m_heute_rahmen_sunken  = new Color(0, 0, 0, 0);
		m_heute_rahmen_raised  = new Color(0, 0, 0, 0);		
		m_heute_rahmen_sunken  = new Color(90, 105, 120, 0);
		m_heute_rahmen_raised  = new Color(150, 175, 200, 0);
		
		m_tage_text_hell_color = new Color(200, 200, 200);
		m_tage_text_color = Color.black;
		m_titel_text_color = new Color(89,160,238);
		m_wochentag_text_color = new Color(163,207,255);
		
		m_selecttitel_topline_color = new Color(190, 200, 210);

		// Both day backgrounds have alpha 0, so the cells show whatever lies below them.
		m_tag_im_monat_hintergrund_color = new Color(159,191,223, 0);
		m_tag_not_im_monat_hintergrund_color = new Color(102,153,204, 0);
		
		// Two equal colour stops make the title gradient a flat light grey.
		Color background_gradient[] = {
			new Color(240,240,240),
			new Color(240,240,240)
        };

		float background_fraction[] = {0.0f, 1.0f};
        m_titel_background_paint = new GradientPainter(background_gradient, background_fraction);
		
		setBackground(Color.white);
	}

	/**
	 * Left empty, so the superclass background drawing is skipped.
	 */
	@Override
	protected void PaintBackground(Graphics g)
	{}

	/**
	 * Left empty, so requesting the year popup does nothing here.
	 */
	@Override
	protected void PopupJahr()
	{}
	
	public void InitDragger()
	{
		// The dragger is created with this panel and not kept in a field.
		new ZenlatroWindowDragger(this);
	}
}
