package de.zenlatro.core.helper;

/**
 * Same cache as de.zenlatro.swing.util.PixmapCache: GetIcon and the other static members are
 * inherited from there, so both names share one cache.
 */
public class PixmapCache extends de.zenlatro.swing.util.PixmapCache
{
}
