/*
 * Generic base wrapper around a Swing component. It applies the drag-and-drop workaround on
 * construction and forwards visibility, enabled state, tooltip and background to the component.
 * ConnectClicked uses an action listener for buttons and a mouse listener for other components.
 */
package de.zenlatro.swing.control;

import de.zenlatro.config.local.LogHelper;
import de.zenlatro.core.helper.StringHelper;

import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;
import javax.swing.JComponent;

public class ComponentControl<T extends JComponent> {
	protected T m_component = null;

	public ComponentControl(T component) {
		m_component = component;
		DragAndDropControl.WORKAROUND_DndFreeze.enable(component);
	}

	/**
	 * setzt die sichtbarkeit und gibt das control zurück
	 */
	public ComponentControl<T> SetVisible(boolean visible) {
		// Returns this so that calls can be chained.
		m_component.setVisible(visible);
		return this;
	}

	public boolean IsVisible() {
		return m_component.isVisible();
	}

	public void SetEnabled(boolean enabled) {
		m_component.setEnabled(enabled);
	}

	public boolean IsEnabled() {
		return m_component.isEnabled();
	}

	public void SetToolTip(String tooltip) {
		tooltip = StringHelper.GetStringOrNull(tooltip);
		m_component.setToolTipText(tooltip);
	}

	/** gibt tooltip zurück. null wenn es keinen text gibt */
	public String GetToolTip() {
		return m_component.getToolTipText();
	}

	public T GetComponent() {
		return m_component;
	}

	public void SetBackgroundColor(Color color) {
		m_component.setBackground(color);
	}

	/**
	 * Buttons use an action listener, which also fires on keyboard activation and doClick. Other
	 * components run the callback on each completed mouse click. If the component is null, neither
	 * instanceof test matches and only an error is logged.
	 */
	public void ConnectClicked(Runnable run) {
		// beide listener haben diese funktion gleichsam
		if (m_component instanceof AbstractButton) {
			((AbstractButton) m_component).addActionListener(e -> run.run());
		} else if (m_component instanceof JComponent) {
			m_component.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					run.run();
				}
			});
		} else {
			LogHelper.LogError("Click listener can only be added to components of type JComponent");
		}
	}
}
