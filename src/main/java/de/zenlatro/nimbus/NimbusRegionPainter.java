package de.zenlatro.nimbus;

import javax.swing.plaf.nimbus.AbstractRegionPainter;

/**
 * Base of the region painters of the look and feel: the JDK's Nimbus region painter with its
 * caching and decode helpers (decodeX/decodeY, decodeColor, decodeGradient). Subclasses refer to
 * the paint context as NimbusRegionPainter.PaintContext.
 */
public abstract class NimbusRegionPainter extends AbstractRegionPainter
{
}
