package de.zenlatro.core.helper;

/**
 * Plain object used as a lock in synchronized blocks.
 */
public class SyncHelper
{
}
