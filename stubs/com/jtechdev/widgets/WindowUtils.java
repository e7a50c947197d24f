// Stand-in for com.jtechdev.widgets.WindowUtils, an outside fork of the Mac Widgets library that no
// Maven registry serves. Only the one member the tree calls; it hands on to the identical method of
// com.explodingpixels.widgets.WindowUtils (mac_widgets, on the class path).
package com.jtechdev.widgets;

import java.awt.Component;

public class WindowUtils
{
    /**
     * True when the window holding the component is the focused window.
     */
    public static boolean isParentWindowFocused(Component component)
    {
        return com.explodingpixels.widgets.WindowUtils.isParentWindowFocused(component);
    }
}
