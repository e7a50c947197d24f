/*
 * Paints a window's bottom bar as a solid fill with a one-pixel line along its top edge. It uses
 * the active colors when the parent window has focus or the component's UI_ALWAYS_ON_TOP client
 * property is "true", and the inactive colors otherwise. A private constructor and a lazily
 * created static instance give a single shared painter, and SwingBasic.Init runs once when the
 * class is initialized.
 */
package de.zenlatro.richclient.painter;

import com.explodingpixels.widgets.WindowUtils;

import de.zenlatro.nimbus.ZenlatroPainter;
import de.zenlatro.swing.helper.GeneralUiHelper;
import de.zenlatro.swing.helper.SwingBasic;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.HashMap;

import javax.swing.JComponent;

public class ZenlatroBottomBarPainter implements ZenlatroPainter<Component> {

	static {
		SwingBasic.Init();
	}

	private static ZenlatroBottomBarPainter m_bottombar_painter = null;
	
	public static ZenlatroBottomBarPainter GetBottomBarPainter(){
		if (m_bottombar_painter==null){
			  m_bottombar_painter = new ZenlatroBottomBarPainter();
		}
		return m_bottombar_painter;
	}
	
	HashMap<Integer,BufferedImage> m_active_height_image_map = new HashMap<Integer,BufferedImage>();
	HashMap<Integer,BufferedImage> m_inactive_height_image_map = new HashMap<Integer,BufferedImage>();
	
	private ZenlatroBottomBarPainter(){
	}
	
  public void paint(final Graphics2D graphics2D, final Component component, final int width, final int height) {
		// The JComponent cast is reached only when the parent window is not focused, because ||
		// stops at a true first operand; in that case a component that is not a JComponent throws
		// ClassCastException.
		boolean containedInActiveWindow = (WindowUtils.isParentWindowFocused(component)
				|| "true".equals(((JComponent)component).getClientProperty(SwingBasic.UI_ALWAYS_ON_TOP)));
		//get color
		Color line1Color = (containedInActiveWindow)?GeneralUiHelper.ACTIVE_BOTTOMBAR_BOTTOMLINE1_COLOR:GeneralUiHelper.INACTIVE_BOTTOMBAR_BOTTOMLINE1_COLOR;
		Color tool_color = (containedInActiveWindow)?GeneralUiHelper.ACTIVE_BOTTOMBAR_TOP_COLOR:GeneralUiHelper.INACTIVE_BOTTOMBAR_TOP_COLOR;
		
		graphics2D.setPaint(tool_color);
		// The fill goes first so the line drawn next at y 0 stays visible on top of it.
		graphics2D.fillRect(0, 0, width, height);
		graphics2D.setColor(line1Color);
		graphics2D.drawLine(0, 0, width, 0);
  }

}
