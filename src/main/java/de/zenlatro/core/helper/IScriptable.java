package de.zenlatro.core.helper;

/**
 * Marker for an object a page can hand to its scripts.
 */
public interface IScriptable
{
}
