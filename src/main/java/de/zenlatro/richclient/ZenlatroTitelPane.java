/*
 * Draws and runs a custom title bar for a decorated JRootPane. The constructor builds the
 * subcomponents once, from the root pane's decoration style: a system menu bar plus iconify,
 * toggle and close SVG buttons for FRAME, and only a close button for the dialog styles. It also
 * loads the background images and installs TitlePaneLayout and the background painter. addNotify
 * attaches to the window ancestor and syncs its state and focus, then installs a WindowHandler and
 * a PropertyChangeHandler; removeNotify detaches them again. Those listeners, and each
 * paintComponent call, feed setState and setActive, which enable the actions, swap the toggle
 * button's action, add or remove buttons and swap the root pane border. paintComponent then draws
 * the title centred and clipped before the leftmost right-hand button.
 */
package de.zenlatro.richclient;

import de.zenlatro.nimbus.ZenlatroPainter;
import de.zenlatro.richclient.painter.ZenlatroTitelPanePainter;
import de.zenlatro.swing.components.ZenlatroSVGButton;
import de.zenlatro.swing.helper.ZenlatroPaintHelper;
import de.zenlatro.swing.helper.SwingBasic;
import de.zenlatro.swing.helper.SwingFontHelper;
import de.zenlatro.swing.helper.SwingSizeHelper;
import de.zenlatro.swing.helper.WidgetHelper;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.basic.BasicGraphicsUtils;

/**
 * Class to manage a titlebar for <code>Frame</code>s and <code>Dialog</code>s.
 * 
 * @see ZenlatroRootPaneUI
 */
public class ZenlatroTitelPane extends JComponent {

	/**
	 * Zero-inset border shared by the close, iconify and toggle buttons, so each button takes only
	 * the space of its SVG icon.
	 */
	private static final Border handyEmptyBorder = new EmptyBorder(0, 0, 0, 0);

	/**
	 * Read once by installDefaults from the matching IMAGE constants below. Each field stays null
	 * when ReadImage cannot load its resource.
	 */
	BufferedImage m_image         = null;
	BufferedImage m_image_left    = null;
	BufferedImage m_image_right   = null;
	BufferedImage m_image_ohne_menu = null;
	BufferedImage m_image_ohne_menu_left   = null;
	BufferedImage m_image_ohne_menu_right   = null;

	/**
	 * Second set of images, read from the I_IMAGE constants in the same way and with the same null
	 * rule.
	 */
	BufferedImage m_i_image         = null;
	BufferedImage m_i_image_left    = null;
	BufferedImage m_i_image_right   = null;
	BufferedImage m_i_image_ohne_menu = null;
	BufferedImage m_i_image_ohne_menu_left   = null;
	BufferedImage m_i_image_ohne_menu_right   = null;

	/**
	 * Set by the constructor and drawn first in paintComponent over the pane's full size. When it
	 * is null, no background is painted.
	 */
	ZenlatroPainter<Component> m_background_painter = null;

	/**
	 * These sizes pass through SwingSizeHelper.GetScaleInt so they follow display scaling. The
	 * IMAGE sizes are the fallback button size in the layout and the minimum size of
	 * SystemMenuBar.
	 */
	private static final int  IMAGE_HEIGHT = SwingSizeHelper.GetScaleInt(18);
	private static final int  IMAGE_WIDTH  = SwingSizeHelper.GetScaleInt(20);
	public static final int   PANE_HEIGHT  = SwingSizeHelper.GetScaleInt(23);

	private static final int  CORNER_WIDTH = SwingSizeHelper.GetScaleInt(5);
	/**
	 * Kept in a field so that uninstallListeners removes the same instance that installListeners
	 * added.
	 */
	private PropertyChangeListener propertyChangeListener;

	/**
	 * Created only for the FRAME decoration style and null otherwise, so the layout checks it
	 * before placing it.
	 */
	JMenuBar menuBar;
	/**
	 * The close action exists for every decorated style; the other three actions are created only
	 * for FRAME and stay null otherwise.
	 */
	private Action            m_closeAction;
	private Action            m_iconifyAction;
	private Action            m_restoreAction;
	private Action            m_maximizeAction;
	/**
	 * The toggle button switches between the restore and maximize actions through
	 * updateToggleButton. The toggle and iconify buttons exist only for FRAME.
	 */
	ZenlatroSVGButton                m_tuggleButton;
	ZenlatroSVGButton                m_iconifyButton;
	ZenlatroSVGButton                m_closeButton;
	/**
	 * Taken from the UIManager InternalFrame keys in createButtons and put on the toggle button by
	 * setState; either may be null if the look and feel has no such entry.
	 */
	private Icon              m_maximizeIcon;
	private Icon              m_minimizeIcon;
	/**
	 * Set only when the window has exactly one icon image; otherwise null, which makes
	 * SystemMenuBar paint the look and feel icon.
	 */
	private Image             m_systemIcon;
	private WindowListener    m_windowListener;
	/**
	 * Window ancestor found in addNotify and cleared in removeNotify. While it is null, close,
	 * iconify, maximize, restore and setState do nothing.
	 */
	private Window            m_window;
	JRootPane                 m_rootPane;

	/**
	 * Written by TitlePaneLayout as the span from the leftmost right-aligned button to the right
	 * edge.
	 */
	int             m_buttonsWidth;
	/**
	 * Last extended frame state applied by setState. iconify and maximize OR their bit into it, so
	 * the other state bits survive.
	 */
	private int               m_state;
	/**
	 * Used by setState to put the root pane border back when the frame leaves the maximized state.
	 */
	private final ZenlatroRootPaneUI m_rootPaneUI;

	/**
	 * Resource paths resolved by Class.getResource relative to this class's package.
	 */
	private static final String IMAGE        = "image/rootpane_title_back.png";
	private static final String IMAGE_LEFT   = "image/rootpane_title_back_left.png";
	private static final String IMAGE_RIGHT  = "image/rootpane_title_back_right.png";

	private static final String IMAGE_OHNE_MENU        = "image/rootpane_title_back_ohne_menu.png";
	private static final String IMAGE_OHNE_MENU_LEFT   = "image/rootpane_title_back_ohne_menu_left.png";
	private static final String IMAGE_OHNE_MENU_RIGHT  = "image/rootpane_title_back_ohne_menu_right.png";

	private static final String I_IMAGE        = "image/i_rootpane_title_back.png";
	private static final String I_IMAGE_LEFT   = "image/i_rootpane_title_back_left.png";
	private static final String I_IMAGE_RIGHT  = "image/i_rootpane_title_back_right.png";

	private static final String I_IMAGE_OHNE_MENU        = "image/i_rootpane_title_back_ohne_menu.png";
	private static final String I_IMAGE_OHNE_MENU_LEFT   = "image/i_rootpane_title_back_ohne_menu_left.png";
	private static final String I_IMAGE_OHNE_MENU_RIGHT  = "image/i_rootpane_title_back_ohne_menu_right.png";

	/**
	 * The root pane must be stored before installSubcomponents, because that method reads the
	 * decoration style from it. Actions and buttons are built once from the style found here.
	 */
	public ZenlatroTitelPane( JRootPane root, ZenlatroRootPaneUI new_ui )
	{
		this.m_rootPane = root;
		this.m_rootPaneUI = new_ui;

		// No value from getExtendedState equals -1, so the first setState call is never skipped as
		// unchanged.
		this.m_state = -1;

		installSubcomponents();
		installDefaults();

		setLayout( createLayout() );

		SetBackgroundPainter( ZenlatroTitelPanePainter.GetTitelpanePainter() );
	}

	/**
	 * Listeners are removed before m_window is cleared, since uninstallListeners needs the window
	 * reference to detach them.
	 */
	private void uninstall()
	{
		uninstallListeners();
		this.m_window = null;
		removeAll();
	}

	/**
	 * Each call creates fresh listener instances and overwrites the fields, so only the last pair
	 * added can be removed; addNotify therefore uninstalls first.
	 */
	private void installListeners()
	{
		if ( this.m_window != null )
		{
			m_windowListener = createWindowListener();
			this.m_window.addWindowListener( m_windowListener );

			propertyChangeListener = createWindowPropertyChangeListener();
			this.m_window.addPropertyChangeListener( propertyChangeListener );
		}
	}

	private void uninstallListeners()
	{
		if ( this.m_window != null )
		{
			this.m_window.removeWindowListener( m_windowListener );
			this.m_window.removePropertyChangeListener( propertyChangeListener );
		}
	}

	private WindowListener createWindowListener()
	{
		return new WindowHandler();
	}

	private PropertyChangeListener createWindowPropertyChangeListener()
	{
		return new PropertyChangeHandler();
	}

	public JRootPane getRootPane()
	{
		return m_rootPane;
	}

	/**
	 * Read live from the root pane on every call rather than cached.
	 */
	int getWindowDecorationStyle()
	{
		return getRootPane().getWindowDecorationStyle();
	}

	public void addNotify()
	{
		super.addNotify();

		// Detaches from any previous window before the new ancestor is looked up, so a repeated
		// addNotify leaves no stale listeners.
		uninstallListeners();
		this.m_window = SwingUtilities.getWindowAncestor( this );

		if ( this.m_window != null )
		{
			// Frames report their real extended state; any other window is treated as NORMAL.
			// setState ignores both unless the style is FRAME.
			if ( this.m_window instanceof Frame )
			{
				setState( ( (Frame) this.m_window ).getExtendedState() );
			}
			else
			{
				setState( Frame.NORMAL );
			}

			// Sets the buttons' paintActive flag from the current focus, so they paint correctly
			// before the first activation event arrives.
			setActive( this.m_window.isActive() );
			installListeners();
			updateSystemIcon();
		}
	}

	public void removeNotify()
	{
		super.removeNotify();

		uninstallListeners();
		this.m_window = null;
	}

	/**
	 * FRAME gets the menu bar and all three buttons; each dialog style gets only the close button;
	 * NONE and any other value get no children. Actions are created before createButtons because
	 * the buttons are bound to them.
	 */
	private void installSubcomponents()
	{
		int decorationStyle = getWindowDecorationStyle();

		if ( decorationStyle == JRootPane.FRAME )
		{
			createActions();
			this.menuBar = createMenuBar();
			add( this.menuBar );
			createButtons();
			add( this.m_iconifyButton );
			add( this.m_tuggleButton );
			add( this.m_closeButton );
		}
		else if ( decorationStyle == JRootPane.COLOR_CHOOSER_DIALOG || decorationStyle == JRootPane.ERROR_DIALOG ||
				  decorationStyle == JRootPane.FILE_CHOOSER_DIALOG || decorationStyle == JRootPane.INFORMATION_DIALOG ||
				  decorationStyle == JRootPane.PLAIN_DIALOG || decorationStyle == JRootPane.QUESTION_DIALOG ||
				  decorationStyle == JRootPane.WARNING_DIALOG )
		{
			createActions();
			createButtons();
			add( this.m_closeButton );
		}
	}

	private void determineColors()
	{

		switch ( getWindowDecorationStyle() )
		{
			default:
				return;
		}
	}

	/**
	 * Sets the title font, then reads the twelve background images. A missing resource leaves its
	 * field null instead of stopping construction.
	 */
	private void installDefaults()
	{
		setFont( SwingFontHelper.GetTitleFont() );

		m_image = ReadImage( ZenlatroTitelPane.IMAGE );
		m_image_left = ReadImage( ZenlatroTitelPane.IMAGE_LEFT );
		m_image_right = ReadImage( ZenlatroTitelPane.IMAGE_RIGHT );

		m_image_ohne_menu = ReadImage( ZenlatroTitelPane.IMAGE_OHNE_MENU );
		m_image_ohne_menu_left = ReadImage( ZenlatroTitelPane.IMAGE_OHNE_MENU_LEFT );
		m_image_ohne_menu_right = ReadImage( ZenlatroTitelPane.IMAGE_OHNE_MENU_RIGHT );

		m_i_image = ReadImage( ZenlatroTitelPane.I_IMAGE );
		m_i_image_left = ReadImage( ZenlatroTitelPane.I_IMAGE_LEFT );
		m_i_image_right = ReadImage( ZenlatroTitelPane.I_IMAGE_RIGHT );

		m_i_image_ohne_menu = ReadImage( ZenlatroTitelPane.I_IMAGE_OHNE_MENU );
		m_i_image_ohne_menu_left = ReadImage( ZenlatroTitelPane.I_IMAGE_OHNE_MENU_LEFT );
		m_i_image_ohne_menu_right = ReadImage( ZenlatroTitelPane.I_IMAGE_OHNE_MENU_RIGHT );
	}

	/**
	 * A null or empty path returns null. For a missing resource, getResource yields null and
	 * ImageIO.read throws IllegalArgumentException. That exception, like any read failure, is
	 * caught, the path is printed to stderr and null is returned. ImageIO.read can also return
	 * null when no reader accepts the data.
	 */
	private BufferedImage ReadImage( String path )
	{
		if ( path == null || path.isEmpty() == true )
			return null;

		try
		{
			return ImageIO.read( ZenlatroTitelPane.class.getResource( path ) );
		}
		catch ( Exception e )
		{
			System.err.println( "ZenlatroTitelPane.ReadImage()" + path );
		}

		return null;
	}

	private void uninstallDefaults()
	{
	}

	/**
	 * Stores the bar in this.menuBar and also returns it. It is not focusable, so clicking it does
	 * not take focus from the window content.
	 */
	protected JMenuBar createMenuBar()
	{
		this.menuBar = new SystemMenuBar();
		this.menuBar.setFocusable( false );
		this.menuBar.setBorderPainted( true );
		this.menuBar.add( createMenu() );
		return this.menuBar;
	}

	/**
	 * Sends WINDOW_CLOSING instead of disposing, so the window's default close operation and its
	 * listeners decide the outcome, as with a native close button.
	 */
	void close()
	{
		Window window = getWindow();

		if ( window != null )
			window.dispatchEvent( new WindowEvent( window, WindowEvent.WINDOW_CLOSING ) );
	}

	/**
	 * ORs ICONIFIED into the last known state, so a maximized frame (state 6) becomes 7 and
	 * returns maximized when it is restored.
	 */
	void iconify()
	{
		Frame frame = getFrame();

		if ( frame != null )
			frame.setExtendedState( this.m_state | Frame.ICONIFIED );
	}

	void maximize()
	{
		Frame frame = getFrame();

		if ( frame != null )
		{
			// The maximized bounds are set before the state changes, so the frame maximizes to the
			// rectangle WidgetHelper.GetInnerScreenRect reports rather than to the platform
			// default.
			Rectangle usable_desk_rect = WidgetHelper.GetInnerScreenRect( frame );
			frame.setMaximizedBounds( usable_desk_rect );
			frame.setExtendedState( this.m_state | Frame.MAXIMIZED_BOTH );
		}
	}

	void restore()
	{
		Frame frame = getFrame();

		if ( frame == null )
		{
			return;
		}

		// An iconified frame loses only the ICONIFIED bit (7 becomes 6, staying maximized);
		// otherwise both maximize bits are cleared (6 becomes 0).
		if ( ( this.m_state & Frame.ICONIFIED ) != 0 )
		{
			frame.setExtendedState( this.m_state & ~Frame.ICONIFIED );
		}
		else
			frame.setExtendedState( this.m_state & ~Frame.MAXIMIZED_BOTH );
	}

	void createActions()
	{
		this.m_closeAction = new CloseAction();

		if ( getWindowDecorationStyle() == JRootPane.FRAME )
		{
			this.m_iconifyAction = new IconifyAction();
			this.m_restoreAction = new RestoreAction();
			this.m_maximizeAction = new MaximizeAction();
		}
	}

	JMenu createMenu()
	{
		// The menu has an empty label. Its items come only from addMenuItems, which runs for FRAME
		// and adds nothing in this class.
		JMenu menu = new JMenu( "" );

		if ( getWindowDecorationStyle() == JRootPane.FRAME )
			addMenuItems( menu );

		return menu;
	}

	void addMenuItems( JMenu menu )
	{
	}

	/**
	 * Standauf Buttonfactory fur TitlePanel
	 */
	ZenlatroSVGButton createTitleButton()
	{
		// Not focusable, so clicking a title button keeps focus in the window; not opaque, so the
		// background painter shows through. Its icon is a fixed 14 by 14 and is not scaled like
		// the pane sizes.
		ZenlatroSVGButton button = new ZenlatroSVGButton();
		button.setFocusPainted( false );
		button.setNoText( true );
		button.setFocusable( false );
		button.setOpaque( false );
		button.setSVGIconTextGap( 0.0f );
		button.setWidthFactor( 1.0f );
		button.setZenlatroStyleOnly( false );
		button.setIconWidth( 14 );
		button.setIconHeight( 14 );
		return button;
	}

	void createButtons()
	{
		// The text is cleared after setAction because setAction copies the action's name into the
		// button text. paintActive starts true and is later updated by setActive.
		this.m_closeButton = createTitleButton();
		this.m_closeButton.setAction( this.m_closeAction );
		this.m_closeButton.setText( null );
		this.m_closeButton.putClientProperty( "paintActive", Boolean.TRUE );
		this.m_closeButton.setBorder( handyEmptyBorder );
		this.m_closeButton.putClientProperty( "AccessibleName", "Close" );
		this.m_closeButton.setEnabledUri( "FensterCloseMac.svg" );
		this.m_closeButton.setHooverUri( "FensterCloseMacHover.svg" );
		this.m_closeButton.setPressedUri( "FensterCloseMacPressed.svg" );
		this.m_closeButton.setToolTipText( "Schließt das Fenster." );

		if ( getWindowDecorationStyle() == JRootPane.FRAME )
		{
			this.m_maximizeIcon = UIManager.getIcon( "InternalFrame.maximizeIcon" );
			this.m_minimizeIcon = UIManager.getIcon( "InternalFrame.minimizeIcon" );

			this.m_iconifyButton = createTitleButton();
			this.m_iconifyButton.setAction( this.m_iconifyAction );
			this.m_iconifyButton.setText( null );
			this.m_iconifyButton.putClientProperty( "paintActive", Boolean.TRUE );
			this.m_iconifyButton.setBorder( handyEmptyBorder );
			this.m_iconifyButton.putClientProperty( "AccessibleName", "Iconify" );
			this.m_iconifyButton.setEnabledUri( "FensterMiniMac.svg" );
			this.m_iconifyButton.setHooverUri( "FensterMiniMacHover.svg" );
			this.m_iconifyButton.setPressedUri( "FensterMiniMacPressed.svg" );
			this.m_iconifyButton.setToolTipText( "Minimiert das Fenster." );

			this.m_tuggleButton = createTitleButton();
			// The toggle button starts with the restore action; the first setState call switches
			// it to match the real frame state.
			this.m_tuggleButton.setAction( this.m_restoreAction );
			this.m_tuggleButton.putClientProperty( "paintActive", Boolean.TRUE );
			this.m_tuggleButton.setBorder( handyEmptyBorder );
			this.m_tuggleButton.putClientProperty( "AccessibleName", "Maximize" );
			this.m_tuggleButton.setEnabledUri( "FensterMaxiMac.svg" );
			this.m_tuggleButton.setHooverUri( "FensterMaxiMacHover.svg" );
			this.m_tuggleButton.setPressedUri( "FensterMaxiMacPressed.svg" );
			this.m_tuggleButton.setToolTipText( "<html>Setzt das Fenster auf Bildschirmgröße<br>oder auf Normalgröße.</html>" );
		}
	}

	LayoutManager createLayout()
	{
		return new TitlePaneLayout();
	}

	/**
	 * Writes the focus flag into each button's paintActive property and repaints the whole root
	 * pane. This requires m_closeButton, which exists only for decorated styles, and for FRAME
	 * also the other two buttons.
	 */
	void setActive( boolean isActive )
	{
		Boolean activeB = isActive ? Boolean.TRUE : Boolean.FALSE;

		this.m_closeButton.putClientProperty( "paintActive", activeB );

		if ( getWindowDecorationStyle() == JRootPane.FRAME )
		{
			this.m_iconifyButton.putClientProperty( "paintActive", activeB );

			this.m_tuggleButton.putClientProperty( "paintActive", activeB );
		}

		getRootPane().repaint();
	}

	private void SetBackgroundPainter( ZenlatroPainter<Component> painter )
	{
		this.m_background_painter = painter;
	}

	void setState( int state )
	{
		// Skips the update when the state has not changed since the last call.
		setState( state, false );
	}

	/**
	 * Acts only when the pane is attached and the style is FRAME. updateRegardless forces the
	 * update even for an unchanged state; the property handler uses it after a "resizable" change.
	 */
	void setState( int state, boolean updateRegardless )
	{
		Window w = getWindow();

		if ( w != null && getWindowDecorationStyle() == JRootPane.FRAME )
		{
			if ( m_state == state && !updateRegardless )
			{
				return;
			}

			Frame frame = getFrame();

			if ( frame != null )
			{
				JRootPane rootPane = getRootPane();

				// A maximized, showing frame whose border is null or comes from the look and feel
				// (UIResource) loses its border. A border set by application code is kept. Any
				// state with bit 2 or 4 counts as maximized, because the mask is MAXIMIZED_BOTH
				// (6).
				if ( ( ( state & Frame.MAXIMIZED_BOTH ) != 0 ) &&
						( rootPane.getBorder() == null ||
						  ( rootPane.getBorder() instanceof UIResource ) ) &&
						frame.isShowing() )
				{
					rootPane.setBorder( null );
				}
				else if ( ( state & Frame.MAXIMIZED_BOTH ) == 0 )
				{
					// This is a croak, if state becomes bitmask, should
					// test explicitly for ICONIFIED state as onlhy
					// outcome.
					this.m_rootPaneUI.installBorder( rootPane );
				}

				// For a resizable frame, state 6 gives the toggle button the restore action and
				// minimize icon; state 0 gives it the maximize action and maximize icon. Both
				// buttons are re-added if an earlier call had removed one of them.
				if ( frame.isResizable() )
				{
					if ( ( state & Frame.MAXIMIZED_BOTH ) != 0 )
					{
						updateToggleButton( this.m_restoreAction, this.m_minimizeIcon );
						this.m_maximizeAction.setEnabled( false );
						this.m_restoreAction.setEnabled( true );
					}
					else
					{
						updateToggleButton( this.m_maximizeAction, this.m_maximizeIcon );
						this.m_maximizeAction.setEnabled( true );
						this.m_restoreAction.setEnabled( false );
					}

					if ( this.m_tuggleButton.getParent() == null || this.m_iconifyButton.getParent() == null )
					{
						add( this.m_tuggleButton );
						add( this.m_iconifyButton );
						revalidate();
						repaint();
					}
					this.m_tuggleButton.setText( null );
				}
				else
				{
					// A frame that cannot be resized loses the toggle button and both size
					// actions, while iconify stays available.
					this.m_maximizeAction.setEnabled( false );
					this.m_restoreAction.setEnabled( false );

					if ( this.m_tuggleButton.getParent() != null )
					{
						remove( this.m_tuggleButton );
						revalidate();
						repaint();
					}
				}
			}
			else
			{
				// Not contained in a Frame
				this.m_maximizeAction.setEnabled( false );
				this.m_restoreAction.setEnabled( false );
				this.m_iconifyAction.setEnabled( false );
				remove( this.m_tuggleButton );
				remove( this.m_iconifyButton );
				revalidate();
				repaint();
			}

			// The state is stored only after the buttons match it, so the early-return check
			// compares against what is actually shown.
			this.m_closeAction.setEnabled( true );

			this.m_state = state;
		}
	}

	void updateToggleButton( Action action, Icon icon )
	{
		// The text is nulled after setAction because setAction copies the action name into the
		// button text.
		this.m_tuggleButton.setAction( action );
		this.m_tuggleButton.setIcon( icon );
		this.m_tuggleButton.setText( null );
	}

	Frame getFrame()
	{
		// Returns null while detached or when the window is a Dialog.
		Window window = getWindow();

		if ( window instanceof Frame )
		{
			return (Frame) window;
		}

		return null;
	}

	Window getWindow()
	{
		return this.m_window;
	}

	String getTitle()
	{
		// Returns null for window types other than Frame or Dialog, or while detached;
		// paintComponent then draws no title text.
		Window w = getWindow();

		if ( w instanceof Frame )
		{
			return ( (Frame) w ).getTitle();
		}
		else if ( w instanceof Dialog )
		{
			return ( (Dialog) w ).getTitle();
		}

		return null;
	}

	public void paintComponent( Graphics g )
	{
		// Re-syncs with the frame's extended state on every paint, so a change missed by the
		// listeners is corrected on the next repaint; an unchanged state returns early.
		if ( getFrame() != null )
			setState( getFrame().getExtendedState() );

		Graphics2D g2 = (Graphics2D) g;
		ZenlatroPaintHelper.SetAntialiasing( g2 );

		JRootPane rootPane = getRootPane();
		Window window = getWindow();

		boolean leftToRight = ( window == null ) ? rootPane.getComponentOrientation().isLeftToRight() : window.getComponentOrientation().isLeftToRight();
		// A detached pane is painted as active. The title colour is dark blue when the window is
		// active and grey when it is not.
		boolean isSelected = ( window == null ) ? true : window.isActive();

		int width = getWidth();
		int height = getHeight();

		Color foreground = Color.green;

		if ( isSelected )
		{
			foreground = new Color( 20, 40, 80 );
		}
		else
		{
			foreground = new Color( 110, 110, 110 );
		}

		if ( this.m_background_painter != null )
			this.m_background_painter.paint( g2, this, getWidth(), getHeight() );

		float xOffset = leftToRight ? SwingSizeHelper.PI_5 : width - SwingSizeHelper.PI_5;

		if ( getWindowDecorationStyle() == JRootPane.FRAME )
		{
			xOffset += leftToRight ? ZenlatroTitelPane.IMAGE_WIDTH + SwingSizeHelper.PI_5 : -ZenlatroTitelPane.IMAGE_WIDTH - SwingSizeHelper.PI_5;
		}

		xOffset = width / 2;

		String titel = getTitle();

		if ( titel != null )
		{
			FontMetrics fm = g.getFontMetrics();
			g.setColor( foreground );
			// Centres the text box vertically. With height 26, font height 16 and ascent 12, the
			// baseline is (10/2)+12 = 17; the division is done in int before conversion to float.
			float yOffset = ( ( height - fm.getHeight() ) / 2 ) + fm.getAscent();

			// Centres the title, but never closer to the left edge than a scaled 15; for example,
			// width 400 and text width 100 give 150.
			xOffset = ( width - fm.stringWidth( titel ) ) / 2;
			xOffset = Math.max( xOffset, SwingSizeHelper.GetScaleInt( 15 ) );

			Rectangle rect = new Rectangle( 0, 0, 0, 0 );

			// The iconify button is the leftmost right-aligned button when present, so its bounds
			// mark where the title must stop. Otherwise a zero rectangle is used.
			if ( this.m_iconifyButton != null && this.m_iconifyButton.getParent() != null )
				rect = this.m_iconifyButton.getBounds();

			if ( leftToRight )
			{
				// With no iconify button, the limit becomes the window width minus its right inset
				// minus PI_2.
				if ( rect.x == 0 )
				{
					rect.x = WidgetHelper.GetWith( window ) - WidgetHelper.GetInsets( window ).right - SwingSizeHelper.PI_2;
				}

				// The available width is the gap from the title start to the limit, less PI_4. For
				// example, iconify at 330 and xOffset 150 give 180 minus PI_4. getClippedString
				// shortens a longer title with an ellipsis.
				int titleW = (int) Math.abs( rect.x - xOffset - SwingSizeHelper.PI_4 );

				titel = BasicGraphicsUtils.getClippedString( rootPane, fm, titel, titleW );
			}
			else
			{
				// Right to left, the width runs from the iconify button's right edge to xOffset.
				// xOffset then moves left by the clipped text width, so the text ends at the
				// former xOffset.
				int titleW = (int) ( xOffset - rect.x - rect.width - SwingSizeHelper.PI_4 );

				titel = BasicGraphicsUtils.getClippedString( rootPane, fm, titel, titleW );
				xOffset -= BasicGraphicsUtils.getStringWidth( rootPane, fm, titel );
			}

			float titleLength = BasicGraphicsUtils.getStringWidth( rootPane, fm, titel );
			BasicGraphicsUtils.drawString( rootPane, (Graphics2D) g, titel, xOffset, yOffset );
			xOffset += leftToRight ? titleLength + SwingSizeHelper.PI_5 : -SwingSizeHelper.PI_5;
		}
	}

	// -----------------------------------------------------
	// ------------------- Klassen -------------------------
	// -----------------------------------------------------

	class CloseAction extends AbstractAction {
		public CloseAction()
		{
			// The name comes from the look and feel's MetalTitlePane.closeTitle string for this
			// pane's locale; createButtons clears the button text that setAction takes from it.
			super( UIManager.getString( "MetalTitlePane.closeTitle", getLocale() ) );
		}

		public void actionPerformed( ActionEvent e )
		{
			ZenlatroTitelPane.this.close();
		}
	}

	class IconifyAction extends AbstractAction {
		public IconifyAction()
		{
			// Name from MetalTitlePane.iconifyTitle; the action calls iconify, which works only
			// when the window is a Frame.
			super( UIManager.getString( "MetalTitlePane.iconifyTitle", getLocale() ) );
		}

		public void actionPerformed( ActionEvent e )
		{
			ZenlatroTitelPane.this.iconify();
		}
	}

	class RestoreAction extends AbstractAction {
		public RestoreAction()
		{
			// Name from MetalTitlePane.restoreTitle. setState enables this action only while the
			// frame is maximized.
			super( UIManager.getString( "MetalTitlePane.restoreTitle", getLocale() ) );
		}

		public void actionPerformed( ActionEvent e )
		{
			ZenlatroTitelPane.this.restore();
		}
	}

	class MaximizeAction extends AbstractAction {
		public MaximizeAction()
		{
			// Name from MetalTitlePane.maximizeTitle. setState enables this action only for a
			// resizable frame that is not maximized.
			super( UIManager.getString( "MetalTitlePane.maximizeTitle", getLocale() ) );
		}

		public void actionPerformed( ActionEvent e )
		{
			ZenlatroTitelPane.this.maximize();
		}
	}

	class SystemMenuBar extends JMenuBar {
		/**
		 * Overrides paint without calling super, so the bar's border and child menu are not drawn.
		 * It fills the background when opaque and paints the look and feel's InternalFrame.icon
		 * only when the window has no single icon.
		 */
		public void paint( Graphics g )
		{
			if ( isOpaque() )
			{
				g.setColor( getBackground() );
				g.fillRect( 0, 0, getWidth(), getHeight() );
			}
			if ( GetSystemIcon() == null )
			{
				Icon icon = UIManager.getIcon( "InternalFrame.icon" );
				if ( icon != null )
				{
					icon.paintIcon( this, g, 0, 0 );
				}
			}
		}

		public Dimension getMinimumSize()
		{
			// The minimum size equals the preferred size, which is at least IMAGE_WIDTH by
			// IMAGE_HEIGHT, so the bar cannot be shrunk below the icon size.
			return getPreferredSize();
		}

		public Dimension getPreferredSize()
		{
			Dimension size = super.getPreferredSize();
			return new Dimension( Math.max( IMAGE_WIDTH, size.width ), Math.max( size.height, IMAGE_HEIGHT ) );
		}
	}

	/**
	 * Layout manager that positions the title pane and its components.
	 */
	class TitlePaneLayout implements LayoutManager {
		public void addLayoutComponent( String name, Component c )
		{
		}

		public void removeLayoutComponent( Component c )
		{
		}

		/**
		 * Width and height both equal computeHeight, a scaled 26, whatever children the pane
		 * holds.
		 */
		public Dimension preferredLayoutSize( Container c )
		{
			int height = computeHeight();
			return new Dimension( height, height );
		}

		public Dimension minimumLayoutSize( Container c )
		{
			return preferredLayoutSize( c );
		}

		int computeHeight()
		{
			return SwingSizeHelper.GetScaleInt( 26 );
		}

		public void layoutContainer( Container c )
		{
			boolean buttons_right = true;

			if ( SwingBasic.IsMac() )
				buttons_right = true;

			int w = getWidth();
			int x = 0;

			int y = SwingSizeHelper.PI_5;

			int buttonHeight;
			int buttonWidth;

			// Every button gets the close button's preferred size; without a close button, the
			// IMAGE sizes are used.
			if ( GetCloseButton() != null )
			{
				buttonHeight = GetCloseButton().getPreferredSize().height;
				buttonWidth = GetCloseButton().getPreferredSize().width;
			}
			else
			{
				buttonHeight = IMAGE_HEIGHT;
				buttonWidth = IMAGE_WIDTH;
			}

			// Fenster-Menu

			x = buttons_right ? w : 0;
			int spacing = SwingSizeHelper.PI_9;
			// The menu bar sits PI_9 from the left edge when buttons are on the right.
			x = buttons_right ? spacing : w - buttonWidth - spacing;

			if ( ZenlatroTitelPane.this.menuBar != null )
				ZenlatroTitelPane.this.menuBar.setBounds( x, y, buttonWidth, buttonHeight );

			// The close button sits at w - PI_9 - buttonWidth. Toggle and iconify then each step
			// PI_4 + buttonWidth further left, so iconify ends up leftmost, which is what
			// paintComponent relies on.
			x = buttons_right ? w : 0;
			spacing = SwingSizeHelper.PI_9;
			x += buttons_right ? -spacing - buttonWidth : spacing;

			// CLOSE-Button

			if ( ZenlatroTitelPane.this.m_closeButton != null )
				ZenlatroTitelPane.this.m_closeButton.setBounds( x, y, buttonWidth, buttonHeight );

			if ( !buttons_right )
			{
				x += buttonWidth;
			}

			if ( getWindowDecorationStyle() == JRootPane.FRAME )
			{
				// The toggle button is placed only if the toolkit supports MAXIMIZED_BOTH and
				// setState has not removed it; otherwise iconify moves into its slot.
				if ( Toolkit.getDefaultToolkit().isFrameStateSupported( Frame.MAXIMIZED_BOTH ) && ZenlatroTitelPane.this.m_tuggleButton.getParent() != null )
				{
					spacing = SwingSizeHelper.PI_4;
					x += buttons_right ? -spacing - buttonWidth : spacing;

					ZenlatroTitelPane.this.m_tuggleButton.setBounds( x, y, buttonWidth, buttonHeight );

					if ( !buttons_right )
					{
						x += buttonWidth;
					}
				}

				if ( ZenlatroTitelPane.this.m_iconifyButton != null && ZenlatroTitelPane.this.m_iconifyButton.getParent() != null )
				{
					spacing = SwingSizeHelper.PI_4;
					x += buttons_right ? -spacing - buttonWidth : spacing;

					ZenlatroTitelPane.this.m_iconifyButton.setBounds( x, y, buttonWidth, buttonHeight );

					if ( !buttons_right )
					{
						x += buttonWidth;
					}
				}
			}

			// With buttons on the right, w - x is the width from the leftmost placed button to the
			// right edge.
			ZenlatroTitelPane.this.m_buttonsWidth = buttons_right ? w - x : x;
		}
	}

	// Listener on the window, updates state, title, orientation and icon
	// of the title pane when the corresponding window property changes.
	class PropertyChangeHandler implements PropertyChangeListener {
		public void propertyChange( PropertyChangeEvent pce )
		{
			String name = pce.getPropertyName();

			// Both names force setState with updateRegardless, so a change in resizability
			// rebuilds the button set even though the frame state is unchanged. A "resizable"
			// change also repaints the whole root pane.
			if ( "resizable".equals( name ) || "state".equals( name ) )
			{
				Frame frame = getFrame();
				if ( frame != null )
				{
					setState( frame.getExtendedState(), true );
				}
				
				if ( "resizable".equals( name ) )
				{
					getRootPane().repaint();
				}
			}
			else if ( "title".equals( name ) )
			{
				repaint();
			}
			else if ( "componentOrientation" == name )
			{
				revalidate();
				repaint();
			}
			else if ( "iconImage" == name )
			{
				// A new icon list may switch SystemMenuBar between the window's icon and the look
				// and feel fallback, so the pane is revalidated and repainted.
				updateSystemIcon();
				revalidate();
				repaint();
			}
		}
	}

	/**
	 * Update the icon used in the system menu.
	 */
	void updateSystemIcon()
	{
		Window window = getWindow();

		if ( window == null )
		{
			this.m_systemIcon = null;
			return;
		}

		// None or several icon images give null; exactly one gives that image.
		List<Image> icons = window.getIconImages();
		assert icons != null;

		if ( icons.size() == 0 )
			this.m_systemIcon = null;
		else if ( icons.size() == 1 )
			this.m_systemIcon = icons.get( 0 );
		else
			this.m_systemIcon = null;
	}

	/**
	 * The layout reads this button's preferred size to size all the title buttons.
	 */
	public ZenlatroSVGButton GetCloseButton()
	{
		return this.m_closeButton;
	}

	public Image GetSystemIcon()
	{
		return this.m_systemIcon;
	}

	/**
	 * Activation and deactivation only flip the buttons' paintActive flag through setActive;
	 * paintComponent reads window.isActive itself for the title colour.
	 */
	class WindowHandler extends WindowAdapter {
		public void windowActivated( WindowEvent ev )
		{
			ZenlatroTitelPane.this.setActive( true );
		}

		public void windowDeactivated( WindowEvent ev )
		{
			ZenlatroTitelPane.this.setActive( false );
		}
	}
}
