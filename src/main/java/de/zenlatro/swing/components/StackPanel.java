package de.zenlatro.swing.components;

import java.awt.Component;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.JPanel;

/**
 * StackPanel is used for managing multiple pages.
 * It remembers the layout name of each added page.
 */
public class StackPanel extends JPanel
{
	/**
	 * Maps each page to the layout name it was added under.
	 */
	HashMap<Component, String> m_component_name_map = new HashMap<Component, String>();
	
	/**
	 * Remembers the layout name when the constraints are a String.
	 */
	@Override
	protected void addImpl(Component comp, Object constraints, int index)
	{
		// Only String constraints are recorded. Pages added with other constraints cannot be found
		// by name.
		if(constraints instanceof String)
			m_component_name_map.put(comp, (String)constraints);

		super.addImpl(comp, constraints, index);
	}

	@Override
	public void remove(Component comp)
	{
		m_component_name_map.remove(comp);
		
		super.remove(comp);
	}
	
	@Override
	public void remove(int index)
	{
		// The component is looked up before removal, because afterwards the index no longer refers
		// to it.
		Component comp = getComponent(index);
		m_component_name_map.remove(comp);
		
		super.remove(index);
	}

	@Override
	public void removeAll()
	{
		m_component_name_map.clear();
		
		super.removeAll();
	}
	
 	/**
 	 * Gets the corresponding page name of page
 	 */
	public String GetComponenLayoutName(Component comp)
	{
		return m_component_name_map.get(comp);
	}
	
	public boolean ContainsPage(Component comp)
	{
		return m_component_name_map.containsKey(comp);
	}
	
	/**
	 * Linear scan that returns null when no page has this name. If two pages share a name, HashMap
	 * iteration order decides which one is returned.
	 */
	public Component GetComponentFromName(String pagename)
	{
		Component component = null;
		
		Iterator<Component> comp_it = m_component_name_map.keySet().iterator();
		while(comp_it.hasNext())
		{
			Component comp = comp_it.next();
			String comp_name = m_component_name_map.get(comp);
			
			if(pagename.equals(comp_name))
			{
				return comp;
			}
		}
		
		return component;
	}
}
