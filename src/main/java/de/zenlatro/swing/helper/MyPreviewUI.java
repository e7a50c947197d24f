/*
 * Print-preview page UI that keeps the base class's preferred height but fixes the preferred width
 * at 500 pixels.
 */
package de.zenlatro.swing.helper;

import java.awt.Dimension;

import javax.swing.JComponent;

import sos.preview.BasicPrintPreviewPageUI;

public class MyPreviewUI extends BasicPrintPreviewPageUI 
{
	@Override
	public Dimension getPreferredSize(JComponent jComponent) 
	{
		return new Dimension(500, super.getPreferredSize(jComponent).height);
	}
}
