/*
 * Paints check boxes in the style of the flat radio-button UI it extends. createUI gives every
 * component one lazily created shared instance. paintBackground draws through a single static
 * painter: it fills the background when opaque, reads the button's state into m_state, draws the
 * box with a check mark or a table outline, then the text. PaintUI paints any component with the
 * shared instance, and PaintTriStateBox draws the bar for the undecided state.
 */
package de.zenlatro.richclient;

import de.zenlatro.swing.components.JTriCheckBox;
import de.zenlatro.swing.helper.ZenlatroPaintHelper;
import de.zenlatro.swing.helper.SwingColorHelper;
import de.zenlatro.swing.helper.SwingFontHelper;
import de.zenlatro.swing.helper.SwingSizeHelper;
import de.zenlatro.swing.util.ComponentState;
import de.zenlatro.swing.util.CompontentStateHelper;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

/**
 * Checkbox-UI, aufgebaut wie die des RadioButton.
 */
public class XZenlatroFlatCheckBoxUI extends XZenlatroFlatRadioButtonUI 
{
	
	/**
	 * Shared across all components; whichever getter runs first creates it.
	 */
	private static ZenlatroCheckBoxPainter         m_zenlatro_checkbox_painter=null;	
	/**
	 * The single instance that both createUI and PaintUI use.
	 */
	private static XZenlatroFlatCheckBoxUI m_checkbox_ui=null;
	
	/**
	 * Zeichnet den Balken für den unbestimmten Zustand der TriStateBox.
	 */
	public static void PaintTriStateBox(Graphics2D g2d,JTriCheckBox comp)
	{
		
		// The bar starts PF_4 to the right of the box's left edge OFF - RAD/2 and is centred
		// vertically, with its top at height/2 - PF_1 and a height of PF_2.
		float RAD    = SwingSizeHelper.GetScaleFloat(16.0f);
		float OFF    = SwingSizeHelper.GetScaleFloat(12.0);
		
		// OnColor
		g2d.setColor(SwingColorHelper.ADV_FOCUS_COLOR);
		ZenlatroPaintHelper.SetAntialiasing(g2d);
		RoundRectangle2D rect = new RoundRectangle2D.Float(
										OFF - RAD / 2 + SwingSizeHelper.PF_4, 
										comp.getHeight()/2 - SwingSizeHelper.PF_1,
										SwingSizeHelper.PF_8, 
										SwingSizeHelper.PF_2,
										SwingSizeHelper.PF_1, 
										SwingSizeHelper.PF_1);

		g2d.fill(rect);
        	
	}
	
	/**
	 * @param g
	 * @param comp
	 */
	public static void PaintUI(Graphics g,JComponent comp)
	{
		CreateUI();
		m_checkbox_ui.update(g,comp);
	}
	
	public static int GetBoxDiameter()
	{
		// A fixed, unscaled value, unlike the scaled sizes used for painting.
		return 16;
	}

	/**
	 * Zeichner für die Checkbox
	 */
	static class ZenlatroCheckBoxPainter extends XZenlatroFlatRadioButtonUI.ZenlatroRadioButtonPainter
	{

		public static final float     OFF           = SwingSizeHelper.GetScaleFloat(12.0);
		public static final float     ROUND           = SwingSizeHelper.GetScaleFloat(8.0f);

		

	     
	    protected  void PaintCheckBox(Graphics2D g2d,Rectangle2D rect,JComponent comp,ComponentState state)
		{
			float RAD    = SwingSizeHelper.GetScaleFloat(GetPaintRadius(state));
			g2d.setPaint(GetPaintBackground(comp,state));					        	

			// x = rect.x + OFF - RAD/2 puts the box centre OFF from the left edge, and y centres
			// it vertically; for example, a rect 30 high with RAD 16 gives a top offset of 7.
			ZenlatroPaintHelper.PaintRoundRect(g2d,(float)rect.getX() + OFF - RAD/2,
					(float)rect.getY() + (float) ((rect.getHeight() - RAD) / 2 ), RAD, RAD,ROUND);

			if (state.IsSelected())
			{
				g2d.setPaint(GetPointColor(state));
				ZenlatroPaintHelper.PaintCheck(g2d,(float)rect.getX() + OFF - RAD/2,
						(float)rect.getY() + (float) ((rect.getHeight() - RAD) / 2 ), RAD);
			}
			// In Tabellen zusätzlich den Rahmen zeichnen
			else
			if (Boolean.TRUE.equals(comp.getClientProperty("UI_TABLE_CHECKBOX")))
			{
				ZenlatroPaintHelper.PaintRoundRectLine(g2d,(float)rect.getX() + OFF - RAD/2,
						(float)rect.getY() + (float) ((rect.getHeight() - RAD) / 2 ), RAD, RAD,ROUND,SwingColorHelper.Grau_A7);
			}
		}
		
	    /**
	     * Absichtlich leer
	     */
		@Override
		protected void DoPaint(Graphics2D g, Object component, int x,
				int y, int width, int height, Object status) {
			
		}	    
	}

	/**
	 * A single state object reused on every paint; because the UI instance is shared, it holds
	 * only the state of the component being painted at that moment.
	 */
	private ComponentState m_state = new ComponentState();

	/**
	 * UI-Factory Methode
	 * @param c
	 * @return
	 */
	public static ComponentUI createUI(JComponent c) 
	{
		CreateUI();
		return m_checkbox_ui;
	}
	
	@Override
	public void installUI(JComponent c) 
	{
		JCheckBox checkBox = (JCheckBox) c;
		
		// Font vor dem Installieren merken
		Font additional_font=checkBox.getFont();
		
		// The font is read before super.installUI, so the test sees only a font the caller had
		// set; only then does the label font become the check box's font, and it is recorded under
		// INSTALLED_FONT.
		super.installUI(c);
		
		// War vorher kein Font gesetzt, den Label-Font verwenden
		if (additional_font==null)
		{
			checkBox.setFont(SwingFontHelper.GetLabelFont());	
			checkBox.putClientProperty(INSTALLED_FONT, checkBox.getFont());
		}
			
		// Nicht opak, der Hintergrund des Elternpanels bleibt sichtbar
		checkBox.setOpaque(false);
			
		checkBox.setDoubleBuffered(true);
	}
	
	private static void CreateUI()
	{
		// Created on the first call to createUI or PaintUI and reused afterwards.
		if (m_checkbox_ui==null)
		{
			m_checkbox_ui=new XZenlatroFlatCheckBoxUI();
		}
	}	
	
	/**
	 * Lazy Init, der Zeichner
	 * @return
	 */
	private ZenlatroCheckBoxPainter GetCheckboxPainter()
	{
		// Ist schon bestimmt?
		if (m_zenlatro_checkbox_painter==null)
		{
			m_zenlatro_checkbox_painter=new ZenlatroCheckBoxPainter();
		}
		return m_zenlatro_checkbox_painter;
	}


	public void paintBackground(Graphics g, JComponent component) 
	{
		Graphics2D g2d = (Graphics2D) g;
		
		// Antialiasing is switched on before the null check, so it stays set on g even when
		// nothing is drawn.
		SetAntialiasing(g2d);

	
		// Ohne Komponente gibt es nichts zu zeichnen
		if (component==null)
		{
			return;
		}

		Rectangle2D rect = new Rectangle2D.Float(0,0,
				component.getWidth(),
			    component.getHeight());		
		
		// The cast requires an AbstractButton; the state read from it below drives both the box
		// and the text.
		AbstractButton button=(AbstractButton)component;
	
		// Wenn opak, dann die Untergrundfarbe malen
		if (component.isOpaque())
		{
			g2d.setColor(component.getBackground());
			g2d.fill(rect);
		}
		
		// Zustand des Buttons holen
		CompontentStateHelper.GetButtonState(m_state,button);
		
		// Zuerst die Box
		GetCheckButtonPainter().PaintCheckBox(g2d,rect,component,m_state);	
		
		// Dann der Text
		GetCheckButtonPainter().PaintRadioText(g2d,button,rect,m_state);
		
	}
	/**
	 * Returns the same lazily created static painter as GetCheckboxPainter; paintBackground uses
	 * this getter.
	 */
	private ZenlatroCheckBoxPainter GetCheckButtonPainter()
	{
		// Ist schon bestimmt?
		if (m_zenlatro_checkbox_painter==null)
		{
			m_zenlatro_checkbox_painter=new ZenlatroCheckBoxPainter();
		}
		return m_zenlatro_checkbox_painter;
	}
	
}
