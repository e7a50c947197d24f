/*
 * Collects the reasons why the current wizard page cannot move on. Components and screen
 * rectangles are registered together with a message, and moving on is allowed only while none of
 * them remain registered. An insertion-ordered map holds every reason keyed by its component or
 * rectangle, and two lists keep components and rectangles apart; each Add/Remove call updates the
 * map and the matching list together.
 */
package de.zenlatro.swing.widget.util;

import java.awt.Rectangle;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JComponent;

public class NextInfo {

	private static final Rectangle DEFAULT_FRAME_RECT = new Rectangle(0, 0, 0, 0);

	protected static final String TOOL_NEXT_ENABLED = "<p>Weiter zur n\u00e4chsten Seite des Assistenten</p>";

	protected static final String TOOL_NEXT_DISABLED = "<p>Bitte f\u00fcllen Sie zun\u00e4chst die aktuelle Seite des Assistenten vollst\u00e4ndig aus</p>";

	/**
	 * Insertion order makes the first registered problem the one reported; re-adding an existing
	 * key replaces its reason but keeps its original position.
	 */
	LinkedHashMap<Object, String> m_failed_component_map = new LinkedHashMap<Object, String>();
	/**
	 * Can hold a component twice if it is added twice; one Remove then drops a single list entry
	 * but the whole map entry.
	 */
	List<JComponent> m_failed_component_list = new LinkedList<JComponent>();
	List<Rectangle> m_failed_rectangle_list = new LinkedList<Rectangle>();

	/**
	 * Starts as an empty rectangle at the origin, one instance shared by every NextInfo until
	 * SetFrameScreenRect replaces it.
	 */
	Rectangle m_failed_frame_rect = DEFAULT_FRAME_RECT;

	public String GetInvalidGrund() {
		if (!m_failed_component_map.isEmpty()) {
			// Returns the earliest-added key's reason, e.g. after adding field A and then field B,
			// A's text is returned.
			Object comp = m_failed_component_map.keySet().iterator().next();
			return m_failed_component_map.get(comp);
		}
		return "";
	}

	public boolean IsWeiter() {
		return m_failed_component_map.isEmpty();
	}

	public void AddInvalidComponent(JComponent component, String grund) {
		m_failed_component_map.put(component, grund);
		m_failed_component_list.add(component);
	}

	public void AddInvalidRectangle(Rectangle rect, String grund) {
		m_failed_component_map.put(rect, grund);
		m_failed_rectangle_list.add(rect);
	}

	public void RemoveInvalidComponent(JComponent component) {
		m_failed_component_map.remove(component);
		m_failed_component_list.remove(component);
	}

	/**
	 * Rectangle matches by value, so any rectangle with equal bounds removes the entry.
	 */
	public void RemoveInvalidRectangle(Rectangle rectangle) {
		m_failed_component_map.remove(rectangle);
		m_failed_rectangle_list.remove(rectangle);
	}

	public void ClearComponents() {
		m_failed_component_map.clear();
		m_failed_component_list.clear();
		m_failed_rectangle_list.clear();
	}

	/**
	 * Returns the live list, so later Add/Remove calls show up in what the caller holds.
	 */
	public Collection<JComponent> GetInvalidComponentList() {
		return m_failed_component_list;
	}

	public Collection<Rectangle> GetInvalidRectArray() {
		return m_failed_rectangle_list;
	}

	public void SetFrameScreenRect(Rectangle frame_rect) {
		m_failed_frame_rect = frame_rect;
	}

	public Rectangle GetFrameScreenRect() {
		return m_failed_frame_rect;
	}

	private String m_buttontext = "";

	public void SetButtonText(String text) {
		m_buttontext = text;
	}

	public String GetButtonText() {
		return m_buttontext;
	}

	public boolean IsButtonText() {
		return !m_buttontext.isEmpty();
	}
}
