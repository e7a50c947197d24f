package de.zenlatro.nimbus;

/**
 * Region painter for the Zenlatro components; subclasses implement doPaint and getPaintContext.
 */
public abstract class ZenlatroRegionPainter extends NimbusRegionPainter
{
}
