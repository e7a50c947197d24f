/*
 * Demo model for SpanTableControl that sets HTML title formats, blue for enabled titles and grey
 * for disabled ones. It shows each Test's content with its row index and opens a message dialog on
 * double click.
 */
package de.zenlatro.swing.components.spantable;

import de.zenlatro.swing.widget.SwingMessageDialog;

public class TestControl extends SpanTableControl
{	
	public TestControl(JSpanTable table)
	{
		super(table);
		
		SetTextFormat( "<html><p style=\"font-size:1.1em; color:#2e5288;font-weight:bold;\">%s</p></html>" );
		SetDisabledTextFormat( "<html><p style=\"font-size:1.1em; color:#939393;font-weight:bold;\">%s</p></html>" );
		
		ConnectDoubleClicked(this, "OnDoubleClick");
		
		SetItemHeight( 26 );
	}
	
	@Override
	public Object GetItemData( int rowIndex, int columnIndex )
	{	
		Test test = ( Test )GetObjectAt(rowIndex);
		if(test != null)
			return test.GetContent(rowIndex);
		
		return "";
	}
	
	public void OnDoubleClick()
	{
		Object selected = GetSelectedObject();
		if(selected instanceof Test)
			SwingMessageDialog.Do( "Klick", ((Test)selected).GetContent(1));
	}
}
