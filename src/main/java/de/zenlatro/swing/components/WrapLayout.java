/*
 * A subclass with only a constructor; all of its layout behaviour is inherited from the SwingX
 * class.
 */
package de.zenlatro.swing.components;

/**
 * FlowLayout that wraps its components into further rows and reports the height of all rows as
 * its preferred size. The wrapping comes from the SwingX WrapLayout; this class keeps the name the
 * panels of this package use (WrapPanel).
 */
public class WrapLayout extends org.jdesktop.swingx.WrapLayout
{
    private static final long serialVersionUID = 1L;

    public WrapLayout(int align, int hgap, int vgap)
    {
        // The arguments pass straight through to the FlowLayout alignment and gap settings.
        super(align, hgap, vgap);
    }
}
