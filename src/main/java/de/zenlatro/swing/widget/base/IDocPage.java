/*
 * Adds one call to the page contract that takes an IObjectInfo and may throw.
 */
package de.zenlatro.swing.widget.base;

import persistent.IObjectInfo;

public interface IDocPage extends IMyPage
{
	public void GetDocInfo(IObjectInfo obj) throws Exception;

}
