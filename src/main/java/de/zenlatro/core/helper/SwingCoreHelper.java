/*
 * Walks a Swing container tree recursively and appends every JComponent below it to a
 * caller-supplied list, in depth-first pre-order.
 */
package de.zenlatro.core.helper;

import java.awt.Component;
import java.awt.Container;
import java.util.List;

import javax.swing.JComponent;

public class SwingCoreHelper
{
    /**
     * Adds all JComponents below parent, depth first, to list. The parent itself is not added.
     */
    public static void GetComponentList(Container parent, List<JComponent> list)
    {
        for (Component child : parent.getComponents())
        {
            // A component is added before its own children are visited, so every parent comes
            // before its descendants in the list.
            if (child instanceof JComponent)
                list.add((JComponent) child);
            // The recursion also enters plain AWT containers, so JComponents nested inside them
            // are collected too.
            if (child instanceof Container)
                GetComponentList((Container) child, list);
        }
    }
}
