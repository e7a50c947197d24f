package de.zenlatro.swing.components;

import de.zenlatro.core.helper.ClassHelper;
import de.zenlatro.swing.helper.SwingSizeHelper;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.LayoutManager;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * The layout is always a left-aligned WrapLayout with PI_5 gaps; setLayout cannot replace it.
 */
public class WrapPanel extends JPanel
{
	// Das Layout ist fest ein WrapLayout
	public WrapPanel()
	{
		super.setLayout( new WrapLayout( FlowLayout.LEFT, SwingSizeHelper.PI_5, SwingSizeHelper.PI_5 ) );
	}

	// Der übergebene LayoutManager wird ignoriert, das Layout ist fest ein WrapLayout
	public WrapPanel(LayoutManager manager)
	{
		super.setLayout( new WrapLayout( FlowLayout.LEFT, SwingSizeHelper.PI_5, SwingSizeHelper.PI_5 ) );
	}

	/**
	 * Setzt die Abstände des WrapLayouts.
	 */
	public WrapPanel SetGap( int hgap, int vgap )
	{
		( (WrapLayout)super.getLayout() ).setHgap( hgap );
		( (WrapLayout)super.getLayout() ).setVgap( vgap );

		return this;
	}

	public void InitScrollPane( JScrollPane scrollPane )
	{
		// Breite an den Viewport anpassen
		scrollPane.getViewport().addChangeListener( e -> {

			// Jetzt diese Dimension setzen
			Dimension size = getPreferredSize();
			// The width follows the viewport so the WrapLayout wraps at the visible edge; the
			// height stays as computed.
			size.width = scrollPane.getViewport().getWidth();
			setPreferredSize( size );
			// Revalidation makes the new width rewrap the children.
			revalidate();
		} );

		// The vertical scroll step is 10 pixels per unit.
		scrollPane.getVerticalScrollBar().setUnitIncrement( 10 );
	}

	@Override
	public Dimension getPreferredSize()
	{
		LayoutManager layout = super.getLayout();

		if( layout != null )
			return layout.preferredLayoutSize( this );
		else
			return super.getPreferredSize();
	}

	/**
	 * Das Layout ist fest vorgegeben, Änderungen werden ignoriert.
	 */
	@Override
	public void setLayout( LayoutManager mgr )
	{
	}

	/**
	 * Liefert nach außen kein Layout.
	 */
	@Override
	public LayoutManager getLayout()
	{
		// Callers see no layout; SetGap reaches the WrapLayout through super.getLayout().
		return null;
	}

	/**
	 * Liefert alle Kindkomponenten, die Instanz der angegebenen Klasse sind.
	 */
	public <T> List<T> GetComponents( Class<?> klasse )
	{
		List<T> child_list = new LinkedList<>();

		for( Component component : getComponents() )
		{
			if( ClassHelper.IsInstanceOf( component, klasse ) )
				child_list.add( (T)component );
		}

		// A new list each call, empty when no child matches, in component order.
		return child_list;
	}
}
