/*
 * An empty border that gives tooltips scaled padding: PI_7 at top and bottom, PI_5 at left and
 * right.
 */
package de.zenlatro.swing.border;

import de.zenlatro.swing.helper.SwingSizeHelper;

import java.awt.Insets;

import javax.swing.border.EmptyBorder;

public class TooltipUIBorder extends EmptyBorder
{
	private Insets insets;

	public TooltipUIBorder()
	{
		// Insets
		super( SwingSizeHelper.PI_7, SwingSizeHelper.PI_5, SwingSizeHelper.PI_7, SwingSizeHelper.PI_5  );
	}
}
