/*
 * Sets look-and-feel defaults for Windows variants. InitWindows delegates everything to
 * GeneralUiHelper.InitAll, while the other two methods each put the same six title-pane colours
 * (active and inactive, top line, top and bottom) through SwingBasic.PutProperty and then call
 * SwingBasic.InitNewButtonStyle.
 */
package de.zenlatro.swing.helper;

import java.awt.Color;

public class WindowsUiHelper {

	public static void InitWindows() {
		GeneralUiHelper.InitAll();
	}

    public static void InitWindows_8_9_10_UI() {
        // Active title pane runs from 246 gray at the top line to 215 at the bottom; the inactive
        // one stays lighter, 250 down to 240.
        SwingBasic.PutProperty("Active.titelpane.topline.color",new Color(246, 246, 246));
        SwingBasic.PutProperty("Active.titelpane.top.color",new Color(240, 240, 240));
        SwingBasic.PutProperty("Active.titelpane.bottom.color",new Color(215, 215, 215));
        SwingBasic.PutProperty("Inactive.titelpane.topline.color",new Color(250, 250, 250));
        SwingBasic.PutProperty("Inactive.titelpane.top.color",new Color(246, 246, 246));
        SwingBasic.PutProperty("Inactive.titelpane.bottom.color",new Color(240, 240, 240));
        SwingBasic.InitNewButtonStyle();
    }
    
    public static void InitWindowsBis7() {
        // Same values and call order as the method above.
        SwingBasic.PutProperty("Active.titelpane.topline.color",new Color(246, 246, 246));
        SwingBasic.PutProperty("Active.titelpane.top.color",new Color(240, 240, 240));
        SwingBasic.PutProperty("Active.titelpane.bottom.color",new Color(215, 215, 215));
        SwingBasic.PutProperty("Inactive.titelpane.topline.color",new Color(250, 250, 250));
        SwingBasic.PutProperty("Inactive.titelpane.top.color",new Color(246, 246, 246));
        SwingBasic.PutProperty("Inactive.titelpane.bottom.color",new Color(240, 240, 240));
        SwingBasic.InitNewButtonStyle();
    }
}
