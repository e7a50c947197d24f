/*
 * Draws the drop-down arrow part of a combo box. The constructor makes the button non-focusable
 * and sizes it from the combo UI's arrow width. updateUI installs a private UI whose update method
 * reads the combo's enabled, editable and focus state at each paint. It then hands drawing to the
 * shared combo painter: half of the combo background when the combo is editable, otherwise only
 * the arrow.
 */
package de.zenlatro.richclient;

import de.zenlatro.swing.helper.ZenlatroPaintHelper;
import de.zenlatro.swing.helper.SwingFontHelper;
import de.zenlatro.swing.util.ComponentState;
import de.zenlatro.swing.util.CompontentStateHelper;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.SwingConstants;
import javax.swing.plaf.ButtonUI;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.UIResource;

/**
 * Arrow button of the combo box.
 * 
 * If the combo box is editable, the arrow button paints its part of the combo
 * background, otherwise only the arrow is painted.
 * 
 * De: Aussehen des Arrowbuttons im CombBox
 */
class ZenlatroArrowButton extends JButton implements SwingConstants, UIResource
{
	private final JComboBox m_combo;

	// the arrow button is never focusable
	public ZenlatroArrowButton( JComboBox combo )
	{
		// Goes through super because this class's own setFocusable override discards every call.
		super.setFocusable( false );
		m_combo = combo;
		setDefaultCapable( false );
		// The same width, from the combo UI, is used for minimum and preferred size so the arrow
		// column stays fixed.
		setMinimumSize( new Dimension( XZenlatroFlatComboBoxUI.GetArrowButtonWidth(), 10 ) );
		setPreferredSize( new Dimension( XZenlatroFlatComboBoxUI.GetArrowButtonWidth(), 10 ) );
	}

	boolean IsComboEditable()
	{
		return m_combo != null && m_combo.isEditable();
	}

	@Override
	public String getUIClassID()
	{
		return "ArrowButtonUI";
	}

	@Override
	public void updateUI()
	{
		setUI( new ZenlatroArrowButtonUI() );
	}

	/**
	 * Ignoring every call keeps the button non-focusable after construction, whatever other code
	 * requests later.
	 */
	@Override
	public void setFocusable( boolean focusable )
	{
		// Disable setting focusable
	}

	private static class ZenlatroArrowButtonUI extends ButtonUI
	{
		/**
		 * One state object is kept per UI instance and reused at each paint, so flags persist
		 * between paints unless set again.
		 */
		private ComponentState m_state = new ComponentState();

		public static ComponentUI createUI( JComponent c )
		{
			if ( c.getFont() == null )
				c.setFont( SwingFontHelper.GetComboFont() );
			c.setOpaque( false );
			c.setDoubleBuffered( true );

			return new XZenlatroFlatComboBoxUI();
		}

		@Override
		public void update( Graphics g, JComponent c )
		{
			Graphics2D g2d = (Graphics2D) g;
			ZenlatroPaintHelper.SetAntialiasing( g2d );

			ZenlatroArrowButton arrowButton = (ZenlatroArrowButton) c;

			// update combo state
			m_state.SetDisabled( arrowButton.IsComboDisabled() );

			// Only the editable branch refreshes the button, combo and focus flags. The
			// non-editable branch updates just the disabled flag before painting the arrow.
			if ( arrowButton.IsComboEditable() )
			{
				// Actual values of the arrowButton
				//
				CompontentStateHelper.GetButtonState( m_state, arrowButton );
				CompontentStateHelper.GetComponentState( m_state, arrowButton.m_combo );

				// Combo focused ?
				if ( arrowButton.IsComboFocus() )
					m_state.SetFocused( true );

				// Get arrow area only 
				//
				XZenlatroFlatComboBoxUI.GetComboPainter().PaintHalfComboBackground( g2d, false, 0, 0, c.getWidth(), c.getHeight(), m_state );
			}
			else
			{
				XZenlatroFlatComboBoxUI.GetComboPainter().PaintArrow( g2d, false, 0, 0, c.getWidth(), c.getHeight(), m_state );
			}
		}

		public Dimension getMinimumSize()
		{
			return new Dimension( 5, 5 );
		}

		public Dimension getMaximumSize()
		{
			return new Dimension( Integer.MAX_VALUE, Integer.MAX_VALUE );
		}

		public Dimension getPreferredSize( JComponent c )
		{
			return new Dimension( 16, 16 );
		}
	}

	private boolean IsComboFocus()
	{
		// && binds tighter than ||, so focus counts if the combo itself has it, or if a non-null
		// editor component has it.
		return m_combo.hasFocus() || m_combo.getEditor() != null && m_combo.getEditor().getEditorComponent() != null
				&& m_combo.getEditor().getEditorComponent().hasFocus();
	}
	
	private boolean IsComboDisabled()
	{
		return !m_combo.isEnabled();
	}
}
