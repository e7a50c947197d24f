/*
 * Replaces the native window frame of a root pane with a custom title bar, border and layout.
 * installUI decides from the decoration style whether to decorate. InstallDecoration adds the
 * title pane to the layered pane, saves the existing layout and sets DecoratedRootLayout, and
 * UninstallDecoration undoes each of those steps. propertyChange reruns this pair when the style
 * changes. The fields hold the one root pane, title pane and saved layout that this UI instance
 * owns.
 */
package de.zenlatro.richclient;

import de.zenlatro.swing.util.ZenlatroWindowDragger;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.beans.PropertyChangeEvent;

import javax.swing.JComponent;
import javax.swing.JLayeredPane;
import javax.swing.JRootPane;
import javax.swing.LookAndFeel;
import javax.swing.plaf.BorderUIResource;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicRootPaneUI;

/**
 * Root pane UI for decorated frames and dialogs (JRootPane.setWindowDecorationStyle other than
 * NONE): draws its own title bar (ZenlatroTitelPane) above menu bar and content and puts the shadow
 * border around the window. Undecorated root panes behave as in BasicRootPaneUI.
 */
public class ZenlatroRootPaneUI extends BasicRootPaneUI
{
	private JRootPane         m_root_pane   = null;
	private ZenlatroTitelPane m_titel_pane  = null;
	/**
	 * The layout that was set before decoration. It is restored on uninstall and is null while the
	 * pane is undecorated.
	 */
	private LayoutManager     m_old_layout  = null;

	public static ComponentUI createUI(JComponent c)
	{
		return new ZenlatroRootPaneUI();
	}

	@Override
	public void installUI(JComponent c)
	{
		super.installUI(c);
		// Kept so that propertyChange and uninstallUI work on the same root pane.
		m_root_pane = (JRootPane)c;
		if (m_root_pane.getWindowDecorationStyle() != JRootPane.NONE)
		{
			InstallDecoration(m_root_pane);
		}
	}

	@Override
	public void uninstallUI(JComponent c)
	{
		// Decoration is removed before super, while the root pane is still decorated. With no
		// decoration installed, the null checks make this only remove the border.
		UninstallDecoration(m_root_pane);
		super.uninstallUI(c);
		m_root_pane = null;
	}

	/**
	 * Shadow border for decorated windows, none otherwise. The border is a UIResource, so
	 * ZenlatroTitelPane may remove it when the frame is maximised.
	 */
	public void installBorder(JRootPane root)
	{
		if (root.getWindowDecorationStyle() == JRootPane.NONE)
		{
			// LookAndFeel.uninstallBorder removes the border only if it is a UIResource, so a
			// border set by application code stays.
			LookAndFeel.uninstallBorder(root);
		}
		else
		{
			root.setBorder(new BorderUIResource(ZenlatroRootPaneBorder.getInstance()));
		}
	}

	private void InstallDecoration(JRootPane root)
	{
		installBorder(root);
		m_titel_pane = new ZenlatroTitelPane(root, this);
		new ZenlatroWindowDragger(m_titel_pane);
		// FRAME_CONTENT_LAYER is the layer of the menu bar and content pane, so the title bar sits
		// beside them and below popups and the glass pane.
		root.getLayeredPane().add(m_titel_pane, JLayeredPane.FRAME_CONTENT_LAYER);
		// Saved before it is replaced, so UninstallDecoration can put the original root layout
		// back.
		m_old_layout = root.getLayout();
		root.setLayout(new DecoratedRootLayout());
		root.revalidate();
		root.repaint();
	}

	private void UninstallDecoration(JRootPane root)
	{
		// The border is removed first and unconditionally. The title pane and layout are only
		// touched if this UI installed them.
		LookAndFeel.uninstallBorder(root);
		if (m_titel_pane != null)
		{
			root.getLayeredPane().remove(m_titel_pane);
			m_titel_pane = null;
		}
		if (m_old_layout != null)
		{
			root.setLayout(m_old_layout);
			m_old_layout = null;
		}
	}

	/**
	 * A change of the decoration style exchanges title bar, border and layout.
	 */
	@Override
	public void propertyChange(PropertyChangeEvent e)
	{
		super.propertyChange(e);
		if ("windowDecorationStyle".equals(e.getPropertyName()) && m_root_pane != null)
		{
			// Always uninstalls first, so switching between two decorated styles does not add a
			// second title pane.
			UninstallDecoration(m_root_pane);
			if (m_root_pane.getWindowDecorationStyle() != JRootPane.NONE)
			{
				InstallDecoration(m_root_pane);
			}
		}
	}

	/**
	 * Root layout with the title bar on top, then the menu bar, then the content pane; layered and
	 * glass pane cover the area inside the border.
	 */
	private class DecoratedRootLayout implements LayoutManager
	{
		@Override
		public void addLayoutComponent(String name, Component comp)
		{
		}

		@Override
		public void removeLayoutComponent(Component comp)
		{
		}

		@Override
		public Dimension preferredLayoutSize(Container parent)
		{
			JRootPane root = (JRootPane)parent;
			Dimension content = root.getContentPane() != null ? root.getContentPane().getPreferredSize() : new Dimension();
			// The preferred size is the content's preferred size plus the visible title and menu
			// bar heights plus the root insets. Example: content 400x300, title 30, menu 20 and
			// insets of 5 on every side give 410x360.
			return Sum(root, content, Height(m_titel_pane, true) + Height(root.getJMenuBar(), true));
		}

		@Override
		public Dimension minimumLayoutSize(Container parent)
		{
			JRootPane root = (JRootPane)parent;
			Dimension content = root.getContentPane() != null ? root.getContentPane().getMinimumSize() : new Dimension();
			// The same sum, built from the minimum sizes of each part.
			return Sum(root, content, Height(m_titel_pane, false) + Height(root.getJMenuBar(), false));
		}

		private int Height(JComponent comp, boolean preferred)
		{
			// Hidden or absent parts add no height. This matches layoutContainer, which also skips
			// them.
			if (comp == null || !comp.isVisible())
				return 0;
			return preferred ? comp.getPreferredSize().height : comp.getMinimumSize().height;
		}

		private Dimension Sum(JRootPane root, Dimension content, int top)
		{
			Insets insets = root.getInsets();
			return new Dimension(content.width + insets.left + insets.right,
					content.height + top + insets.top + insets.bottom);
		}

		@Override
		public void layoutContainer(Container parent)
		{
			JRootPane root = (JRootPane)parent;
			Insets insets = root.getInsets();
			int width  = root.getWidth() - insets.left - insets.right;
			int height = root.getHeight() - insets.top - insets.bottom;

			// The layered pane and glass pane both cover only the area inside the border, so no
			// child paints over the border.
			if (root.getLayeredPane() != null)
				root.getLayeredPane().setBounds(insets.left, insets.top, width, height);
			if (root.getGlassPane() != null)
				root.getGlassPane().setBounds(insets.left, insets.top, width, height);

			// Die folgenden Lagen liegen im LayeredPane, also relativ zu dessen Ursprung
			int y = 0;
			if (m_titel_pane != null && m_titel_pane.isVisible())
			{
				// The title bar always gets its preferred height, and its width fills the inner
				// area.
				int titel_height = m_titel_pane.getPreferredSize().height;
				m_titel_pane.setBounds(0, y, width, titel_height);
				y += titel_height;
			}
			if (root.getJMenuBar() != null && root.getJMenuBar().isVisible())
			{
				int menu_height = root.getJMenuBar().getPreferredSize().height;
				root.getJMenuBar().setBounds(0, y, width, menu_height);
				y += menu_height;
			}
			if (root.getContentPane() != null)
				root.getContentPane().setBounds(0, y, width, Math.max(0, height - y));
		}
	}
}
