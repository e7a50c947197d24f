/*
 * Places and sizes Swing windows relative to a stored main window, an owner, the active window or
 * the screen. It also offers small helpers for FormLayout rows and columns, first focus, split
 * panes, scroll pane colours and message dialogs. Centering resolves a reference window via
 * GetWindowForCenter and IsUsableForCenter, takes its GraphicsConfiguration from gcOf (falling
 * back to the default screen) and trims it by screen insets in usableBounds. CenterOnOwner and
 * CenterOnRect then pull the position back inside that area with clampInto. The static main-window
 * reference is set by SetMainFrame and read by CenterOnMainFrame, GetMainFrameRect,
 * GetInnerScreenRect, GetParentWindow and the size presets.
 */
package de.zenlatro.swing.helper;

import com.jgoodies.forms.layout.ColumnSpec;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.forms.layout.RowSpec;

import de.zenlatro.config.local.LogHelper;
import de.zenlatro.core.helper.MathHelper;
import de.zenlatro.core.message.MessageInfo;
import de.zenlatro.core.message.Modus;
import de.zenlatro.swing.widget.SwingMessageDialog;
import de.zenlatro.swing.widget.base.IDialogInterface;
import de.zenlatro.swing.widget.base.SwingDialogHelper;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsEnvironment;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.BasicGraphicsUtils;

import org.jdesktop.swingx.util.WindowUtils;

public class WidgetHelper {
	/**
	 * Shared main-window reference, null until SetMainFrame runs; readers in this class either
	 * test it for null or unusability before use or hand it back unchanged.
	 */
	private static Window m_main_frame = null;

    /**
     * With no usable owner, active or main window, GetWindowForCenter yields null, CenterOnOwner's
     * usability check fails and the dialog ends up in CenterOnMainFrame.
     */
    public static void Center(Window dialog) {
        Window owner = GetWindowForCenter(dialog);
        CenterOnOwner(dialog, owner);
    }
    
    /**
     * Uses the primary screen size and ignores insets and other monitors; for a 1920x1080 screen
     * and an 800x600 frame the result is (560,240), and a frame larger than the screen gets
     * negative coordinates.
     */
    public static void CenterOnScreen(Window frame) {
        //get the screen dimension
        Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
        //get frame size
        int w = frame.getSize().width;
        int h = frame.getSize().height;
        //calculate the frame location
        int x = (dim.width - w) / 2;
        int y = (dim.height - h) / 2;

        //set the new frame location
        frame.setLocation(x, y);
    }
    
    /** 
     * Zentriert Fenster im nutzbaren Bereich des Bildschirms des Hauptfensters
     * (oder des eigenen Bildschirms, wenn das Hauptfenster nicht nutzbar ist)
     */
    public static void CenterOnMainFrame(Window dialog) {
    	Window main = m_main_frame;
    	  // The main window's screen is used only if it is showing and not iconified; otherwise
    	  // the dialog's own configuration, or the default screen if it has none.
    	  GraphicsConfiguration gc = IsUsableForCenter(main) ? gcOf(main) : gcOf(dialog);
    	  Rectangle usable = usableBounds(gc);
    	  // No clamping here: with usable area (0,0,1920,1040) and an 800x600 dialog the origin is
    	  // (560,220), but a dialog larger than the area starts left of or above it.
    	  int x = usable.x + (usable.width  - dialog.getWidth())  / 2;
    	  int y = usable.y + (usable.height - dialog.getHeight()) / 2;
    	  // Platform placement is switched off so the explicit location below is the one used when
    	  // the window is shown.
    	  dialog.setLocationByPlatform(false);
    	  dialog.setLocation(x, y);
    }
    
    /** 
     * Zentriert Fenster im nutzbaren Bereich (ohne Taskleiste) des passenden Bildschirms
     */
    public static void CenterDefault(Window dialog,boolean current_screen) {
        GraphicsConfiguration gc;
        // The dialog's own screen is trusted only once it is displayable; an undisplayable dialog
        // takes the reference-window route instead.
        if (current_screen && dialog.isDisplayable()) {
            gc = gcOf(dialog);
        } else {
            // 1) passendes Referenzfenster (Owner, aktives Fenster oder Hauptfenster)
            Window ref = GetWindowForCenter(dialog);   
            // 2) wenn kein nutzbares Referenzfenster: Bildschirm des Dialogs verwenden
            gc = gcOf(ref != null ? ref : dialog);
        }
    	  Rectangle usable = usableBounds(gc);
    	  int x = usable.x + (usable.width  - dialog.getWidth())  / 2;
    	  int y = usable.y + (usable.height - dialog.getHeight()) / 2;
    	  dialog.setLocationByPlatform(false);
    	  dialog.setLocation(x, y);
    }
    
    public static void CenterOnRect(Window widget, Rectangle rectOnScreen) {
        // Zielposition (absolut, global)
        int x = rectOnScreen.x + (rectOnScreen.width  - widget.getWidth())  / 2;
        int y = rectOnScreen.y + (rectOnScreen.height - widget.getHeight()) / 2;
        // Bildschirm des Fensters bestimmen
        GraphicsConfiguration gc = gcOf(widget);
        Rectangle usable = usableBounds(gc);
        // Innerhalb des nutzbaren Bereichs klemmen
        Point p = clampInto(usable, x, y, widget.getWidth(), widget.getHeight());
        widget.setLocation(p);
    }
    
    public static void CenterOnOwner(Window dialog,Window  owner) {
    	// A null, iconified or not-showing owner gives no reliable bounds, so centering falls back
    	// to the main window's screen.
    	if (!IsUsableForCenter(owner)) {
    		CenterOnMainFrame(dialog);
    		return;
    	}
    	
    	dialog.setLocationByPlatform(false);
        // Owner-Bounds (global)
        Rectangle or = owner.getBounds();
        // Owner at (100,100) sized 1000x800 with a 400x300 dialog gives (400,350) before clamping.
        int x = or.x + (or.width  - dialog.getWidth())  / 2;
        int y = or.y + (or.height - dialog.getHeight()) / 2;
        
        Rectangle usable = usableBounds(gcOf(owner));
        Point p = clampInto(usable, x, y, dialog.getWidth(), dialog.getHeight());
        dialog.setLocationByPlatform(false);
        dialog.setLocation(p);
    }
    
    /**
     * Liefert Owner, aktives Fenster oder Hauptfenster (das erste nutzbare) oder null
     */
    private static Window GetWindowForCenter(Window dialog) {
        // A null dialog is allowed and simply has no owner candidate.
        Window owner = (dialog!=null) ? dialog.getOwner() : null;
        Window main = GetMainWindow();
        Window active = KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow();
        // Priority is owner, then active window, then main window; the first one passing
        // IsUsableForCenter wins.
        return  IsUsableForCenter(owner) ? owner :
        		IsUsableForCenter(active) ? active :
                IsUsableForCenter(main)   ? main   :
                                    null;
    }
    
    /**
     * Feeds GetBigSize and GetSmallSize: the main window's own bounds if usable, else its monitor,
     * else the primary screen at the origin.
     */
    private static Rectangle GetMainFrameRect() {
    	  Rectangle main_frame_rect = new Rectangle();
    	  Window mainFrame = WidgetHelper.m_main_frame; // Hauptfenster-Referenz (kann null sein)
    	  //Hauptfenster vorhanden, bevorzugt dessen Location/GC verwenden
    	  if (IsUsableForCenter(mainFrame)) {
    	   // Fenstergröße = Fenstergröße (nicht workarea!)
    	    main_frame_rect.setSize(mainFrame.getSize());
    	    // Position = bildschirm-absolute Position des Fensterursprungs
    	    main_frame_rect.setLocation(mainFrame.getLocationOnScreen());
    	  }  else if (mainFrame != null) {
    	    // Fallback: mindestens den Monitor des Fensters verwenden (Bounds des GC)
    	    GraphicsConfiguration config = mainFrame.getGraphicsConfiguration();
    	    if (config != null) {
    	      // These are full monitor bounds, so taskbar insets are not subtracted here.
    	      Rectangle screenBounds = config.getBounds(); // echte Monitor-Bounds
    	      main_frame_rect.setSize(screenBounds.getSize());
    	      main_frame_rect.setLocation(screenBounds.getLocation());
    	    } else {
    	      // letzter Not-Fallback: gesamte Screen-Size
    	      main_frame_rect.setSize(Toolkit.getDefaultToolkit().getScreenSize());
    	      // set location to 0,0
    	      main_frame_rect.setLocation(0, 0); 
    	    }
    	  } else {
    	    // Kein Fenster: Bildschirmgröße
    	    main_frame_rect.setSize(Toolkit.getDefaultToolkit().getScreenSize());
    	     // set location to 0,0
    	    main_frame_rect.setLocation(0, 0); 
    	  }
    	  return main_frame_rect;
    	}
    
    private static boolean IsUsableForCenter(Window w) {
        if (w == null) return false;
        // wenn es ein Frame ist, nicht minimiert verwenden
        if (w instanceof Frame f) {
          // Extended state is a bit mask that can combine ICONIFIED with maximized bits, so the
          // flag is tested with a bitwise AND.
          if ((f.getExtendedState() & Frame.ICONIFIED) != 0) return false;
        }
        // Muss "realisiert" sein (i.d.R. gezeigt), sonst keine verwertbaren Bounds
        return w.isShowing();
    }

    /**
     * Never returns null: a null component or one without a configuration yields the default
     * screen's default configuration.
     */
    private static GraphicsConfiguration gcOf(Component c) {
    	  GraphicsConfiguration gc = (c != null) ? c.getGraphicsConfiguration() : null;
    	  if (gc == null) {
    	    gc = GraphicsEnvironment.getLocalGraphicsEnvironment()
    	                            .getDefaultScreenDevice()
    	                            .getDefaultConfiguration();
    	  }
    	  return gc;
    	}

    	private static Rectangle usableBounds(GraphicsConfiguration gc) {
    	  Rectangle b = gc.getBounds();
    	  // Example: monitor (1920,0,1920,1080) with a 40 px bottom taskbar yields usable area
    	  // (1920,0,1920,1040).
    	  Insets in = Toolkit.getDefaultToolkit().getScreenInsets(gc); // Taskbar/Dock etc.
    	  return new Rectangle(
    	      b.x + in.left,
    	      b.y + in.top,
    	      b.width  - in.left - in.right,
    	      b.height - in.top  - in.bottom
    	  );
    	}

    	private static Point clampInto(Rectangle usable, int x, int y, int w, int h) {
    	  // min is applied before max, so a window larger than the area is pinned to its left/top
    	  // edge; with area (0,0,1920,1040), x=1500 and w=800 the result is min(1500,1120)=1120.
    	  int nx = Math.max(usable.x, Math.min(x, usable.x + usable.width  - w));
    	  int ny = Math.max(usable.y, Math.min(y, usable.y + usable.height - h));
    	  return new Point(nx, ny);
    	}

    /**
     * Liefert eine Bildschirm-Rechteck im gleichen Koordinatensystem wie setLocation(int,int),
     * das um die Insets (Taskleiste etc.) verkleinert & verschoben ist.
     */
    public static Rectangle GetInnerScreenRect(Window window) {
        // This primary-screen size is only returned in the no-window fallback and is overwritten
        // below.
        Rectangle screenSize = new Rectangle(Toolkit.getDefaultToolkit().getScreenSize());
        if(window == null){
        	// Without a showing main window the full primary screen is returned with no insets
        	// removed.
        	if(m_main_frame == null || !m_main_frame.isShowing())
        		return new Rectangle(0, 0, screenSize.width, screenSize.height);
        	window = m_main_frame;
        }

        Toolkit kit = Toolkit.getDefaultToolkit();
        GraphicsConfiguration config = window.getGraphicsConfiguration();
        screenSize = config.getBounds(); // Bounds des Monitors
        Insets insets = kit.getScreenInsets(config);
        // Example: monitor (0,0,1920,1080) with bottom inset 40 yields (0,0,1920,1040).
        screenSize.width -= (insets.left + insets.right);
        screenSize.height -= (insets.top + insets.bottom);
    	return new Rectangle(
    			screenSize.x + insets.left,
    			screenSize.y + insets.top,
                screenSize.width,
                screenSize.height
            );
    }
    
    public static Point GetOffsetToModalDialog(int x_off,int y_off) {
    	
    	// Modalen Dialog als Position für Center
        IDialogInterface dialog_interface = SwingDialogHelper.GetCurrentModalObject();
        // Returns null when no modal object is current, so callers must handle a missing anchor.
        if(dialog_interface != null) {
        	// getLocation returns a new Point, so adding the offsets does not move the modal
        	// window.
        	Point modal_location = dialog_interface.GetWindow().getLocation();
        	modal_location.x += x_off;
        	modal_location.y += y_off;
        	return modal_location;
        }
        return null;
    }
    
    public static Dimension GetBigSize() {
        Dimension root_size = WidgetHelper.GetMainFrameRect().getSize();
        // Height is 80 % of the main rectangle's height and width is that height times 1.333; for
        // a height of 1000 the result is 1066x800, independent of the window's actual width.
        float big_size_faktor = 0.8f;
        float seiten_faktor = 1.333f;
        return new Dimension((int)(root_size.height*big_size_faktor*seiten_faktor), (int)(root_size.height*big_size_faktor));
    }
    
    public static Dimension GetSmallSize() {
        Dimension root_size = WidgetHelper.GetMainFrameRect().getSize();
        // Same scheme at 60 %: a height of 1000 gives 600, and 600*1.333 truncates to a width of
        // 799.
        float small_size_faktor = 0.6f;
        float seiten_faktor = 1.333f;
        return new Dimension((int)(root_size.height*small_size_faktor*seiten_faktor), (int)(root_size.height*small_size_faktor));
    }
    
    public static Dimension GetFullSize() {
    	Toolkit toolkit = Toolkit.getDefaultToolkit();
    	// Full primary screen size, taskbar included.
    	return toolkit.getScreenSize();
    }
    
    public static Rectangle Center(Dimension size) {
        //get the screen dimension
        Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
        //get frame size
        int w = size.width;
        int h = size.height;
        //calculate the frame location
        int x = (dim.width - w) / 2;
        // Example: a 1920x1080 screen and size 800x600 give the rectangle (560,240,800,600);
        // nothing is moved.
        int y = (dim.height - h) / 2;
        //return the new Rectangle
        return new Rectangle(x,y,w,h);
    }
    
    /** 
     * Berechnet relative Komponentenpositionen
     * Falls Komponente null, dann (0,0)
     */
    public static Point ScreenToComponentLocation(Component component, Point screen_pos) {
    	if(component == null)
    		return new Point(0,0);
    	// Copying keeps the caller's point unchanged.
    	Point relative_pos = new Point(screen_pos);
    	// getLocationOnScreen needs the component to be showing; AWT throws
    	// IllegalComponentStateException otherwise.
    	Point component_pos = component.getLocationOnScreen();
		relative_pos.y -= component_pos.y;
		relative_pos.x -= component_pos.x;
		return relative_pos;
    }
    
    /** 
     * Setzt den HauptFrame (für Root Position)
     */
    public static void SetMainFrame(Window main_frame) {
    	m_main_frame = main_frame;
    }
    
    /**
     *  Liefert Hauptfenster zurück
     */
    public static Window GetMainWindow() {
    	return m_main_frame;
    }
    
    /**
     * Liefert Mainfenster oder Parent als Window zurück 
     */
    public static Window GetParentWindow(Dialog dialog) {
    	// A null dialog maps to the main window, which may itself still be null.
    	if(dialog == null)
    		return m_main_frame;
    	return dialog.getOwner();
    }
    
    public static void SetChildrenEnabled(Container container, boolean enabled) {
    }
    
    public static void ShowLockHinweis(String hinweis) {
    	// Warning dialog with a fixed concurrent-access title and "Abbruch" as its button label.
    	MessageInfo message = new MessageInfo("Gleichzeitiger Zugriff", hinweis, "Abbruch", Modus.Warnung);
    	SwingMessageDialog.Do(message);
    }

    public static void ShowHinweis(String hinweis) {
    	// Plain information dialog with an "OK" button.
    	MessageInfo message = new MessageInfo("Information", hinweis, "OK", Modus.Hinweis);
    	SwingMessageDialog.Do(message);
    }

    public static void SetNoGrowLayoutZeile(Container container, int zeile) {
        LayoutManager layout = container.getLayout();
        if(layout instanceof FormLayout) {
            FormLayout formlayout = (FormLayout) layout;
            // FormLayout row indexes are 1-based; the spec means centered, default size, grow
            // weight 0, and containers with any other layout manager are left unchanged.
            formlayout.setRowSpec(zeile,RowSpec.decode("c:d:g(0.0)"));
            // invalidate only marks the container; the new spec takes effect on the next
            // validation.
            container.invalidate();
        }
    }
    
    public static void SetGrowLayoutZeile(Container container, int zeile) {
        LayoutManager layout = container.getLayout();
        if(layout instanceof FormLayout) {
            FormLayout formlayout = (FormLayout) layout;
            // Grow weight 1 lets this row take a share of the extra height.
            formlayout.setRowSpec(zeile,RowSpec.decode("c:d:g(1.0)"));
            container.invalidate();
        }
    }
    
    public static void SetHideLayoutZeile(Container container, int zeile) {
        LayoutManager layout = container.getLayout();
        if(layout instanceof FormLayout) {
            FormLayout formlayout = (FormLayout) layout;
            // A zero-dialog-unit row collapses to no height while its components stay in the
            // container.
            formlayout.setRowSpec(zeile,RowSpec.decode("0dlu"));
            container.invalidate();
        }
    }
    
    public static void SetHideLayoutSpalte(Container container, int spalte) {
        LayoutManager layout = container.getLayout();
        if(layout instanceof FormLayout) {
            FormLayout formlayout = (FormLayout) layout;
            // Same collapse for a column, 1-based index.
            formlayout.setColumnSpec(spalte,ColumnSpec.decode("0dlu"));
            container.invalidate();
        }
    }
    
    public static void SetNoGrowLayoutSpalte(Container container, int spalte) {
        LayoutManager layout = container.getLayout();
        if(layout instanceof FormLayout) {
            FormLayout formlayout = (FormLayout) layout;
            // Centered, default width, no share of extra width.
            formlayout.setColumnSpec(spalte,ColumnSpec.decode("c:d:g(0.0)"));
            container.invalidate();
        }
    }
    
    public static void SetGrowLayoutSpalte(Container container, int spalte) {
        LayoutManager layout = container.getLayout();
        if(layout instanceof FormLayout) {
            FormLayout formlayout = (FormLayout) layout;
            // Grow weight 1 gives this column a share of the extra width.
            formlayout.setColumnSpec(spalte,ColumnSpec.decode("c:d:g(1.0)"));
            container.invalidate();
        }
    }
    
    public static String ClipStringToBounds(JComponent comp, String string) {
        // Clips against the component's full current width, without subtracting its insets.
        return BasicGraphicsUtils.getClippedString(comp, comp.getFontMetrics(comp.getFont()), string, comp.getWidth());
    }
    
    /**
     * Also true when child and parent are the same component; otherwise walks up the parent chain
     * until it hits parent or a top-level component with no parent.
     */
    public static boolean IsParentOf(Component child, Component parent) {
        // Ob direkter parent?
        if (child == parent) return true;
        // Next parent
        Container next_parent = child.getParent();
        // Wenn kein parent ohne erfolg
        if (next_parent == null) 
            return false;
        if (next_parent == parent) 
            return true;
        // Rekursiv und prüfen
        return WidgetHelper.IsParentOf(next_parent, parent);
    }
    
    public static void EnsureMinSize(JDialog dialog) {
        int min_width = dialog.getMinimumSize().width;
        int min_height = dialog.getMinimumSize().height;
        // Only grows, never shrinks: minimum 400x300 and current 350x500 become 400x500; setSize
        // is skipped when nothing changes.
        int width = Math.max(min_width, dialog.getWidth());
        int height = Math.max(min_height, dialog.getHeight());
        if(width != dialog.getWidth() || height != dialog.getHeight())
            dialog.setSize(width, height);
    }
    
    public static void EnsureMinSize(JFrame frame) {
        int min_width = frame.getMinimumSize().width;
        int min_height = frame.getMinimumSize().height;
        // Same rule as the JDialog variant.
        int width = Math.max(min_width, frame.getWidth());
        int height = Math.max(min_height, frame.getHeight());
        if(width != frame.getWidth() || height != frame.getHeight())
            frame.setSize(width, height);
    }
    
    public static int GetWith(Window wind) {
        // A null window counts as width 0.
        if(wind != null)
            return wind.getWidth();
        return 0;
    }
    
    public static int GetHeight(Window wind) {
        if(wind != null)
            return wind.getHeight();
        return 0;
    }
    
    public static int GetWith(Component comp) {
        if(comp != null)
            return comp.getWidth();
        return 0;
    }
    
    public static Insets GetInsets(Window window) {
        if(window != null)
            return window.getInsets();
        // A null window yields zero insets instead of null.
        return new Insets(0, 0, 0, 0);
    }
    
    public static void SetFirstFocus(JComponent parent, JComponent focus) {
        // The client property key must match the one read in GetFirstFocusComponent.
        parent.putClientProperty("Comp.first.focus",focus);
    }
    
    public static Component GetFirstFocusComponent(Component component) {
        if(component instanceof JComponent) {
            JComponent jcomponent = (JComponent) component;
            // A configured target wins even if it is not a text field or combo box, and it is
            // returned without checking visibility or focusability.
            JComponent conf_focus_comp = (JComponent) jcomponent.getClientProperty("Comp.first.focus");
            if(conf_focus_comp != null)
                return conf_focus_comp;
            if(IsFirstFocusable(component))
                return component;
            // Depth-first over children in component order; non-JComponent children end the branch
            // with null.
            Component[] childs = jcomponent.getComponents();
            for(Component child : childs) {
                Component firstFocus = GetFirstFocusComponent(child);
                if(firstFocus != null)
                    return firstFocus;
            }
        }
        return null;
    }
    
    private static boolean IsFirstFocusable(Component component) {
        // Only text fields and combo boxes qualify as automatic first-focus targets.
        return component instanceof JTextField || component instanceof JComboBox;
    }
    
    public static void RequestFirstFocus(JComponent component) {
        Component comp = GetFirstFocusComponent(component);
        // Nothing happens when the search finds no candidate.
        if(comp != null)
            comp.requestFocusInWindow();
    }
    
    public static double GetDividerLocation(JSplitPane splitPane) {
        // Width minus divider size assumes a left-right split; width 1010, divider 10 and location
        // 250 give 0.25.
        int width = splitPane.getWidth()-splitPane.getDividerSize();
        int abs_pos = splitPane.getDividerLocation();
        if(width <= 0)
            return 1.0;
        double pos = ((double)abs_pos)/width;
        // The ratio is passed through MathHelper.MinMax with bounds 0.0 and 1.0.
        return MathHelper.MinMax(pos, 0.0, 1.0);
    }
    
    public static void CorrectLocationInScreen(JWindow window) {
    	Rectangle bounds = window.getBounds();
    	Rectangle inner_screen_rect = WidgetHelper.GetInnerScreenRect(window);
    	int x = bounds.x;
    	int y = bounds.y;
    	// Keeps a 20 px margin from the right edge: inner area (0,0,1920,1040), x=1800 and width
    	// 300 overflow 1900, so x becomes 1600.
    	if(bounds.x+bounds.width > inner_screen_rect.x + inner_screen_rect.width - 20)
    		x = inner_screen_rect.x + inner_screen_rect.width- bounds.width - 20;
    	if(bounds.y+bounds.height > inner_screen_rect.y + inner_screen_rect.height - 20)
    		y = inner_screen_rect.y + inner_screen_rect.height- bounds.height - 20;
        // Applied after the right/bottom shift, so for windows larger than the area the left/top
        // edge wins.
        x = Math.max(inner_screen_rect.x, x);
        y = Math.max(inner_screen_rect.y, y);
    	// setLocation is skipped when the position is unchanged.
    	if(bounds.x != x || bounds.y != y)
    		window.setLocation(x, y);
    }

    public static boolean IsShowing(JComponent component) {
    	if(component == null)
    		return false;
    	// The debug text is only built when debug logging is on.
    	if(LogHelper.LOG_DEBUG)
    		LogHelper.LogDebug(component.getClass().getSimpleName()+"is showing: "+component.isShowing());
    	return component.isShowing();

    }
    
  public static void SetBackground(JScrollPane scrollPane, Color color) {
      if(scrollPane != null && scrollPane.getViewport() != null) {
          // Both the scroll pane and its viewport are made opaque and coloured, since the viewport
          // covers most of the visible area.
          scrollPane.setOpaque(true);
          scrollPane.setBackground(color);
          scrollPane.getViewport().setOpaque(true);
          scrollPane.getViewport().setBackground(color);
      }
  }
  
    /**
     * Liefert den Default-Button der RootPane der Komponente oder null, wenn keine RootPane vorhanden ist
     */
    public static JButton GetDefaultButton(JComponent component) {
  	JRootPane rootPane = SwingUtilities.getRootPane(component);
          return rootPane != null ? rootPane.getDefaultButton() : null;		
    }

}
