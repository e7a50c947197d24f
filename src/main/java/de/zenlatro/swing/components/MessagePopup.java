/*
 * Shows a given component in its own JWindow next to a parent component or window, as a Swing
 * Popup. The constructor chooses a mode and builds the window content: either the bare content
 * (HUD) or the content inside a PopupPanel laid out by PopLayout with margins, arrow space and a
 * close button. Fluent setters store the location, look and close callback. Show queues show() on
 * the event thread; show() positions the window relative to the parent and registers this object
 * as listener on the popup and parent windows. Focus loss, parent moves, resizes, closing or
 * iconifying call hide(), which removes those listeners and runs the close callback.
 */
package de.zenlatro.swing.components;

import de.zenlatro.config.local.Config;
import de.zenlatro.swing.helper.SwingSizeHelper;
import de.zenlatro.swing.helper.SwingSvgHelper;
import de.zenlatro.swing.helper.WidgetHelper;
import de.zenlatro.swing.widget.JTransWindow;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.LayoutManager;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;
import java.awt.event.WindowListener;

import javax.swing.JComponent;
import javax.swing.JWindow;
import javax.swing.Popup;
import javax.swing.SwingUtilities;

public class MessagePopup extends Popup implements WindowFocusListener,ComponentListener,WindowListener {
	/**
	 * Snapshot filled by GetParams; x_off and y_off hold the stored location, which is still
	 * Integer.MIN_VALUE if no location was set and the popup was never shown.
	 */
	public static class MessagePopupParam{
		public JComponent parent=null;
		public int x_off=0;
		public int y_off=0;
		public Modus mode=Modus.PfeilLinks;
	}
	/**
	 * Keeps the content inset by GetAbstand on every side, plus the arrow widths on the left and
	 * right, and inverts the same sum for the preferred size so that pack fits the frame around
	 * the content.
	 */
	class PopLayout implements LayoutManager{
		@Override
		public void addLayoutComponent(String name, Component comp) {}
		@Override
		public void removeLayoutComponent(Component comp) {}
		@Override
		public void layoutContainer(Container target) {
			if(m_contend_pane!=null && m_popup_pane!=null) {
				int rand=m_popup_pane.GetAbstand();
				int left_pfeil=m_popup_pane.GetLeftPfeilSize();
				int right_pfeil=m_popup_pane.GetRightPfeilSize();
				if(m_show_close_button) {
					// Overrides the PI_3 position set in show(), so after layout the button sits
					// right of the left arrow.
					m_close_button.setLocation(SwingSizeHelper.PI_5+left_pfeil,SwingSizeHelper.PI_5);
				}
				// Example: rand 8, left arrow 10, right arrow 0 and a 200x100 target put the
				// content at (18,8) with size 174x84.
				m_contend_pane.setLocation(rand+left_pfeil,rand);
				Dimension dim=target.getSize();
				m_contend_pane.setSize(dim.width-2*rand-left_pfeil-right_pfeil,dim.height-2*rand);
			}
		}
		@Override
		public Dimension preferredLayoutSize(Container parent) {
			// Placeholder size for when no content pane or panel is set yet.
			if(m_contend_pane==null || m_popup_pane==null) {
				return new Dimension(20,20);
			}
			int rand=m_popup_pane.GetAbstand();
			int left_pfeil=m_popup_pane.GetLeftPfeilSize();
			int right_pfeil=m_popup_pane.GetRightPfeilSize();
			Dimension dim=m_contend_pane.getPreferredSize();
			// Example: content preferring 150x60 with rand 8, left arrow 10 and right arrow 0
			// gives 176x76.
			return new Dimension(dim.width+2*rand+left_pfeil+right_pfeil,dim.height+2*rand);
		}
		@Override
		public Dimension minimumLayoutSize(Container parent) {
			return preferredLayoutSize(parent);
		}
	}
	public enum Modus{Regular,HUD,PfeilLinks,PfeilRechts}
	private final JWindow m_popup_window;
	private ZenlatroSVGButton m_close_button=new ZenlatroSVGButton();
	private JComponent m_parent_component;
	private Window m_parent_window;
	private PopupPanel m_popup_pane=new PopupPanel();
	private JComponent m_contend_pane;
	private Runnable m_close_call=null;
	/**
	 * Integer.MIN_VALUE marks "no location set"; CheckOffset then replaces both coordinates with
	 * the mouse position.
	 */
	private int m_x=Integer.MIN_VALUE;
	private int m_y=Integer.MIN_VALUE;
	private boolean m_show_close_button=true;
	/**
	 * Set only by AddRegularModus and AddLeftModus, so HUD keeps Regular. PfeilRechts goes through
	 * AddLeftModus, leaving this as PfeilLinks while the panel gets the requested mode.
	 */
	private Modus m_modus=Modus.Regular;
	public MessagePopup(JComponent parent_component,JComponent content) {
		this(parent_component,content,Modus.Regular);
	}
	public MessagePopup(JComponent parent_component,JComponent content,Modus mode) {
		this(SwingUtilities.getWindowAncestor(parent_component),content,mode);
		// Assigned after the delegated constructor finishes, so m_parent_component is still null
		// while the window and content are built.
		m_parent_component=parent_component;
	}
	public MessagePopup(Window parent_window,JComponent content) {
		this(parent_window,content,Modus.Regular);
	}
	public MessagePopup(Window parent_window,JComponent content, Modus mode) {
		m_parent_window=parent_window;
		m_popup_window=JTransWindow.CreateWindow(parent_window);
		m_popup_window.setFocusable(true);
		m_popup_window.setSize(content.getPreferredSize());
		// Escape only makes the window invisible; hide() is not called, so the listeners stay
		// registered and the close callback does not run.
		m_popup_window.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				if(e.getKeyCode()==KeyEvent.VK_ESCAPE) {
					m_popup_window.setVisible(false);
				}
			}
		});
		if(mode==Modus.HUD) {
			AddHUDModus(content);
		}
		else if(mode==Modus.Regular) {
			AddRegularModus(content);
		}
		else {
			AddLeftModus(content);
			m_popup_pane.SetModus(WORKAROUNDGetModus(mode));
		}
	}
	/**
	 * The content becomes the content pane itself, without PopupPanel, so the frame, arrow and the
	 * close button that show() adds to the panel do not appear.
	 */
	private void AddHUDModus(JComponent content) {
		content.setOpaque(false);
		content.setBorder(null);
		m_contend_pane=content;
		m_popup_window.setContentPane(content);
		m_popup_window.pack();		
	}
	public MessagePopupParam GetParams() {
		MessagePopupParam param=new MessagePopupParam();
		param.x_off=m_x;
		param.y_off=m_y;
		param.parent=m_parent_component;
		param.mode=m_modus;
		return param;
	}
	public void Pack() {
		m_popup_window.pack();
	}
	private void AddRegularModus(JComponent content) {
		m_contend_pane=content;
		m_popup_pane.setLayout(new PopLayout());
		m_popup_pane.add(content);
		m_modus=WORKAROUNDGetModus(Modus.Regular);
		m_popup_pane.SetModus(m_modus);
		content.setOpaque(false);
		content.setBorder(null);
		m_popup_window.setContentPane(m_popup_pane);
		m_popup_window.pack();
	}
	private void AddLeftModus(JComponent content) {
		m_contend_pane=content;
		m_popup_pane.setLayout(new PopLayout());
		m_popup_pane.add(content);
		m_modus=WORKAROUNDGetModus(Modus.PfeilLinks);
		m_popup_pane.SetModus(m_modus);
		content.setOpaque(false);
		content.setBorder(null);
		m_popup_window.setContentPane(m_popup_pane);
		m_popup_window.pack();
	}
	// on Linux the regular mode is always used
	private static Modus WORKAROUNDGetModus(Modus modus) {
		return Config.IsLinux()?Modus.Regular:modus;
	}
	/**
	 * Coordinates are offsets from the screen position of the parent component, or of the parent
	 * window, not absolute screen coordinates.
	 */
	public MessagePopup SetLocation(int x,int y) {
		m_x=x;m_y=y;
		return this;
	}
	public MessagePopup SetLocation(Point point) {
		return SetLocation(point.x,point.y);
	}
	public MessagePopup SetLocation(double x,double y) {
		m_x=(int)Math.round(x);
		m_y=(int)Math.round(y);
		return this;
	}
	/**
	 * getLocationOnScreen needs a showing component, so a hidden or missing parent component falls
	 * back to the window.
	 */
	private Point GetComponentPos() {
		if(m_parent_component!=null && m_parent_component.isShowing()) {
			return m_parent_component.getLocationOnScreen();
		}
		else {
			return m_parent_window.getLocationOnScreen();
		}
	}
	public MessagePopup SetRound(float arc, int rand) {
		m_popup_pane.SetRound(SwingSizeHelper.GetScaleFloat(arc),SwingSizeHelper.GetScaleInt(rand));
		m_popup_window.invalidate();
		m_popup_window.pack();
		// The close button's icons and its click-to-hide handler are set up only here, so a popup
		// without SetRound shows a button with neither.
		SwingSvgHelper.InitSvgButton(m_close_button,"FensterCloseMacGray.svg","FensterCloseMacHover.svg","FensterCloseMacPressed.svg","",12);
		m_close_button.ConnectClicked(()->{hide();});
		return this;
	}
	public MessagePopup SetBackground(Color col) {
		m_popup_pane.setBackground(col);
		return this;
	}
	public MessagePopup SetBorderColor(Color col) {
		m_popup_pane.SetBorderColor(col);
		return this;
	}
	public MessagePopup SetBorder(float border,Color col) {
		m_popup_pane.SetBorderLine(border,col);
		return this;
	}
	public MessagePopup SetPfeilRelPos(float rel_pos_von_open) {
		m_popup_pane.SetPfeilRelPos(rel_pos_von_open);
		return this;
	}
	public MessagePopup ConnectClose(Runnable run) {
		m_close_call=run;
		return this;
	}
	/**
	 * Returns immediately; show() runs later on the event dispatch thread.
	 */
	public MessagePopup Show() {
		EventQueue.invokeLater(()->{show();});
		return this;
	}
	public MessagePopup SetCloseButton(boolean show_it) {
		m_show_close_button=show_it;
		return this;
	}
	@Override
	public void show() {
		// The window is placed first, then pulled back onto the screen by CorrectLocationInScreen,
		// and then packed.
		m_popup_window.setLocation(GetLocation());
		m_popup_window.addWindowFocusListener(this);
		WidgetHelper.CorrectLocationInScreen(m_popup_window);
		m_popup_window.pack();
		m_popup_window.doLayout();
		// The button is added to the panel on every show; PI_3 is only its position until
		// PopLayout runs.
		if(m_show_close_button) {
			m_popup_pane.add(m_close_button);
			m_close_button.setLocation(SwingSizeHelper.PI_3,SwingSizeHelper.PI_3);
			m_close_button.setVisible(m_show_close_button);
		}
		m_popup_window.setVisible(true);
		m_parent_window.addComponentListener(this);
		m_parent_window.addWindowListener(this);
	}
	private Point GetLocation() {
		CheckOffset();
		Point base_point;
		if(m_modus==Modus.PfeilLinks) {
			// For PfeilLinks the window moves up by the triangle position so the arrow lies at the
			// requested offset. Example: base (100,200), offset (20,30) and triangle 15 give
			// (120,215).
			base_point=GetComponentPos();
			float triangle_pos=m_popup_pane.GetTrianglePos();
			return new Point(base_point.x+m_x,base_point.y+m_y-(int)triangle_pos);
		}
		else {
			base_point=GetComponentPos();
			return new Point(base_point.x+m_x,base_point.y+m_y);
		}
	}
	// without an explicit location the popup opens at the mouse position
	private void CheckOffset() {
		// Only m_x is tested because SetLocation always sets both. The mouse point is converted
		// into parent coordinates so that GetLocation, by adding the parent's screen position,
		// lands back on the mouse.
		if(m_x==Integer.MIN_VALUE) {
			Point point_on_screen=MouseInfo.getPointerInfo().getLocation();
			Point point_on_component;
			if(m_parent_component!=null) {
				point_on_component=WidgetHelper.ScreenToComponentLocation(m_parent_component, point_on_screen);
			}
			else {
				point_on_component=new Point(point_on_screen);
				SwingUtilities.convertPointFromScreen(point_on_component,m_parent_window);
			}
			m_x=point_on_component.x;m_y=point_on_component.y;
		}
	}
	@Override
	public void hide() {
		// Runs the close callback on every call, so several events in a row run it several times.
		m_popup_window.setVisible(false);
		m_popup_window.removeWindowFocusListener(this);
		m_parent_window.removeComponentListener(this);
		m_parent_window.removeWindowListener(this);
		if(m_close_call!=null) {
			m_close_call.run();
		}
	}
	@Override
	public void windowLostFocus(WindowEvent e) {
		// Clicking elsewhere dismisses the popup because the popup window loses focus.
		hide();
	}
	@Override
	public void windowGainedFocus(WindowEvent e) {}
	@Override
	public void componentResized(ComponentEvent e) {
		// A moved or resized parent would leave the popup at a stale screen position, so it
		// closes.
		hide();
	}
	@Override
	public void componentMoved(ComponentEvent e) {
		hide();
	}
	@Override
	public void componentShown(ComponentEvent e) {}
	@Override
	public void componentHidden(ComponentEvent e) {}
	@Override
	public void windowOpened(WindowEvent e) {}
	@Override
	public void windowClosing(WindowEvent e) {}
	@Override
	public void windowClosed(WindowEvent e) {
		// A closed or iconified parent window also closes the popup.
		hide();
	}
	@Override
	public void windowIconified(WindowEvent e) {
		hide();
	}
	@Override
	public void windowDeiconified(WindowEvent e) {}
	@Override
	public void windowActivated(WindowEvent e) {}
	@Override
	public void windowDeactivated(WindowEvent e) {}
}
