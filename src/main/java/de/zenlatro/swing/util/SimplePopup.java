package de.zenlatro.swing.util;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Window;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.Popup;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * Only one popup exists at a time: the current popup and its invoker are kept in static fields and
 * cleared together.
 */
public class SimplePopup extends Popup implements PopupMenuListener {
	// Cache
	private static SimplePopup m_current_popup = null; 
	private static Component m_invoker = null; 
	// Window
	protected JPopupMenu m_popupWindow = null;
	// Contents
	protected Component m_component = null;
	// Speichere Position
	protected int m_x = 0;
	protected int m_y = 0;

	// Konstruktor
	SimplePopup(Component contents, int ownerX, int ownerY, boolean focus) {
		JComponent j_component = (JComponent) contents;
		m_component = contents;
		m_popupWindow = new JPopupMenu();
		m_popupWindow.putClientProperty("Popup.popmenuType",j_component.getClientProperty("Popup.popmenuType"));
		m_x = ownerX;
		m_y = ownerY;
		m_popupWindow.setLocation(ownerX, ownerY);
		m_popupWindow.setFocusable(focus);
		m_popupWindow.insert(contents, 0);
		contents.requestFocusInWindow();
		Border border = BorderFactory.createEmptyBorder();
		m_popupWindow.setBorder(border);
		m_popupWindow.addPopupMenuListener(this);
	}

	@Override
	public void show() {
		// Erst anzeigen, wenn der Invoker tatsächlich sichtbar ist
		if (m_invoker.isShowing()) {
			m_popupWindow.show(m_invoker, m_x, m_y);
			m_popupWindow.pack();
		}
	}

	/**
	 * removeAll detaches the contents so the same component can be placed in the next popup.
	 */
	@Override
	public void hide() {
		// Das Schliessen bewirkt anscheinend wirklich nur ein Unsichtbarmachen!
		m_popupWindow.setVisible(false);
		// Lösche Einträge
		m_popupWindow.removeAll();
		// Verweise löschen, damit falsche Zustände vermieden werden!
		ClearCurrentReferences();
	}
	//
	// JPopupMenuListener
	//

	/**
	 * This method is called before the popup menu becomes visible
	 */
	@Override
	public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
	}

	/**
	 * This method is called before the popup menu becomes invisible Note that a
	 * JPopupMenu can become invisible any time
	 */
	@Override
	public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
		// Muss hier auf null gesetzt werden, da nicht jeder Popup-Close über die hide-Methode läuft.
		ClearCurrentReferences();
	}

	/**
	 * This method is called when the popup menu is canceled
	 */
	@Override
	public void popupMenuCanceled(PopupMenuEvent e) {
	}

	//
	// Statische Methoden
	//

	public static Popup ShowPopup(Component invoker, Component contents, int x, int y, boolean force_heavy_weight)
			throws IllegalArgumentException {
		HidePopup();
		// The invoker must be set before show(), which reads it; show() with a null invoker
		// throws.
		m_current_popup = new SimplePopup(contents, x, y, true);
		m_invoker = invoker;
		m_current_popup.show();
		return m_current_popup;
	}

	public static Popup ShowPopup(Component invoker, Component contents, int x, int y) throws IllegalArgumentException {
		return ShowPopup(invoker, contents, x, y, false);
	}

	public static Popup ShowPopupWithoutFocus(Component invoker, Component contents, int x, int y)
			throws IllegalArgumentException {
		HidePopup();
		// focus: false
		m_current_popup = new SimplePopup(contents, x, y, false);
		m_invoker = invoker;
		m_current_popup.show();
		return m_current_popup;
	}

	public static void HidePopup() {
		if (m_current_popup != null) {
			m_current_popup.hide();
		}
	}

	public static void SetSize(Dimension pref_size) {
		if (m_current_popup != null) {
			m_current_popup.m_popupWindow.setPopupSize(pref_size);
		}
	}

	public static void SetHeight(int height) {
		// The height only decides whether to repack. The popup then takes its preferred size, not
		// the given height.
		if (m_current_popup != null) {
			Window w = SwingUtilities.getWindowAncestor(m_current_popup.m_popupWindow);
			// Nur wenn es anders ist, sonst flackert es!
			if (height != m_current_popup.m_popupWindow.getHeight()) {
				m_current_popup.m_popupWindow.pack();
			}
		}
	}

	public static boolean IsPopup() {
		return (m_current_popup != null);
	}

	public static boolean IsPopup(Component comp) {
		if(m_current_popup != null) {
			// Identity comparison: true only for the exact component that opened the current
			// popup.
			return (m_invoker == comp);
		}
		return false;
	}
	//
	// Interne Methoden
	//
	private static void ClearCurrentReferences() {
		// Erst jetzt auf null setzen, umso Invoker erkennen kann, welches Popup angezeigt ist
		m_current_popup = null; 
		m_invoker = null; 
	}
	public static void Pack() {
		if (m_current_popup != null) {
			m_current_popup.PackPopup();
		}
	}
	private void PackPopup() {
		if (m_popupWindow != null && m_popupWindow.isVisible()) {
			m_popupWindow.pack();
		}
	}
}
