/*
 * Sets up a FlatLaf light look and feel with the project's UI delegates, colours, fonts and sizes,
 * plus a keyboard focus manager that reroutes Tab and Enter. Init sets the FlatLaf scaling system
 * properties first, then initialises the helpers and fonts, and then maps UI class IDs to custom
 * delegate class names in UIManager. getDefaults lets FlatLaf build its defaults and then
 * overwrites selected entries with project values. InstallKeyboardFocusManager is a separate call
 * that replaces the global focus manager with CustomKeyboardFocusManager.
 */
package de.zenlatro.richclient;

import com.formdev.flatlaf.FlatLightLaf;
import com.formdev.flatlaf.ui.FlatPopupMenuBorder;

import de.zenlatro.nimbus.ZenlatroPainter;
import de.zenlatro.swing.border.ScrollUIBorder;
import de.zenlatro.swing.border.TooltipUIBorder;
import de.zenlatro.swing.components.JUpDownTextField;
import de.zenlatro.swing.helper.GeneralUiHelper;
import de.zenlatro.swing.helper.SwingBasic;
import de.zenlatro.swing.helper.SwingColorHelper;
import de.zenlatro.swing.helper.SwingFontHelper;
import de.zenlatro.swing.helper.SwingSizeHelper;
import de.zenlatro.swing.util.TabKeyListener;
import de.zenlatro.swing.widget.base.IDialogInterface;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.DefaultKeyboardFocusManager;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.Stroke;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.geom.Line2D;

import javax.swing.UIDefaults;
import javax.swing.UIManager;

public class ZenlatroLookAndFeelFlat extends FlatLightLaf
{
	/**
	 * Sees every key event before the default dispatch and handles two cases itself: Tab in a
	 * JUpDownTextField and Enter in a dialog.
	 */
	public static class CustomKeyboardFocusManager extends DefaultKeyboardFocusManager
	{
	    CustomKeyboardFocusManager()
	    {
	        super();
	    }
	    
		@Override
	    public void processKeyEvent( Component focusedComponent, KeyEvent e )
	    {
			// When the field dispatches Tab by focus and the event is a Tab key, each
			// TabKeyListener on the field gets it through keyPressed; the event is not consumed
			// here, so default processing still follows unless a listener consumed it.
			if (focusedComponent instanceof JUpDownTextField)
			{
				final var comp = (JUpDownTextField)focusedComponent;
				if ( SwingBasic.IsFocusDispatchTabEvent( comp ) && SwingBasic.IsTabKeyEvent( e ) )
				{
					final var all_listeners = comp.getKeyListeners();
					for (KeyListener listener : all_listeners)
					{
						if (listener instanceof TabKeyListener)
						{
							listener.keyPressed(e);							
						}
					}
				}
			}
			else if ( focusedComponent instanceof IDialogInterface )
			{
				// The dialog case applies only when the focused component itself implements
				// IDialogInterface.
				final IDialogInterface dialog = (IDialogInterface)focusedComponent;

                // Only the press of Enter is handled; the event is consumed even when there is no
                // active default button, so Enter never reaches the default handling in such a
                // dialog.
                if ( ( e.getID() == KeyEvent.KEY_PRESSED ) && e.getKeyCode() == KeyEvent.VK_ENTER )
                {
                    //Enter im Dialog löst den aktiven Default-Button aus
                    if ( dialog.GetActiveDefaultButton() != null )
                    {
                        // Focus moves to the button before it is clicked.
                        dialog.GetActiveDefaultButton().requestFocus();
                        dialog.GetActiveDefaultButton().doClick();
                    }
                    e.consume();                            
                }
			}
            
			//Bereits verarbeitete Events nicht weiterreichen
			if (!e.isConsumed())
			{
	        	super.processKeyEvent(focusedComponent, e);				
			}
	    }			
	}
	
	public static void Init()
	{
		// The scaling properties come first so that they are in place before helpers, fonts and
		// delegates are set up.
		InitSystemProperties();

		GeneralUiHelper.InitAll();
		SwingFontHelper.RegisterFonts();

		InstallUI();
	}

	public static void InstallKeyboardFocusManager()
	{
		// Replaces the focus manager for the whole application, so every focused component's key
		// events pass through processKeyEvent.
		KeyboardFocusManager.setCurrentKeyboardFocusManager( new CustomKeyboardFocusManager() );
	}
	
	private static void InitSystemProperties()
	{
        // System properties hold strings, so the scale factor is converted, e.g. 1.5f becomes
        // "1.5".
        System.setProperty( "flatlaf.uiScale", Float.toString( SwingSizeHelper.GetScale() ) );
        System.setProperty( "flatlaf.uiScale.enabled", "true" );
	}

	private static void InstallUI()
	{
		// Keys are Swing UI class IDs and values are delegate class names that Swing loads by
		// name, so each class must exist under exactly this name; UIManager.put stores them in the
		// developer defaults, which override the look-and-feel defaults.
		UIManager.put( "TabbedPaneUI" ,		"de.zenlatro.richclient.XZenlatroFlatTabbedPaneUI" );
		UIManager.put( "SeparatorUI" ,		"de.zenlatro.richclient.XZenlatroFlatSeparatorUI" );
		
		UIManager.put( "LabelUI" ,				"de.zenlatro.richclient.XZenlatroFlatLabelUI" );
		UIManager.put( "ButtonUI" ,			"de.zenlatro.richclient.XZenlatroFlatButtonUI" );
		UIManager.put( "ToggleButtonUI" ,		"de.zenlatro.richclient.XZenlatroFlatToggleButtonUI" );
		UIManager.put( "RadioButtonUI" ,		"de.zenlatro.richclient.XZenlatroFlatRadioButtonUI" );
		UIManager.put( "CheckBoxUI" ,			"de.zenlatro.richclient.XZenlatroFlatCheckBoxUI" );

		UIManager.put( "TextFieldUI" ,			"de.zenlatro.richclient.XZenlatroFlatTextFieldUI" );
		// Formatted text fields share the plain text field delegate.
		UIManager.put( "FormattedTextFieldUI" ,	"de.zenlatro.richclient.XZenlatroFlatTextFieldUI" );
		UIManager.put( "PasswordFieldUI" ,		"de.zenlatro.richclient.XZenlatroFlatPasswordFieldUI" );

		UIManager.put( "ComboBoxUI" ,			"de.zenlatro.richclient.XZenlatroFlatComboBoxUI" );

		UIManager.put( "SpinnerUI" ,			"de.zenlatro.richclient.XZenlatroSpinnerUI" );
		
		UIManager.put( "PopupMenuUI" ,			"de.zenlatro.richclient.XZenlatroFlatPopupMenuUI" );
		UIManager.put( "FileChooserUI" ,		"de.zenlatro.richclient.XZenlatroFlatFileChooserUI" );

		UIManager.put( "TextAreaUI" ,			"de.zenlatro.richclient.XZenlatroFlatTextAreaUI" );
		UIManager.put( "TextPaneUI" ,			"de.zenlatro.richclient.XZenlatroFlatTextPaneUI" );
		UIManager.put( "EditorPaneUI" ,		"de.zenlatro.richclient.XZenlatroFlatEditorPaneUI" );

		UIManager.put( "RootPaneUI" ,			"de.zenlatro.richclient.XZenlatroFlatRootPaneUI" );

		// Turns off FlatLaf's animated smooth scrolling for scroll panes.
		UIManager.put("ScrollPane.smoothScrolling", false);
	}

	public static void InitFlatLafDefaults()
	{
		// Public static variant, distinct from the private InitFlatlafDefaults (lower-case l): it
		// writes popup menu colours, 20-pixel insets and a popup border into the current UIManager
		// defaults.
		UIDefaults defaults = UIManager.getDefaults();
		defaults.put("PopupMenu.background", Color.yellow );
		defaults.put("PopupMenu.borderColor", Color.red );

		defaults.put("PopupMenu.borderInsets", new Insets(20,20,20,20));
		defaults.put("PopupMenu.border", new FlatPopupMenuBorder());
	}
	
	@Override
    public UIDefaults getDefaults()
    {
        // FlatLaf's table is built first, so the entries put afterwards replace FlatLaf's values
        // for the same keys.
        UIDefaults defaults = super.getDefaults();
        
    	InitFlatlafDefaults( defaults );
    	
        return defaults;
    }
	
	/**
	 * Runs on every getDefaults call; some sizes pass through SwingSizeHelper, while others such
	 * as trackWidth, ScrollBar.width and the arcs are fixed numbers.
	 */
	private void InitFlatlafDefaults(UIDefaults defaults)
	{
		defaults.put("TitlePane.foreground", Color.black );
		defaults.put("TitlePane.inactiveForeground", Color.gray );

		defaults.put("TitlePane.background", GeneralUiHelper.ACTIVE_TOOLBAR_TOP_COLOR );
		defaults.put("TitlePane.inactiveBackground", GeneralUiHelper.INACTIVE_TOOLBAR_TOP_COLOR );
		defaults.put("TitlePane.unifiedBackground", Boolean.FALSE );
		defaults.put("TitlePane.centerTitle", Boolean.TRUE );
		
		defaults.put("TitlePane.buttonSize", new Dimension(32, 30) );
		
		defaults.put("SplitPane.background", SwingColorHelper.SPLITPANE_DIVIDER_COLOR);
		// Divider and grip dot size are scaled through SwingSizeHelper, while grip count and gap
		// stay fixed.
		defaults.put("SplitPane.dividerSize", SwingSizeHelper.GetScaleInt( 8 ));
		defaults.put("SplitPaneDivider.gripDotSize", SwingSizeHelper.GetScaleInt( 4 ));
		defaults.put("SplitPaneDivider.gripDotCount", 3);
		defaults.put("SplitPaneDivider.gripGap", 4);
		defaults.put("SplitPaneDivider.gripColor", SwingColorHelper.SLIDER_THUMB_ENABLED_COLOR );
		
		defaults.put("ScrollPane.background", Color.white );
		defaults.put("ScrollPane.border", new ScrollUIBorder() );

		defaults.put("TableHeader.background", SwingColorHelper.TABLEHEADER_REGULAR_COLOR );
		defaults.put("TableHeader.hoverBackground", SwingColorHelper.TABLEHEADER_HOOVER_COLOR );
		defaults.put("TableHeader.separatorColor", SwingColorHelper.TABLEHEADER_LINE_COLOR );
		defaults.put("TableHeader.font", SwingFontHelper.GetLabelFont( 11.0f ) );
		defaults.put("TableHeader.foreground", Color.darkGray );
		
		defaults.put("Table.sortIconColor", SwingColorHelper.Grau_A1 );
		defaults.put("Table.cellFocusColor", SwingColorHelper.ADV_4410_FOCUS_COLOR );

		defaults.put("Slider.trackWidth", 5 );
		
		defaults.put("Slider.trackColor", SwingColorHelper.SLIDER_ENABLED_COLOR );
		defaults.put("Slider.trackValueColor", SwingColorHelper.SLIDER_THUMB_ENABLED_COLOR );
		defaults.put("Slider.thumbColor", SwingColorHelper.SLIDER_THUMB_ENABLED_COLOR );
		defaults.put("Slider.thumbSize", new Dimension(16,16) );

		defaults.put("Slider.disabledTrackColor", SwingColorHelper.SLIDER_DISABLED_COLOR );
		defaults.put("Slider.disabledTrackValueColor", SwingColorHelper.SLIDER_DISABLED_COLOR );
		defaults.put("Slider.disabledThumbColor", SwingColorHelper.SLIDER_THUMB_DISABLED_COLOR );
		
		defaults.put("ScrollBar.track", SwingColorHelper.TABLEHEADER_REGULAR_COLOR );
		// Fully transparent colour (alpha 0), so the scroll bar background shows whatever lies
		// behind it.
		defaults.put("ScrollBar.background", new Color( 0, 0 ,0 , 0 ) );
		defaults.put("ScrollBar.width", 8);
        defaults.put("ScrollBar.hoverTrackColor", SwingColorHelper.TABLEHEADER_REGULAR_COLOR );
        defaults.put("ScrollBar.pressedTrackColor", SwingColorHelper.TABLEHEADER_REGULAR_COLOR );
		
		defaults.put("ScrollBar.thumbInsets", new Insets(0, 0, 0, 0));
		defaults.put("ScrollBar.thumbArc", 8);
		defaults.put("ScrollBar.trackArc", 8);

		// The menu bar also gets a transparent background, showing its container behind it.
		defaults.put("MenuBar.background", new Color( 0, 0 ,0 , 0 ) );
		defaults.put("MenuBar.font", SwingFontHelper.GetMenuFont() );
		defaults.put("MenuBar.selectionBackground", SwingColorHelper.ADV_FOCUS_COLOR );
		defaults.put("MenuBar.selectionForeground", Color.WHITE );

	    defaults.put("MenuItem.acceleratorFont", SwingFontHelper.GetSystemFont( 10.0f ));
		defaults.put("MenuItem.margin", new Insets( 3 , 3 , 3 , 6 ));
		defaults.put("CheckBoxMenuItem.margin", new Insets( 3 , 3 , 3 , 6 ));
		defaults.put("Menu.margin", new Insets( 3 , 3 , 3 , 6 ));
		defaults.put("MenuItem.iconTextGap", 3 );
		defaults.put("MenuItem.font", SwingFontHelper.GetMenuFont() );
		defaults.put("CheckBoxMenuItem.font", SwingFontHelper.GetMenuFont() );
		defaults.put("Menu.font", SwingFontHelper.GetMenuFont() );
		defaults.put("MenuItem.selectionBackground", SwingColorHelper.ADV_FOCUS_COLOR );
		defaults.put("CheckBoxMenuItem.selectionBackground", SwingColorHelper.ADV_FOCUS_COLOR );
		defaults.put("Menu.selectionBackground", SwingColorHelper.ADV_FOCUS_COLOR );
		defaults.put("MenuItem.selectionForeground", Color.WHITE );
		defaults.put("CheckBoxMenuItem.selectionForeground", Color.WHITE );
		defaults.put("Menu.selectionForeground", Color.WHITE );
	    defaults.put("Panel.background", Color.white );		

	    defaults.put("FileChooser.noPlacesBar", Boolean.TRUE );

        defaults.put("ProgressBar.foreground", SwingColorHelper.PROGRESS_BAR_ENABLED_COLOR);
        defaults.put("ProgressBar.background", SwingColorHelper.PROGRESS_BAR_TRACK_COLOR);
        defaults.put("ProgressBar.arc", 8);
        defaults.put("ProgressBar.horizontalSize", new Dimension(100, 8) );
        defaults.put("ProgressBar.cycleTime", 1900);
        
	    defaults.put("List.font", SwingFontHelper.GetLabelFont() );
	    
	    defaults.put("List.background", Color.WHITE );
	    defaults.put("List.foreground", Color.BLACK );
	    defaults.put("List.selectionForeground", Color.WHITE );
	    defaults.put("List.selectionBackground", SwingColorHelper.ADV_FOCUS_COLOR );
	    defaults.put("List.selectionInactiveForeground", Color.BLACK );
	    defaults.put("List.selectionInactiveBackground", SwingColorHelper.Grau_A9 );

	    defaults.put("EditorPane.foreground", Color.BLACK );
	    defaults.put("EditorPane.disabledTextColor", SwingColorHelper.Grau_A1 );
	    defaults.put("EditorPane.background", Color.WHITE );
	    defaults.put("EditorPane.disabledBackground", Color.WHITE );

	    defaults.put("EditorPane.font", SwingFontHelper.GetLabelFont() );
	    defaults.put("EditorPane.selectionColor", SwingColorHelper.ADV_FOCUS_COLOR );
	    defaults.put("EditorPane.selectedTextColor", Color.WHITE );

	    defaults.put("TextArea.foreground", Color.BLACK );
	    defaults.put("TextArea.disabledTextColor", SwingColorHelper.Grau_A1 );
	    defaults.put("TextArea.background", Color.WHITE );
	    defaults.put("TextArea.disabledBackground", Color.WHITE );

	    defaults.put("TextArea.font", SwingFontHelper.GetLabelFont() );
	    defaults.put("TextArea.selectionColor", SwingColorHelper.ADV_FOCUS_COLOR );
	    defaults.put("TextArea.selectedTextColor", Color.WHITE );
	    
	    defaults.put("TextPane.foreground", Color.BLACK );
	    defaults.put("TextPane.disabledTextColor", SwingColorHelper.Grau_A1 );
	    defaults.put("TextPane.background", Color.WHITE );
	    defaults.put("TextPane.disabledBackground", Color.WHITE );

	    defaults.put("TextPane.font", SwingFontHelper.GetLabelIntFont() );
	    defaults.put("TextPane.selectionColor", SwingColorHelper.ADV_FOCUS_COLOR );
	    defaults.put("TextPane.selectedTextColor", Color.WHITE );

        defaults.put("ToolTip.font", SwingFontHelper.GetLabelFont( 13.0f ) );
        defaults.put("ToolTip.foreground", SwingColorHelper.Grau_A12 );
        defaults.put("ToolTip.background", SwingColorHelper.TOOLTIP_BACKGROUND );
        defaults.put("ToolTip.border", new TooltipUIBorder() );

        defaults.put("ToolTip.borderCornerRadius", 4);        
    	defaults.put("ToolTip.roundedBorderWidth", 1);        

        defaults.put("Tree.font", SwingFontHelper.GetLabelFont() );
        defaults.put("Tree.background", Color.WHITE );         
        // Selected tree rows keep a white background, whether or not the tree has focus.
        defaults.put("Tree.selectionBackground", Color.WHITE );
        defaults.put("Tree.selectionInactiveBackground", Color.WHITE );
        
        
        // Sets a JVM-wide system property as a side effect of building the defaults, so it is set
        // again each time getDefaults runs.
        System.setProperty("flatlaf.useRoundedPopupBorder", "true");
	}
		
	/**
	 * Paints a table header cell: a flat fill over the whole area and a vertical line at each side
	 * edge.
	 */
	public static class ZenlatroRegularHeaderPainter implements ZenlatroPainter<Component>
	{
		/**
		 * Stroke width is scaled once when the painter is created, so later scale changes do not
		 * affect an existing instance.
		 */
		final Stroke RAND_STROKE = new BasicStroke( SwingSizeHelper.GetScaleFloat( 1.0f ) );

		@Override
		public void paint(Graphics2D g, Component c, int w, int h)
		{
			// Zeichenflächen-Hintergrund
			g.setPaint( SwingColorHelper.TABLEHEADER_REGULAR_COLOR );
			// Fills the full w by h area before the edge lines are drawn on top.
			g.fillRect( 0, 0, w, h );

			// Ränder
			g.setStroke( RAND_STROKE );
			
			// Both edge lines use the header line colour.
			g.setColor( SwingColorHelper.TABLEHEADER_LINE_COLOR );
			
			// Links (hard-coded)
			g.draw( new Line2D.Float( -0.5f, 0.5f, -0.5f, h ) );
			
			// rechts
			g.draw( new Line2D.Float( w - 0.5f, 0.5f, w - 0.5f, h ) );			
		}
	}
}
