/*
 * Central static setup for the Swing client. Init runs once: it loads the local config, derives
 * operating system flags from os.name, registers FormLayout aliases, and fills one shared
 * key-to-object map with colors, gradient stops, images, icons, insets and timings. It then hands
 * off to a platform helper and checks whether the screen supports translucency. Painters and
 * widgets read that map through GetProperty and its typed casts, so each value must be read back
 * with the getter that matches the type stored. Other helpers tag single components with client
 * properties, test focus and key events, and push work onto the event dispatch thread with Run or
 * RunAndWait.
 */
package de.zenlatro.swing.helper;

import com.jgoodies.forms.layout.LayoutMap;

import de.zenlatro.config.local.Config;
import de.zenlatro.config.local.LogHelper;
import de.zenlatro.core.config.LocalConfig;
import de.zenlatro.core.helper.ListHelper;
import de.zenlatro.helper.DelayingPopupFactory;
import de.zenlatro.richclient.ZenlatroLookAndFeelFlat;
import de.zenlatro.richclient.TransparenceHelper;
import de.zenlatro.swing.components.GradientPanel;
import de.zenlatro.swing.util.PixmapCache;
import de.zenlatro.swing.widget.base.IDialogInterface;

import java.awt.Color;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;
import javax.swing.text.html.StyleSheet;

import net.miginfocom.swing.SwingComponentWrapper;

/**
 * All state is static except the instance kept in m_swing_basic, which GetSwingBasic creates on
 * demand and which answers the few instance methods at the end.
 */
public class SwingBasic {

	/**
	 * Textdisabled Color - disabled color for controls with gray border and colored text
	 */
	public static final String PROP_TEXT_DISABLED_COLOR = "PROP_TEXT_DISABLED_COLOR";


	public static final String USE_FLAT_LOOK_AND_FEEL = "USE_FLAT_LOOK_AND_FEEL";
	
	public static final String UI_NO_ROOT_PANE_UI = "UI_NO_ROOT_PANE_UI";
	/**
	 * Default Style eines Buttons.
	 */
	public static final Object UI_BUTTON_DEFAULT_LOOK = "UI_BUTTON_DEFAULT_LOOK";


	/**
	 * Property Name for OS-Windows XP.
	 */
	public static final String TEXT_WINDOWS_XP = "Windows XP";
	/**
	 * Property Name for OS-Windows NT.
	 */
	public static final String TEXT_WINDOWS_NT = "Windows NT";
	/**
	 * Property Name for OS-Windows Vista.
	 */
	public static final String TEXT_WINDOWS_VISTA = "Windows VISTA";
	/**
	 * Property Name for OS-Windows 2000.
	 */
	public static final String TEXT_WINDOWS_2000 = "Windows 2000";
	/**
	 * Property Name for OS-Windows 7.
	 */
	public static final String TEXT_WINDOWS_7 = "Windows 7";
	/**
	 * Property Name for OS-Windows.
	 */
	public static final String TEXT_WINDOWS = "Windows";
	/**
	 * Property Name for OS-MacOS X
	 */
	public static final String TEXT_MAC_OSX = "Mac OS X";
	/**
	 * Property Name for OS-MacOS
	 */
	public static final String TEXT_MAC = "Mac";
	/**
	 * Property Name for OS-Linux
	 */
	public static final String TEXT_LINUX = "Linux";

	/**
	 * Each of these keys has its own name as its string value, so a lookup with the literal name
	 * finds the same entry as a lookup with the constant.
	 */
	public static final String UI_BACKGROUND_COLOR = "UI_BACKGROUND_COLOR";
	public static final String UI_BACKGROUND_DISABLED_COLOR = "UI_BACKGROUND_DISABLED_COLOR";
	public static final String UI_FOREGROUND_COLOR = "UI_FOREGROUND_COLOR";
	public static final String UI_FOREGROUND_HOVER_COLOR = "UI_FOREGROUND_HOVER_COLOR";
	public static final String UI_FOREGROUND_PRESSED_COLOR = "UI_FOREGROUND_PRESSED_COLOR";
	public static final String UI_FOREGROUND_DISABLED_COLOR = "UI_FOREGROUND_DISABLED_COLOR";

	public static final String UI_TABLE_CHECKBOX = "UI_TABLE_CHECKBOX";
	
	/**
	 * All flags are false until InitOperatingSystem sets some of them to true. Nothing in this
	 * class sets them back to false, so a second call can only add flags.
	 */
	private static boolean m_windows = false;
	private static boolean m_windows_nt = false;
	private static boolean m_windows_xp = false;
	private static boolean m_windows_2000 = false;
	private static boolean m_windows_vista = false;
	private static boolean m_windows_7 = false;
	private static boolean m_windows_8 = false;
	private static boolean m_mac_osx = false;
	private static boolean m_mac = false;
	private static boolean m_linux = false;
	private static Boolean m_has_retina_display = null;

	/**
	 * Set at the very start of Init, before any work is done, so later and nested calls return at
	 * once. Exit leaves it set, so Init never runs twice in one process.
	 */
	private static boolean m_is_init = false;

	/*
	 * Bildpfade
	 */
	private static final String IMAGE_BUTTON_REGULAR = "/de/zenlatro/richclient/images/button_normal.png";
	private static final String IMAGE_BUTTON_DISABLED = "/de/zenlatro/richclient/images/button_disabled.png";
	private static final String IMAGE_BUTTON_PRESSED = "/de/zenlatro/richclient/images/button_pressed.png";
	private static final String IMAGE_BUTTON_HOOVER = "/de/zenlatro/richclient/images/button_hoover.png";
	private static final String IMAGE_BUTTON_FOCUS = "/de/zenlatro/richclient/images/button_focus.png";
	private static final String IMAGE_BUTTON_DEFAULT_1 = "/de/zenlatro/richclient/images/button_default_eins.png";
	private static final String IMAGE_BUTTON_DEFAULT_2 = "/de/zenlatro/richclient/images/button_default_zwei.png";

	private static final String IMAGE_TEXTURED_BUTTON_MIDDLE_REGULAR = "/de/zenlatro/richclient/images/button_textured_middle_regular.png";
	/**
	 * The disabled variants of the textured middle, left, right and single buttons point to the
	 * same file as their regular variant, and so does the disabled help button. ReadImage still
	 * loads each path separately into its own BufferedImage.
	 */
	private static final String IMAGE_TEXTURED_BUTTON_MIDDLE_DISABLED = "/de/zenlatro/richclient/images/button_textured_middle_regular.png";
	private static final String IMAGE_TEXTURED_BUTTON_MIDDLE_PRESSED = "/de/zenlatro/richclient/images/button_textured_middle_pressed.png";
	private static final String IMAGE_TEXTURED_BUTTON_MIDDLE_SELECTED = "/de/zenlatro/richclient/images/button_textured_middle_selected.png";

	private static final String IMAGE_TEXTURED_BUTTON_LEFT_REGULAR = "/de/zenlatro/richclient/images/button_textured_left_regular.png";
	private static final String IMAGE_TEXTURED_BUTTON_LEFT_DISABLED = "/de/zenlatro/richclient/images/button_textured_left_regular.png";
	private static final String IMAGE_TEXTURED_BUTTON_LEFT_PRESSED = "/de/zenlatro/richclient/images/button_textured_left_pressed.png";
	private static final String IMAGE_TEXTURED_BUTTON_LEFT_SELECTED = "/de/zenlatro/richclient/images/button_textured_left_selected.png";

	private static final String IMAGE_TEXTURED_BUTTON_RIGHT_REGULAR = "/de/zenlatro/richclient/images/button_textured_right_regular.png";
	private static final String IMAGE_TEXTURED_BUTTON_RIGHT_DISABLED = "/de/zenlatro/richclient/images/button_textured_right_regular.png";
	private static final String IMAGE_TEXTURED_BUTTON_RIGHT_PRESSED = "/de/zenlatro/richclient/images/button_textured_right_pressed.png";
	private static final String IMAGE_TEXTURED_BUTTON_RIGHT_SELECTED = "/de/zenlatro/richclient/images/button_textured_right_selected.png";

	private static final String IMAGE_TEXTURED_BUTTON_REGULAR = "/de/zenlatro/richclient/images/button_textured_regular.png";
	private static final String IMAGE_TEXTURED_BUTTON_DISABLED = "/de/zenlatro/richclient/images/button_textured_regular.png";
	private static final String IMAGE_TEXTURED_BUTTON_PRESSED = "/de/zenlatro/richclient/images/button_textured_pressed.png";
	private static final String IMAGE_TEXTURED_BUTTON_REGULAR_HOOVER = "/de/zenlatro/richclient/images/button_textured_regular_hoover.png";
	private static final String IMAGE_TEXTURED_BUTTON_SELECTED = "/de/zenlatro/richclient/images/button_textured_selected.png";
	private static final String IMAGE_TEXTURED_BUTTON_SELECTED_HOOVER = "/de/zenlatro/richclient/images/button_textured_selected_hoover.png";

	private static final String IMAGE_BACKGROUND_TOOLBAR_SELECTED = "/de/zenlatro/richclient/images/button_toolbar_selected.png";

	private static final String PULSELABEL_MESSAGEDIALOG_QUESTION_1 = "/de/zenlatro/richclient/images/questionIcon.png";
	private static final String PULSELABEL_MESSAGEDIALOG_INFO_1 = "/de/zenlatro/richclient/images/infoIcon.png";
	private static final String PULSELABEL_MESSAGEDIALOG_WARNING_1 = "/de/zenlatro/richclient/images/warningIcon.png";
	private static final String PULSELABEL_MESSAGEDIALOG_URGENT_WARNING_1 = "/de/zenlatro/richclient/images/warningIcon_urgent.png";
	private static final String PULSELABEL_MESSAGEDIALOG_ERROR_1 = "/de/zenlatro/richclient/images/errorIcon.png";

	private static final String IMAGE_MAINPANEL_STARTBUTTON_REGULAR = "/de/zenlatro/richclient/images/startbutton.png";
	private static final String IMAGE_MAINPANEL_STARTBUTTON_DISABLED = "/de/zenlatro/richclient/images/startbutton_disabled.png";
	private static final String IMAGE_MAINPANEL_STARTBUTTON_PRESSED = "/de/zenlatro/richclient/images/startbutton_pressed.png";
	private static final String IMAGE_MAINPANEL_STARTBUTTON_HOOVER = "/de/zenlatro/richclient/images/startbutton_hoover.png";

	private static final String IMAGE_HELPBUTTON_REGULAR = "/de/zenlatro/richclient/images/button_help.png";
	private static final String IMAGE_HELPBUTTON_DISABLED = "/de/zenlatro/richclient/images/button_help.png";
	private static final String IMAGE_HELPBUTTON_PRESSED = "/de/zenlatro/richclient/images/button_help_pressed.png";
	private static final String IMAGE_HELPBUTTON_HOOVER = "/de/zenlatro/richclient/images/button_help_hoover.png";

	private static final String IMAGE_VALDIDATE_WARNING_COMPONENT = "/de/zenlatro/swing/util/image/warning_right.png";
	private static final String IMAGE_VALDIDATE_WARNING_TAB = "/de/zenlatro/swing/util/image/warning_down.png";
	private static final String IMAGE_VALDIDATE_WARNING_SMALL = "/de/zenlatro/swing/util/image/warning_right_small.png";
	private static final String IMAGE_VALDIDATE_WARNING_UP = "/de/zenlatro/swing/util/image/warning_up.png";
	private static final String IMAGE_VALDIDATE_WARNING_DOWN = "/de/zenlatro/swing/util/image/warning_down.png";

	private static final String IMAGE_WIZARD_PAGE_OTHER = "/de/zenlatro/swing/util/image/wizard_page_other.png";
	private static final String IMAGE_WIZARD_PAGE_OK = "/de/zenlatro/swing/util/image/wizard_page_ok.png";
	private static final String IMAGE_WIZARD_PAGE_FAILED = "/de/zenlatro/swing/util/image/wizard_page_failed.png";

	/**
	 * Shared store behind PutProperty and GetProperty. A later put with the same key replaces the
	 * earlier value, and a stored null reads back exactly like a missing key. As a plain HashMap
	 * it has no synchronization of its own.
	 */
	private static final HashMap<String, Object> m_property_map = new HashMap<String, Object>();

	/**
	 * Singleton
	 */
	private static SwingBasic m_swing_basic = null;

	/**
	 * Result of the translucency check in CheckGraphicCapacity. It is read through IsTransparence,
	 * which also applies the HIDE_TRANSPARENCE config switch.
	 */
	private static boolean m_is_tranparence = false;

	/**
	 * JButton, JToggleButton eine Statistsche gradient Eigenschaft zuzuweisen hier sind sind
	 * Konstanten Werte hinterlegt.
	 */
	public static final String VALUE_JBUTTON_SEGMENTED_CAPSULE = "segmentedCapsule";
	/**
	 * VALUE_JBUTTON_TEXTURED and VALUE_JCOMBO_TEXTURED are the same string, so a reader can tell
	 * them apart only by the property key they are stored under.
	 */
	public static final String VALUE_JBUTTON_SEGMENTED_TEXTURED = "segmentedTextured";
	public static final String VALUE_JBUTTON_TEXTURED = "textured";
	public static final String VALUE_JCOMBO_TEXTURED = "textured";

	public static final String VALUE_JBUTTON_SEGMENTED_FIRST = "first";
	public static final String VALUE_JBUTTON_SEGMENTED_MIDDLE = "middle";
	public static final String VALUE_JBUTTON_SEGMENTED_LAST = "last";
	public static final String VALUE_JBUTTON_SEGMENTED_ALONE = "alone";
	public static final String VALUE_JBUTTON_STARTBUTTON = "startbutton";

	public static final String VALUE_JBUTTON_HELP = "help";

	/**
	 * String flags used as client property values. IsFocusDispatchTabEvent compares with equals on
	 * these strings, so a Boolean.TRUE stored under the same key does not count as set.
	 */
	public static final String VALUE_TRUE = "true";
	public static final String VALUE_FALSE = "false";
	public static final String VALUE_POPMENU_ACTIONSCRIPT = "actionscript";
	public static final String VALUE_POPMENU_POPUPBUTTON = "popupbutton";

	public static final String VALUE_TOOLBAR_SELECTBUTTON = "toolbar.selectbutton";

	public static final Object VALUE_TAB_LEFT = "Button.tabpane.left";
	public static final Object VALUE_TAB_RIGHT = "Button.tabpane.right";

	public static final String VALUE_REGULAR = "regular";
	public static final String VALUE_SMALL = "small";
	public static final String VALUE_MINI = "mini";
	public static final String VALUE_FREE = "free";
	public static final String VALUE_NO_SHADOW = "noshadow";
	public static final String VALUE_DEFAULT_BUTTON = "value_default_button";



	/**
	 * String UI property name for the size variant of a component
	 */
	public static final String UI_JCOMPONENT_SIZEVARIANT = "JComponent.sizeVariant";
	/**
	 * String UI property name to the border look toolbar JComponent can have this value "true"
	 */
	public static final String UI_JCOMPONENT_TOOLBAR = "JComponent.toolbar";
	/**
	 * String UI property name for the button type
	 */
	public static final String UI_JBUTTON_BUTTONTYPE = "JButton.buttonType";
	/**
	 * String UI property name for the segment position of a button
	 */
	public static final String UI_JBUTTON_SEGMENTED_POSITION = "JButton.segmentPosition";
	/**
	 * String UI property name for the selected background of a button
	 */
	public static final String UI_JBUTTON_SELECTED_BACKGROUND = "Button.selectedBackground";

	/**
	 * String UI property name for a transparent textured button
	 */
	public static final String UI_JBUTTON_TRANSPARENT = "JButton.texturedTransparent";
	/**
	 * String UI property name to ignore a component in the toolbar
	 */
	public static final String UI_ZENLATRO_TOOLBAR_IGNORE = "Zenlatro.Toolbar.ignore";

	/**
	 * String UI property name for the shadow of a component
	 */
	public static final String UI_JCOMPONENT_SHADOW = "JComponent.shadow";


	public static final String UI_JCOMBO_BUTTONTYPE = "JCombo.buttonType";


	public static final String UI_POPUP_POPMENU_TYPE = "Popup.popmenuType";


	public static final String UI_TREE_SELECTION_FLAT = "Tree.selection.flat";


	public static final Object UI_ALWAYS_ON_TOP = "always.on.top";


	public static final String UI_TEXTFIELD_NO_FRAME = "textfield.no_frame";


	public static final String UI_RESIZE_WITH_LAYOUT = "ui.resize.with.layout";



	/**
	 * Color in toolbar wenn button selected
	 */
	public static final String PROP_BUTTON_TOOLBAR_SELECT_COLOR = "Button.toolbar.select.color";
	/**
	 * Color in toolbar wenn button unselected
	 */
	public static final String PROP_BUTTON_TOOLBAR_UNSELECT_COLOR = "Button.toolbar.unselect.color";

	/** button background */
	public static final String PROP_NO_BACKGROUND = "Button.no.background";
	/** button bild regular **/
	public static final String PROP_BUTTON_IMAGE_REGULAR = "Button.image.regular";
	/** button bild hoover **/
	public static final String PROP_BUTTON_IMAGE_HOOVER = "Button.image.hoover";
	/** button bild pressed **/
	public static final String PROP_BUTTON_IMAGE_PRESSED = "Button.image.pressed";
	/** button bild disabled **/
	public static final String PROP_BUTTON_IMAGE_DISABLED = "Button.image.disabled";

	/** button default offen **/
	public static final String PROP_BUTTON_IMAGE_DEFAULT_1 = "Button.image.default.1";

	/** button default geschlossen **/
	public static final String PROP_BUTTON_IMAGE_DEFAULT_2 = "Button.image.default.2";

	/** button focus regular **/
	public static final String PROP_BUTTON_IMAGE_FOCUS = "Button.image.focus";

	/** buttons insets in bildern **/
	public static final String PROP_BUTTON_IMAGE_INSETS = "Button.image.insets";

	/** Button im default Modas Zeit zwischen Wechsel der Grafiken in Millisekunden. */
	public static final String PROP_BUTTON_IMAGE_DEFAULT_TIME = "Button.image.default.time";

	/** Minimale Breite eines Buttons. */
	public static final String PROP_BUTTON_MIN_WIDTH = "Button.width.min";

	/** Helpbutton bild regular **/
	public static final String PROP_HELPBUTTON_IMAGE_REGULAR = "Helpbutton.image.regular";
	/** Helpbutton bild hoover **/
	public static final String PROP_HELPBUTTON_IMAGE_HOOVER = "Helpbutton.image.hoover";
	/** Helpbutton bild pressed **/
	public static final String PROP_HELPBUTTON_IMAGE_PRESSED = "Helpbutton.image.pressed";
	/** Helpbutton bild disabled **/
	public static final String PROP_HELPBUTTON_IMAGE_DISABLED = "Helpbutton.image.disabled";

	/** Helpbutton insets in bildern **/
	public static final String PROP_HELPBUTTON_IMAGE_INSETS = "Helpbutton.image.insets";

	/** Texturedbutton links bild regular **/
	public static final String PROP_TEXTURED_BUTTON_IMAGE_LEFT_REGULAR = "Texturedbutton.image.left.regular";
	/** Texturedbutton links bild pressed **/
	public static final String PROP_TEXTURED_BUTTON_IMAGE_LEFT_PRESSED = "Texturedbutton.image.left.pressed";
	/** Texturedbutton links bild disabled **/
	public static final String PROP_TEXTURED_BUTTON_IMAGE_LEFT_DISABLED = "Texturedbutton.image.left.disabled";
	/** Texturedbutton links bild selected **/
	public static final String PROP_TEXTURED_BUTTON_IMAGE_LEFT_SELECTED = "Texturedbutton.image.left.selected";

	/** Texturedbutton links insets in bildern **/
	public static final String PROP_TEXTURED_BUTTON_IMAGE_LEFT_INSETS = "Texturedbutton.image.left.insets";



	/** Texturedbutton mitte bild regular **/
	public static final String PROP_TEXTURED_BUTTON_IMAGE_MIDDLE_REGULAR = "Texturedbutton.image.middle.regular";
	/** Texturedbutton mitte bild pressed **/
	public static final String PROP_TEXTURED_BUTTON_IMAGE_MIDDLE_PRESSED = "Texturedbutton.image.middle.pressed";
	/** Texturedbutton mitte bild disabled **/
	public static final String PROP_TEXTURED_BUTTON_IMAGE_MIDDLE_DISABLED = "Texturedbutton.image.middle.disabled";
	/** Texturedbutton mitte bild selected **/
	public static final String PROP_TEXTURED_BUTTON_IMAGE_MIDDLE_SELECTED = "Texturedbutton.image.middle.selected";

	/** Texturedbutton mitte insets in bildern **/
	public static final String PROP_TEXTURED_BUTTON_IMAGE_MIDDLE_INSETS = "Texturedbutton.image.middle.insets";

	/** Texturedbutton rechts bild regular **/
	public static final String PROP_TEXTURED_BUTTON_IMAGE_RIGHT_REGULAR = "Texturedbutton.image.right.regular";
	/** Texturedbutton rechts bild pressed **/
	public static final String PROP_TEXTURED_BUTTON_IMAGE_RIGHT_PRESSED = "Texturedbutton.image.right.pressed";
	/** Texturedbutton rechts bild disabled **/
	public static final String PROP_TEXTURED_BUTTON_IMAGE_RIGHT_DISABLED = "Texturedbutton.image.right.disabled";
	/** Texturedbutton rechts bild selected **/
	public static final String PROP_TEXTURED_BUTTON_IMAGE_RIGHT_SELECTED = "Texturedbutton.image.right.selected";

	/** Texturedbutton rechts insets in bildern **/
	public static final String PROP_TEXTURED_BUTTON_IMAGE_RIGHT_INSETS = "Texturedbutton.image.right.insets";

	/** Texturedbutton einzeln bild regular **/
	public static final String PROP_TEXTURED_BUTTON_IMAGE_REGULAR = "Texturedbutton.image.regular";
	/** Texturedbutton einzeln bild regular mouse hoover **/
	public static final String PROP_TEXTURED_BUTTON_IMAGE_REGULAR_HOOVER = "Texturedbutton.image.regular.hoover";
	/** Texturedbutton einzeln bild selected mouse hoover **/
	public static final String PROP_TEXTURED_BUTTON_IMAGE_SELECTED_HOOVER = "Texturedbutton.image.selected.hoover";
	/** Texturedbutton einzeln bild pressed **/
	public static final String PROP_TEXTURED_BUTTON_IMAGE_PRESSED = "Texturedbutton.image.pressed";
	/** Texturedbutton einzeln bild disabled **/
	public static final String PROP_TEXTURED_BUTTON_IMAGE_DISABLED = "Texturedbutton.image.disabled";
	/** Texturedbutton einzeln bild selected **/
	public static final String PROP_TEXTURED_BUTTON_IMAGE_SELECTED = "Texturedbutton.image.selected";

	/** Texturedbutton einzeln insets in bildern **/
	public static final String PROP_TEXTURED_BUTTON_IMAGE_INSETS = "Texturedbutton.image.insets";

	/**
	 * Hintergrundbild einer toolbar wenn der Button toolbar.selectbutton gesetzt ist und selected
	 * true hat
	 */
	public static final String PROP_BACKGROUND_TOOLBAR_SELECTED_IMAGE = "Background.image.toolbar.selected";

	public static final String PROP_BACKGROUND_TOOLBAR_SELECTED_INSETS = "Background.image.toolbar.selected.insets";

	/** startmaskenbutton bild regular **/
	public static final String PROP_MAINPANEL_STARTBUTTON_IMAGE_REGULAR = "Button.mainpanel.image.regular";
	/** startmaskenbutton bild pressed **/
	public static final String PROP_MAINPANEL_STARTBUTTON_IMAGE_PRESSED = "Button.mainpanel.image.pressed";
	/** startmaskenbutton bild disabled **/
	public static final String PROP_MAINPANEL_STARTBUTTON_IMAGE_DISABLED = "Button.mainpanel.image.disabled";
	/** startmaskenbutton bild hoover **/
	public static final String PROP_MAINPANEL_STARTBUTTON_IMAGE_HOOVER = "Button.mainpanel.image.hoover";
	/** startmaskenbutton insets in bildern **/
	public static final String PROP_MAINPANEL_STARTBUTTON_INSETS = "Button.mainpanel.insets";

	/** Pulslabel Bild Frage **/
	public static final String PROP_PULSELABEL_MESSAGEDIALOG_QUESTION_1 = "Pulselabel.messagedialog.question1";
	/** Pulslabel Bild Info **/
	public static final String PROP_PULSELABEL_MESSAGEDIALOG_INFO_1 = "Pulselabel.messagedialog.info1";
	/** Pulslabel Bild Warnung **/
	public static final String PROP_PULSELABEL_MESSAGEDIALOG_WARNING_1 = "Pulselabel.messagedialog.warning1";
	/** Pulslabel Bild dringende Warnung **/
	public static final String PROP_PULSELABEL_MESSAGEDIALOG_URGENT_WARNING_1 = "Pulselabel.messagedialog.urgentwarning1";
	/** Pulslabel Bild Fehler **/
	public static final String PROP_PULSELABEL_MESSAGEDIALOG_ERROR_1 = "Pulselabel.messagedialog.error1";

	public static final String PROP_ACTIONLIST_SELECTION_BACKGROUND_INACTIVE_COLOR = "Actionlist.selection.background.inactive.color";
	public static final String PROP_ACTIONLIST_SELECTION_BACKGROUND_ACTIVE_COLOR = "Actionlist.selection.background.active.color";
	public static final String PROP_POST_SELECTION_ACTIVE_COLOR = "Post.selection.active.color";
	public static final String PROP_POST_ALTERNATE_COLOR = "Post.alternate.color";

	/**
	 * These frame and shadow keys are used as client property keys by SetComponentFrameColor,
	 * SetComponentShadowColor and SetComponentInToolbar. Nothing in this class puts them into the
	 * shared map.
	 */
	public static final String PROP_ACTIVE_COMP_TOP_FRAME_COLOR = "Active.comp.top.frame.color";
	public static final String PROP_ACTIVE_COMP_BOTTOM_FRAME_COLOR = "Active.comp.bottom.frame.color";

	public static final String PROP_INACTIVE_COMP_TOP_FRAME_COLOR = "Inactive.comp.top.frame.color";
	public static final String PROP_INACTIVE_COMP_BOTTOM_FRAME_COLOR = "Inactive.comp.bottom.frame.color";

	public static final String PROP_ACTIVE_COMP_SHADOW_COLOR = "Active.comp.shadow.color";
	public static final String PROP_INACTIVE_COMP_SHADOW_COLOR = "Inactive.comp.shodow.color";

	public static final String PROP_HIDE_TOOLBAR_BOTTOMLINE = "Hide.toolbar.bottomline";

	/**
	 * Fraction and gradient keys come in pairs: a float array of stop positions and a Color array.
	 * The Init methods below fill every pair with arrays of equal length, but the map itself does
	 * not check this.
	 */
	public static final String PROP_TOOLBAR_SELECTION_BACKGROUND_FRACTION = "Toolbar.selection.background.fraction";
	public static final String PROP_TOOLBAR_SELECTION_BACKGROUND_GRADIENT = "Toolbar.selection.background.gradient";
	public static final String PROP_TOOLBAR_SELECTION_BACKGROUND_BORDER1_FRACTION = "Toolbar.selection.background.border1.fraction";
	public static final String PROP_TOOLBAR_SELECTION_BACKGROUND_BORDER1_GRADIENT = "Toolbar.selection.background.border1.gradient";
	public static final String PROP_TOOLBAR_SELECTION_BACKGROUND_BORDER2_FRACTION = "Tooblar.selection.background.border2.fraction";
	public static final String PROP_TOOLBAR_SELECTION_BACKGROUND_BORDER2_GRADIENT = "Toolbar.selection.background.border2.gradient";

	public static final String PROP_ACTIVE_TITELPANE_TOP_COLOR = "Active.titelpane.top.color";
	public static final String PROP_ACTIVE_TITELPANE_BOTTOM_COLOR = "Active.titelpane.bottom.color";
	public static final String PROP_INACTIVE_TITELPANE_TOP_COLOR = "Inactive.titelpane.top.color";
	public static final String PROP_INACTIVE_TITELPANE_BOTTOM_COLOR = "Inactive.titelpane.bottom.color";

	public static final String PROP_ACTIVE_TITELPANE_TOPLINE_COLOR = "Active.titelpane.topline.color";
	public static final String PROP_INACTIVE_TITELPANE_TOPLINE_COLOR = "Inactive.titelpane.topline.color";


	public static final String PROP_TABLEHEADER_ENABLED_FRACTION = "Table.enabled.fraction";
	public static final String PROP_TABLEHEADER_ENABLED_GRADIENT = "Table.enabled.gradient";
	public static final String PROP_TABLEHEADER_DISABLED_FRACTION = "Table.disabled.fraction";
	public static final String PROP_TABLEHEADER_DISABLED_GRADIENT = "Table.disabled.gradient";
	public static final String PROP_TABLEHEADER_HOOVER_FRACTION = "Table.hoover.fraction";
	public static final String PROP_TABLEHEADER_HOOVER_GRADIENT = "Table.hoover.gradient";
	public static final String PROP_TABLEHEADER_SORT_FRACTION = "Table.sort.fraction";
	public static final String PROP_TABLEHEADER_SORT_GRADIENT = "Table.sort.gradient";
	public static final String PROP_TABLEHEADER_ENABLED_LIGHTCOLOR = "Table.enabled.lightcolor";
	public static final String PROP_TABLEHEADER_ENABLED_DARKCOLOR = "Table.enabled.darkcolor";
	public static final String PROP_TABLEHEADER_DISABLED_LIGHTCOLOR = "Table.disabled.lightcolor";
	public static final String PROP_TABLEHEADER_DISABLED_DARKCOLOR = "Table.disabled.darkcolor";
	public static final String PROP_TABLEHEADER_HOOVER_LIGHTCOLOR = "Table.hoover.lightcolor";
	public static final String PROP_TABLEHEADER_HOOVER_DARKCOLOR = "Table.hoover.darkcolor";
	public static final String PROP_TABLEHEADER_SORT_LIGHTCOLOR = "Table.sort.lightcolor";
	public static final String PROP_TABLEHEADER_SORT_DARKCOLOR = "Table.sort.darkcolor";

	/**
	 * Filled by InitAdoluxColors. InitMainPanel puts the same values as colors 1 and 3 under its
	 * own gradient keys.
	 */
	public static final String PROP_ZENLATRO_COLOR_1 = "Zenlatro.color.1";
	public static final String PROP_ZENLATRO_COLOR_2 = "Zenlatro.color.2";
	public static final String PROP_ZENLATRO_COLOR_3 = "Zenlatro.color.3";
	public static final String PROP_ZENLATRO_COLOR_10 = "Zenlatro.color.10";

	/** mainpanel gradient color dark */
	public static final String PROP_MAINPANEL_GRADIENT_DARK_COLOR = "Mainpanel.gradient.dark.color";
	/** mainpanel gradient color light */
	public static final String PROP_MAINPANEL_GRADIENT_LIGHT_COLOR = "Mainpanel.gradient.light.color";
	/** mainpanel font color */
	public static final String PROP_MAINPANEL_FONT_COLOR = "Mainpanel.font.color";

	/**
	 * Dialog Warntext - Farbe
	 */
	public static final String PROP_DIALOG_WARNING_TEXTCOLOR = "Dialog.warning.text.color";

	/** dialog background color */
	public static final String PROP_DIALOG_BACKGROUND_COLOR = "Dialog.background.color";
	/** dialog background color dark */
	public static final String PROP_DIALOG_BACKGROUND_DARK_COLOR = "Dialog.background.dark.color";
	/** wizard background color */
	public static final String PROP_WIZARD_BACKGROUND_COLOR = "Wizard.background.color";
	/** wizard background color dark */
	public static final String PROP_WIZARD_BACKGROUND_DARK_COLOR = "Wizard.background.dark.color";

	/** messagedialog background color */
	public static final String PROP_MESSAGEDIALOG_BACKGROUND_COLOR = "Messagedialog.background.color";
	/** messagedialog background color dark */
	public static final String PROP_MESSAGEDIALOG_BACKGROUND_DARK_COLOR = "Messagedialog.background.dark.color";

	/** printdialog background color */
	public static final String PROP_PRINTDIALOG_BACKGROUND_COLOR = "Printdialog.background.color";
	/** printdialog shadow color */
	public static final String PROP_PRINTDIALOG_SHADOW_COLOR = "Printdialog.shadow.color";

	/** popup background color */
	public static final String PROP_POPUP_BACKGROUND_COLOR = "Popup.background.color";
	public static final String PROP_POPUP_FORERGROUND_COLOR = "Popup.foreground.color";
	/** popup border color */
	public static final String PROP_POPUP_BORDER_COLOR = "Popup.border.color";

	/** divider handle color */
	public static final String PROP_DIVIDER_HANDLE_COLOR = "Dialog.divider.handle.color";

	/**
	 * Each delay switch holds the string "true" or "false", and its fade times are stored as
	 * Integer. CheckGraphicCapacity runs last in Init and overwrites the actionscript and
	 * popbutton switches with "false", so after Init only the tooltip switch is "true".
	 */
	public static final String PROP_POPUP_TOOLTIP_DELAY = "Popup.tooltip.delay";
	public static final String PROP_POPUP_TOOLTIP_DELAY_FADIN_TIME = "Popup.tooltip.delay.fadin.time";
	public static final String PROP_POPUP_TOOLTIP_DELAY_FADEOUT_TIME = "Popup.tooltip.delay.fadeout.time";

	public static final String PROP_POPUP_ACTIONSCRIPT_DELAY = "Popup.tooltip.actionscript.delay";
	public static final String PROP_POPUP_ACTIONSCRIPT_DELAY_FADEIN_TIME = "Popup.tooltip.actionscript.delay.fadin.time";
	public static final String PROP_POPUP_ACTIONSCRIPT_DELAY_FADEOUT_TIME = "Popup.tooltip.actionscript.delay.fadout.time";

	public static final String PROP_POPUP_POPBUTTON_DELAY = "Popup.tooltip.popbutton.delay";
	public static final String PROP_POPUP_POPBUTTON_DELAY_FADIN_TIME = "Popup.tooltip.popbutton.delay.fadin.time";
	public static final String PROP_POPUP_POPBUTTON_DELAY_FADOUT_TIME = "Popup.tooltip.popbutton.delay.fadout.time";


	public static final String PROP_VALIDATOR_WARNING_COMPONENT = "Validator.warning.component";
	public static final String PROP_VALIDATOR_WARNING_TAB = "Validator.warning.tab";
	public static final String PROP_VALIDATOR_WARNING_SMALL = "Validator.warning.small";
	public static final String PROP_VALIDATOR_WARNING_UP = "Validator.warning.up";
	public static final String PROP_VALIDATOR_WARNING_DOWN = "Validator.warning.down";

	/**
	 * InitSwingWizard stores these as Icon, so they must be read with GetPropertyIcon;
	 * GetPropertyImage would throw ClassCastException on them.
	 */
	public static final String PROP_WIZARD_PAGE_OK = "Wizard.page.ok";
	public static final String PROP_WIZARD_PAGE_FAILED = "Wizard.page.failed";
	public static final String PROP_WIZARD_PAGE_OTHER = "Wizard.page.other";


	/**
	 * Only the background and border colors are put in this class. Foreground and font are never
	 * put here, so GetProperty returns null for them unless other code puts them.
	 */
	public static final String PROP_TOOLTIP_BORDER_COLOR = "Tooltip.border.color";
	public static final String PROP_TOOLTIP_BACKGROUND_COLOR = "Tooltip.background.color";
	public static final String PROP_TOOLTIP_FOREGROUND_COLOR = "Tooltip.foreground.color";
	public static final String PROP_TOOLTIP_BACKGROUND_FONT = "Tooltip.font";

	/**
	 * Tab images are stored as BufferedImage, while the arrow keys further down hold Icons from
	 * ReadIcon. Each kind needs its matching typed getter.
	 */
	public static final String PROP_TAB_MIDDLE_IMAGE = "TabbedPane.image.middle";
	public static final String PROP_TAB_FIRST_IMAGE = "TabbedPane.image.first";
	public static final String PROP_TAB_LAST_IMAGE = "TabbedPane.image.last";
	public static final String PROP_TAB_SINGLE_IMAGE = "TabbedPane.image.single";

	public static final String PROP_TAB_MIDDLE_IMAGE_SELECTED = "TabbedPane.image.middle.selected";
	public static final String PROP_TAB_FIRST_IMAGE_SELECTED = "TabbedPane.image.first.selected";
	public static final String PROP_TAB_LAST_IMAGE_SELECTED = "TabbedPane.image.last.selected";
	public static final String PROP_TAB_SINGLE_IMAGE_SELECTED = "TabbedPane.image.single.selected";

	public static final String PROP_TAB_MIDDLE_IMAGE_DISABLED = "TabbedPane.image.middle.disabled";
	public static final String PROP_TAB_FIRST_IMAGE_DISABLED = "TabbedPane.image.first.disabled";
	public static final String PROP_TAB_LAST_IMAGE_DISABLED = "TabbedPane.image.last.disabled";
	public static final String PROP_TAB_SINGLE_IMAGE_DISABLED = "TabbedPane.image.single.disabled";

	public static final String PROP_TAB_MIDDLE_INSETS = "TabbedPane.insets.middle";
	public static final String PROP_TAB_FIRST_INSETS = "TabbedPane.insets.first";
	public static final String PROP_TAB_LAST_INSETS = "TabbedPane.insets.last";
	public static final String PROP_TAB_SINGLE_INSETS = "TabbedPane.insets.single";

	public static final String PROP_TAB_LEFT_ICON = "TabbedPane.image.right.arrow";
	public static final String PROP_TAB_RIGHT_ICON = "TabbedPane.image.left.arrow";
	public static final String PROP_TAB_LEFT_PRESSED_ICON = "TabbedPane.image.right.pressed.arrow";
	public static final String PROP_TAB_RIGHT_PRESSED_ICON = "TabbedPane.image.left.pressed.arrow";

	/** Nicht graue, Text auf deaktivierte colorierte Background - Farbe */
	public static final String PROP_TEXT_DISABLED = "Text.disabled";

	public static final String PROP_KALENDER_FREMD_SELECTED_BACKGROUND_COLOR = "Kalender.fremd.selected.background.color";
	public static final String PROP_KALENDER_FREMD_RAND_COLOR = "Kalender.fremd.rand.color";
	public static final String PROP_KALENDER_FREMD_SELECTED_RAND_COLOR = "Kalender.fremd.selected.rand.color";
	public static final String PROP_KALENDER_FREMD_SCHRAFFUR_COLOR = "Kalender.fremd.schraffur.color";
	public static final String PROP_KALENDER_FREMD_SELECTED_SCHRAFFUR_COLOR = "Kalender.fremd.selected.schraffur.color";
	public static final String PROP_KALENDER_SELECTED_TITELFONT_COLOR = "Kalender.selected.titelfont.color";
	public static final String PROP_KALENDER_SELECTED_FREMD_TITELFONT_COLOR = "Kalender.fremd.selected.titelfont.color";
	public static final String PROP_KALENDER_TITELFONT_COLOR = "Kalender.titelfont.color";
	public static final String PROP_KALENDER_FREMD_TITELFONT_COLOR = "Kalender.fremd.titelfont.color";
	public static final String PROP_KALENDER_SHADOW_COLOR = "Kalender.shadow.color";


	/**
	 * Client Property Schluessel fuer Nimbus Overrides.
	 */
	public static final Object LAZY_PAINTER_OVERRIDE = "Nimbus.Overrides";

	/**
	 * Both InitTexturedButton and InitNewButtonStyle write these keys, and whichever runs last
	 * decides the value.
	 */
	public static final String PROP_TEXTURE_ENABLED_BUTTON_GRADIENT = "Button.texture.enabled.gradient";
	public static final String PROP_TEXTURE_DISABLED_BUTTON_GRADIENT = "Button.texture.disabled.gradient";
	public static final String PROP_TEXTURE_HOOVER_BUTTON_GRADIENT = "Button.texture.hoover.gradient";
	public static final String PROP_TEXTURE_PRESSED_BUTTON_GRADIENT = "Button.texture.pressed.gradient";
	public static final String PROP_TEXTURE_SELECTED_BUTTON_GRADIENT = "Button.texture.selected.gradient";

	public static final String PROP_TEXTURE_ENABLED_BUTTON_FRACTION = "Button.texture.enabled.fraction";
	public static final String PROP_TEXTURE_DISABLED_BUTTON_FRACTION = "Button.texture.disabled.fraction";
	public static final String PROP_TEXTURE_HOOVER_BUTTON_FRACTION = "Button.texture.hoover.fraction";
	public static final String PROP_TEXTURE_PRESSED_BUTTON_FRACTION = "Button.texture.pressed.fraction";
	public static final String PROP_TEXTURE_SELECTED_BUTTON_FRACTION = "Button.texture.selected.fraction";


	public static final String PROP_ADV_ENABLED_BUTTON_GRADIENT = "Button.adv.enabled.gradient";
	public static final String PROP_ADV_DEFAULT1_BUTTON_GRADIENT = "Button.adv.default1.gradient";
	public static final String PROP_ADV_DEFAULT2_BUTTON_GRADIENT = "Button.adv.default2.gradient";
	public static final String PROP_ADV_DISABLED_BUTTON_GRADIENT = "Button.adv.disabled.gradient";
	public static final String PROP_ADV_HOOVER_BUTTON_GRADIENT = "Button.adv.hoover.gradient";
	public static final String PROP_ADV_PRESSED_BUTTON_GRADIENT = "Button.adv.pressed.gradient";

	public static final String PROP_ADV_ENABLED_BUTTON_FRACTION = "Button.adv.enabled.fraction";
	public static final String PROP_ADV_DEFAULT1_BUTTON_FRACTION = "Button.adv.default1.fraction";
	public static final String PROP_ADV_DEFAULT2_BUTTON_FRACTION = "Button.adv.default2.fraction";
	public static final String PROP_ADV_DISABLED_BUTTON_FRACTION = "Button.adv.disabled.fraction";
	public static final String PROP_ADV_HOOVER_BUTTON_FRACTION = "Button.adv.hoover.fraction";
	public static final String PROP_ADV_PRESSED_BUTTON_FRACTION = "Button.adv.pressed.fraction";

	/**
	 * Both InitToolbarButton and InitNewButtonStyle write these toolbar button keys, and whichever
	 * runs last decides the value.
	 */
	public static final String PROP_TOOLBAR_ENABLED_BUTTON_GRADIENT = "Button.toolbar.enabled.gradient";
	public static final String PROP_TOOLBAR_DISABLED_BUTTON_GRADIENT = "Button.toolbar.disabled.gradient";
	public static final String PROP_TOOLBAR_HOOVER_BUTTON_GRADIENT = "Button.toolbar.hoover.gradient";
	public static final String PROP_TOOLBAR_PRESSED_BUTTON_GRADIENT = "Button.toolbar.pressed.gradient";
	public static final String PROP_TOOLBAR_SELECTED_BUTTON_GRADIENT = "Button.toolbar.selected.gradient";

	public static final String PROP_TOOLBAR_ENABLED_BUTTON_FRACTION = "Button.toolbar.enabled.fraction";
	public static final String PROP_TOOLBAR_DISABLED_BUTTON_FRACTION = "Button.toolbar.disabled.fraction";
	public static final String PROP_TOOLBAR_HOOVER_BUTTON_FRACTION = "Button.toolbar.hoover.fraction";
	public static final String PROP_TOOLBAR_PRESSED_BUTTON_FRACTION = "Button.toolbar.pressed.fraction";
	public static final String PROP_TOOLBAR_SELECTED_BUTTON_FRACTION = "Button.toolbar.selected.fraction";


	public static final String PROP_FIRST_FOCUS = "Comp.first.focus";


	/**
	 * Within each part, all states share one set of seven stop positions: one set for the content
	 * and one for the arrow button. The states therefore differ only in their colors.
	 */
	public static final String PROP_COMBO_ENABLED_ARROWBUTTON_GRADIENT = "Combo.enabled.arrowbutton.gradient";
	public static final String PROP_COMBO_ENABLED_ARROWBUTTON_FRACTION = "Combo.enabled.arrowbutton.fraction";

	public static final String PROP_COMBO_ENABLED_ARROWBUTTON_FRAME_GRADIENT = "Combo.enabled.arrowbutton.frame.gradient";
	public static final String PROP_COMBO_ENABLED_ARROWBUTTON_FRAME_FRACTION = "Combo.enabled.arrowbutton.frame.fraction";

	public static final String PROP_COMBO_HOOVER_ARROWBUTTON_GRADIENT = "Combo.hoover.arrowbutton.gradient";
	public static final String PROP_COMBO_HOOVER_ARROWBUTTON_FRACTION = "Combo.hoover.arrowbutton.fraction";
	public static final String PROP_COMBO_HOOVER_ARROWBUTTON_FRAME_GRADIENT = "Combo.hoover.arrowbutton.frame.gradient";
	public static final String PROP_COMBO_HOOVER_ARROWBUTTON_FRAME_FRACTION = "Combo.hoover.arrowbutton.frame.fraction";

	public static final String PROP_COMBO_PRESSED_ARROWBUTTON_GRADIENT = "Combo.pressed.arrowbutton.gradient";
	public static final String PROP_COMBO_PRESSED_ARROWBUTTON_FRACTION = "Combo.pressed.arrowbutton.fraction";
	public static final String PROP_COMBO_PRESSED_ARROWBUTTON_FRAME_GRADIENT = "Combo.pressed.arrowbutton.frame.gradient";
	public static final String PROP_COMBO_PRESSED_ARROWBUTTON_FRAME_FRACTION = "Combo.pressed.arrowbutton.frame.fraction";

	public static final String PROP_COMBO_DISABLED_ARROWBUTTON_GRADIENT = "Combo.disabled.arrowbutton.gradient";
	public static final String PROP_COMBO_DISABLED_ARROWBUTTON_FRACTION = "Combo.disabled.arrowbutton.fraction";
	public static final String PROP_COMBO_DISABLED_ARROWBUTTON_FRAME_GRADIENT = "Combo.disabled.arrowbutton.frame.gradient";
	public static final String PROP_COMBO_DISABLED_ARROWBUTTON_FRAME_FRACTION = "Combo.disabled.arrowbutton.frame.fraction";


	public static final String PROP_COMBO_ENABLED_CONTENT_GRADIENT = "Combo.enabled.content.gradient";
	public static final String PROP_COMBO_ENABLED_CONTENT_FRACTION = "Combo.enabled.content.fraction";
	public static final String PROP_COMBO_ENABLED_CONTENT_FRAME_GRADIENT = "Combo.enabled.content.frame.gradient";
	public static final String PROP_COMBO_ENABLED_CONTENT_FRAME_FRACTION = "Combo.enabled.content.frame.fraction";

	public static final String PROP_COMBO_DISABLED_CONTENT_GRADIENT = "Combo.disabled.content.gradient";
	public static final String PROP_COMBO_DISABLED_CONTENT_FRACTION = "Combo.disabled.content.fraction";
	public static final String PROP_COMBO_DISABLED_CONTENT_FRAME_GRADIENT = "Combo.disabled.content.frame.gradient";
	public static final String PROP_COMBO_DISABLED_CONTENT_FRAME_FRACTION = "Combo.disabled.content.frame.fraction";

	public static final String PROP_COMBO_HOOVER_CONTENT_GRADIENT = "Combo.hoover.content.gradient";
	public static final String PROP_COMBO_HOOVER_CONTENT_FRACTION = "Combo.hoover.content.fraction";
	public static final String PROP_COMBO_HOOVER_CONTENT_FRAME_GRADIENT = "Combo.hoover.content.frame.gradient";
	public static final String PROP_COMBO_HOOVER_CONTENT_FRAME_FRACTION = "Combo.hoover.content.frame.fraction";

	public static final String PROP_COMBO_PRESSED_CONTENT_GRADIENT = "Combo.pressed.content.gradient";
	public static final String PROP_COMBO_PRESSED_CONTENT_FRACTION = "Combo.pressed.content.fraction";
	public static final String PROP_COMBO_PRESSED_CONTENT_FRAME_GRADIENT = "Combo.pressed.content.frame.gradient";
	public static final String PROP_COMBO_PRESSED_CONTENT_FRAME_FRACTION = "Combo.pressed.content.frame.fraction";

	/**
	 * The disabled base line is stored as null, so GetPropertyColor returns null for it, just as
	 * for a key never set.
	 */
	public static final String PROP_COMBO_GRUNDLINIE_ENABLED = "Combo.enabled.grundlinie";
	public static final String PROP_COMBO_GRUNDLINIE_DISABLED = "Combo.disabled.grundlinie";

	public static final String PROP_TEXTFIELD_RIGHT_GAP = "TextField.right.gap";
	public static final String PROP_TEXTFIELD_ENABLED_FRAME_GRADIENT = "Textfield.enabled.frame.gradient";
	public static final String PROP_TEXTFIELD_ENABLED_FRAME_FRACTION = "Textfield.enabled.frame.fraction";
	public static final String PROP_TEXTFIELD_DISABLED_FRAME_GRADIENT = "Textfield.disabled.frame.gradient";
	public static final String PROP_TEXTFIELD_DISABLED_FRAME_FRACTION = "Textfield.disabled.frame.fraction";

	static {
		// MigLayout ohne visuelles Padding
		SwingComponentWrapper.setVisualPaddingEnabled(false);
	}

	/**
	 * Prueft ueber das Feld "scale" des Geraets, ob ein Retina Display (Faktor 2) vorliegt.
	 * 
	 * @param g2
	 * @return
	 */
	public static boolean HasRetinaDisplay(Graphics2D g2) {
		LogHelper.LOG_PERFORMANCE = true;
		LogHelper.StartMillis();
		// Only the device behind this graphics object is inspected. A window on another screen
		// needs a Graphics2D from that screen to be checked.
		GraphicsDevice device = g2.getDeviceConfiguration().getDevice();
		try {
			// getDeclaredField looks only at the runtime class of the device, not at its
			// superclasses. If that class has no field named scale, it throws
			// NoSuchFieldException, which the catch turns into false.
			Field field = device.getClass().getDeclaredField("scale");
			if (field != null) {
				// setAccessible lets a private field be read. Where the runtime's module rules
				// forbid this it throws, and the method again ends in false.
				field.setAccessible(true);
				Object scale = field.get(device);
				// Only an Integer exactly equal to 2 counts. A scale of 1, a Double 2.0 or any
				// other type returns false.
				if (scale instanceof Integer && (Integer) scale == 2) {
					return true;
				}
			}
		} catch (Exception ignore) {

		}
		return false;
	}

	/**
	 * Betriebssystem auslesen.
	 */
	public static void InitOperatingSystem() {
		// os.name is read on every call, but the SIMULATE_WINDOWS switch is checked first and wins
		// over the real name.
		String os_name = System.getProperty("os.name");
		// A forced Windows sets only the general flag, so IsWinXP, IsWin2000 and IsWinNT stay
		// false, and CheckGraphicCapacity keeps the translucency result unchanged.
		if (LocalConfig.GetKey("SIMULATE_WINDOWS").equals("JA")) {
			m_windows = true;
		} else if (os_name.startsWith("Windows")) {
			m_windows = true;
			// The family is matched by prefix, but each version is matched by exact string
			// equality.
			if (os_name.equals("Windows XP")) {
				m_windows_xp = true;
			} else if (os_name.equals("Windows 2000")) {
				m_windows_2000 = true;
			} else if (os_name.equals("Windows NT")) {
				m_windows_nt = true;
			} else if (os_name.equals("Windows VISTA")) {
				m_windows_vista = true;
			} else if (os_name.equals("Windows 7")) {
				m_windows_vista = true;
			} else {
				// Any Windows name not listed above, for example "Windows 10", ends here and sets
				// the Windows 8 flag.
				m_windows_8 = true;
			}
		} else if (os_name.startsWith("Linux")) {
			// Linux is matched by prefix, but both Mac checks need an exact match. Any other name
			// sets no flag at all, and Init then falls through to InitWindows.
			m_linux = true;
		} else if (os_name.equals("Mac")) {
			m_mac = true;
		} else if (os_name.equals("Mac OS X")) {
			m_mac_osx = true;
		}
	}

	/**
	 * Typ des Betriebssystem (OS-X, OSX).
	 * 
	 * @return
	 */
	public static boolean IsMac() {
		// Only the "Mac OS X" flag counts; the plain "Mac" flag never makes this true. HIDE_MAC
		// set to "JA" hides the Mac even on that system, and because the key is read on each call,
		// the platform branch in Init sees its value at that moment.
		return m_mac_osx && !LocalConfig.GetKey("HIDE_MAC").equals("JA");
	}

	/**
	 * Typ des Betriebssystem Version (10.7 / 10.8).
	 * 
	 * @return
	 */
	public static String GetOsVersion() {
		// Returns the raw os.version property without parsing it.
		return System.getProperty("os.version");
	}

	/**
	 * Typ des Betriebssystem Mac OSX Version 10.5.
	 * 
	 * @return
	 */
	public static boolean IsLeopard() {
		// These version checks are delegated to Config; this class keeps no state for them.
		return Config.IsLeopard();
	}

	/**
	 * Typ des Betriebssystem Mac OSX Version 10.7
	 * 
	 * @return
	 */
	public static boolean IsLion() {
		return Config.IsLion();

	}

	/**
	 * Typ des Betriebssystem Mac OSX Version 10.8
	 * 
	 * @return
	 */
	public static boolean IsMountainLion() {
		return Config.IsMountainLion();

	}

	/**
	 * Typ des Betriebssystem Mac OSX Version 10.9
	 * 
	 * @return
	 */
	public static boolean IsMaverick() {
		return Config.IsMaverick();

	}


	/**
	 * Typ des Betriebssystem Mac OSX Version 10.10
	 * 
	 * @return
	 */
	public static boolean IsYosemite() {
		return Config.IsYosemite();

	}

	/**
	 * Typ des Betriebssystem Mac OSX; liefert das Ergebnis von Config.IsMaverick().
	 * 
	 * @return
	 */
	public static boolean IsElCapitan() {
		return Config.IsMaverick();

	}
	
	/**
	 * Typ des Betriebssystem Mac OSX Version 10.15
	 *
	 * @return
	 */
	public static boolean IsCatalina() {
		return Config.IsCatalina();
	}

	/**
	 * Typ des Betriebssystem Mac OSX Version 11.0
	 *
	 * @return
	 */
	public static boolean IsBigSur() {
		return Config.IsBigSur();
	}

	/**
	 * Um zu unterscheiden das man MenuBar verwendet
	 * 
	 * @return
	 */
	public static boolean IsMacMenu() {
		// Fixed to false, so any check on this method always takes the non-menu-bar path.
		return false;
	}

	/**
	 * Typ des Betriebssystem (Windows).
	 * 
	 * @return
	 */
	public static boolean IsWin() {
		// True for a real Windows name, or when SIMULATE_WINDOWS is "JA". It is false before
		// InitOperatingSystem has run.
		return m_windows;
	}

	/**
	 * Typ des Betriebssystem Windows XP.
	 * 
	 * @return
	 */
	public static boolean IsWinXP() {
		return m_windows_xp;
	}

	/**
	 * Typ des Betriebssystem Windows 2000.
	 * 
	 * @return
	 */
	public static boolean IsWin2000() {
		return m_windows_2000;
	}

	/**
	 * Typ des Betriebssystem Windows NT.
	 * 
	 * @return
	 */
	public static boolean IsWinNT() {
		return m_windows_nt;
	}

	/**
	 * Typ des Betriebssystem Windows Vista.
	 * 
	 * @return
	 */
	public static boolean IsWinVista() {
		return m_windows_vista;
	}

	/**
	 * Typ des Betriebssystem Windows 7.
	 * 
	 * @return
	 */
	public static boolean IsWin7() {
		return m_windows_7;
	}

	public static boolean IsWindows8() {
		// Set for each Windows name that matches none of the exact names XP, 2000, NT, VISTA or 7.
		return m_windows_8;
	}

	/**
	 * Typ des Betriebssystem Linux.
	 * 
	 * @return
	 */
	public static boolean IsLinux() {
		return m_linux;
	}

	/**
	 * Einmalige Initialisierung von Betriebssystem, Layout, Properties und LookAndFeel.
	 */
	public static void Init() {
		// Because the flag is set before any step runs, an exception halfway through leaves Init
		// marked as done, and the remaining steps are not retried.
		if (m_is_init) {
			return;
		}
		m_is_init = true;

		// Loaded first because InitOperatingSystem, IsMac and IsTransparence read keys from the
		// local config.
		LocalConfig.LoadConfig();

		// These window decoration defaults affect only frames and dialogs created after this call.
		// InitDefault sets the same two values again.
		JFrame.setDefaultLookAndFeelDecorated(true);
		JDialog.setDefaultLookAndFeelDecorated(true);

		// Must run before the platform branch and before CheckGraphicCapacity, which both read the
		// flags it sets.
		InitOperatingSystem();

		InitDefault();

		InitLayout();

		// InitProperty and InitLookAndFeel fill the map before CheckGraphicCapacity, so the puts
		// in CheckGraphicCapacity have the last word on the keys they share.
		InitProperty();

		InitLookAndFeel();

		// HtmlCalc is started here and shut down again by Exit.
		HtmlCalc.InitView();

		// A Mac with HIDE_MAC set to "JA" gets false from IsMac, IsLinux and IsWin alike, so it
		// ends in InitWindows, just like any unknown system.
		if (IsMac()) {
			InitMac();
		} else if (IsLinux()) {
			InitLinux();
		} else if (IsWin()) {
			InitWindows();
		} else {
			InitWindows();
		}

		// Creates the instance if none exists yet.
		m_swing_basic = SwingBasic.GetSwingBasic();

		ReadConfigColor();

		// Needs a screen: in a headless JVM, getDefaultScreenDevice throws HeadlessException,
		// which escapes Init after m_is_init is already true.
		CheckGraphicCapacity();

	}

	private static void CheckGraphicCapacity() {
		GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
		GraphicsDevice gd = ge.getDefaultScreenDevice();
		GraphicsConfiguration gc = gd.getDefaultConfiguration();
		// TransparenceHelper decides from the default configuration of the default screen only;
		// other screens are not checked.
		m_is_tranparence = TransparenceHelper.CheckTranslucencyCapable(gc);

		// These two puts replace the "true" values that InitLookAndFeel stored earlier in Init.
		PutProperty(PROP_POPUP_ACTIONSCRIPT_DELAY, VALUE_FALSE);
		PutProperty(PROP_POPUP_POPBUTTON_DELAY, VALUE_FALSE);

		// On XP, 2000 and NT the flag is cleared whatever the helper reported.
		if (IsWin2000() || IsWinXP() || IsWinNT()) {
			m_is_tranparence = false;
		}
	}

	/**
	 * ob der erweiterte Transperenzmodus für Windows oder Max verwendet wird.
	 * 
	 * @return
	 */
	public static boolean IsTransparence() {
		// Both conditions must hold: capability from CheckGraphicCapacity and HIDE_TRANSPARENCE
		// not set to "JA". Before Init the field is false, so this returns false.
		return m_is_tranparence && !LocalConfig.GetKey("HIDE_TRANSPARENCE").equals("JA");
	}

	/**
	 * Gibt das Singleton frei und beendet HtmlCalc.
	 */
	public static void Exit() {
		// ExitSingleton runs only if an instance exists. Afterwards GetSwingBasic makes a fresh
		// instance, while m_is_init stays true.
		if (m_swing_basic != null) {
			m_swing_basic.ExitSingleton();
			m_swing_basic = null;
		}
		// HtmlCalc.Exit runs even when no instance existed.
		HtmlCalc.Exit();
	}

	/**
	 * Bilder, Insets und Zeiten des LookandFeel als Eigenschaft einstellen.
	 */
	private static void InitLookAndFeel() {

		// Each image is loaded once here and shared through the map. A resource that fails to load
		// is logged by ReadImage and stored as null, so painters get null from GetPropertyImage
		// for it.
		PutProperty(PROP_BUTTON_IMAGE_FOCUS, ReadImage(IMAGE_BUTTON_FOCUS));
		PutProperty(PROP_BUTTON_IMAGE_REGULAR, ReadImage(IMAGE_BUTTON_REGULAR));
		PutProperty(PROP_BUTTON_IMAGE_HOOVER, ReadImage(IMAGE_BUTTON_HOOVER));
		PutProperty(PROP_BUTTON_IMAGE_PRESSED, ReadImage(IMAGE_BUTTON_PRESSED));
		PutProperty(PROP_BUTTON_IMAGE_DISABLED, ReadImage(IMAGE_BUTTON_DISABLED));
		PutProperty(PROP_BUTTON_IMAGE_DEFAULT_1, ReadImage(IMAGE_BUTTON_DEFAULT_1));
		PutProperty(PROP_BUTTON_IMAGE_DEFAULT_2, ReadImage(IMAGE_BUTTON_DEFAULT_2));

		PutProperty(PROP_BUTTON_IMAGE_INSETS, new Insets(6, 6, 6, 6));
		// The int literals are boxed and go to the Object overload of PutProperty, so the map
		// holds Integer values that GetPropertyInt can cast. GetPropertyDouble on these keys would
		// throw ClassCastException.
		PutProperty(PROP_BUTTON_IMAGE_DEFAULT_TIME, 1500);
		PutProperty(PROP_BUTTON_MIN_WIDTH, 60);

		PutProperty(PROP_HELPBUTTON_IMAGE_REGULAR, ReadImage(IMAGE_HELPBUTTON_REGULAR));
		PutProperty(PROP_HELPBUTTON_IMAGE_HOOVER, ReadImage(IMAGE_HELPBUTTON_HOOVER));
		PutProperty(PROP_HELPBUTTON_IMAGE_PRESSED, ReadImage(IMAGE_HELPBUTTON_PRESSED));
		PutProperty(PROP_HELPBUTTON_IMAGE_DISABLED, ReadImage(IMAGE_HELPBUTTON_DISABLED));
		PutProperty(PROP_HELPBUTTON_IMAGE_INSETS, new Insets(0, 0, 0, 0));

		PutProperty(PROP_TEXTURED_BUTTON_IMAGE_LEFT_REGULAR, ReadImage(IMAGE_TEXTURED_BUTTON_LEFT_REGULAR));
		PutProperty(PROP_TEXTURED_BUTTON_IMAGE_LEFT_PRESSED, ReadImage(IMAGE_TEXTURED_BUTTON_LEFT_PRESSED));
		PutProperty(PROP_TEXTURED_BUTTON_IMAGE_LEFT_DISABLED, ReadImage(IMAGE_TEXTURED_BUTTON_LEFT_DISABLED));
		PutProperty(PROP_TEXTURED_BUTTON_IMAGE_LEFT_SELECTED, ReadImage(IMAGE_TEXTURED_BUTTON_LEFT_SELECTED));
		// The left, middle and right parts of a segmented textured button each carry their own
		// insets; middle and right share the same values (2, 1, 3, 3).
		PutProperty(PROP_TEXTURED_BUTTON_IMAGE_LEFT_INSETS, new Insets(2, 3, 3, 1));
		PutProperty(PROP_TEXTURED_BUTTON_IMAGE_MIDDLE_REGULAR, ReadImage(IMAGE_TEXTURED_BUTTON_MIDDLE_REGULAR));
		PutProperty(PROP_TEXTURED_BUTTON_IMAGE_MIDDLE_PRESSED, ReadImage(IMAGE_TEXTURED_BUTTON_MIDDLE_PRESSED));
		PutProperty(PROP_TEXTURED_BUTTON_IMAGE_MIDDLE_DISABLED, ReadImage(IMAGE_TEXTURED_BUTTON_MIDDLE_DISABLED));
		PutProperty(PROP_TEXTURED_BUTTON_IMAGE_MIDDLE_SELECTED, ReadImage(IMAGE_TEXTURED_BUTTON_MIDDLE_SELECTED));
		PutProperty(PROP_TEXTURED_BUTTON_IMAGE_MIDDLE_INSETS, new Insets(2, 1, 3, 3));
		PutProperty(PROP_TEXTURED_BUTTON_IMAGE_RIGHT_REGULAR, ReadImage(IMAGE_TEXTURED_BUTTON_RIGHT_REGULAR));
		PutProperty(PROP_TEXTURED_BUTTON_IMAGE_RIGHT_PRESSED, ReadImage(IMAGE_TEXTURED_BUTTON_RIGHT_PRESSED));
		PutProperty(PROP_TEXTURED_BUTTON_IMAGE_RIGHT_DISABLED, ReadImage(IMAGE_TEXTURED_BUTTON_RIGHT_DISABLED));
		PutProperty(PROP_TEXTURED_BUTTON_IMAGE_RIGHT_SELECTED, ReadImage(IMAGE_TEXTURED_BUTTON_RIGHT_SELECTED));
		PutProperty(PROP_TEXTURED_BUTTON_IMAGE_RIGHT_INSETS, new Insets(2, 1, 3, 3));

		PutProperty(PROP_TEXTURED_BUTTON_IMAGE_REGULAR, ReadImage(IMAGE_TEXTURED_BUTTON_REGULAR));
		PutProperty(PROP_TEXTURED_BUTTON_IMAGE_REGULAR_HOOVER, ReadImage(IMAGE_TEXTURED_BUTTON_REGULAR_HOOVER));
		PutProperty(PROP_TEXTURED_BUTTON_IMAGE_PRESSED, ReadImage(IMAGE_TEXTURED_BUTTON_PRESSED));
		PutProperty(PROP_TEXTURED_BUTTON_IMAGE_DISABLED, ReadImage(IMAGE_TEXTURED_BUTTON_DISABLED));
		PutProperty(PROP_TEXTURED_BUTTON_IMAGE_SELECTED, ReadImage(IMAGE_TEXTURED_BUTTON_SELECTED));
		PutProperty(PROP_TEXTURED_BUTTON_IMAGE_SELECTED_HOOVER, ReadImage(IMAGE_TEXTURED_BUTTON_SELECTED_HOOVER));

		PutProperty(PROP_TEXTURED_BUTTON_IMAGE_INSETS, new Insets(3, 3, 3, 3));
		PutProperty(PROP_BACKGROUND_TOOLBAR_SELECTED_IMAGE, ReadImage(IMAGE_BACKGROUND_TOOLBAR_SELECTED));
		PutProperty(PROP_BACKGROUND_TOOLBAR_SELECTED_INSETS, new Insets(1, 3, 1, 3));

		PutProperty(PROP_MAINPANEL_STARTBUTTON_IMAGE_REGULAR, ReadImage(IMAGE_MAINPANEL_STARTBUTTON_REGULAR));
		PutProperty(PROP_MAINPANEL_STARTBUTTON_IMAGE_PRESSED, ReadImage(IMAGE_MAINPANEL_STARTBUTTON_PRESSED));
		PutProperty(PROP_MAINPANEL_STARTBUTTON_IMAGE_DISABLED, ReadImage(IMAGE_MAINPANEL_STARTBUTTON_DISABLED));
		PutProperty(PROP_MAINPANEL_STARTBUTTON_IMAGE_HOOVER, ReadImage(IMAGE_MAINPANEL_STARTBUTTON_HOOVER));
		PutProperty(PROP_MAINPANEL_STARTBUTTON_INSETS, new Insets(8, 8, 8, 8));

		// Verzoegerungen fuer Tooltips und Popups
		PutProperty(PROP_POPUP_TOOLTIP_DELAY, VALUE_TRUE);
		PutProperty(PROP_POPUP_TOOLTIP_DELAY_FADIN_TIME, 900);
		PutProperty(PROP_POPUP_TOOLTIP_DELAY_FADEOUT_TIME, 300);

		// Set to "true" here, but CheckGraphicCapacity runs later in Init and stores "false" for
		// this switch and for the popbutton switch.
		PutProperty(PROP_POPUP_ACTIONSCRIPT_DELAY, VALUE_TRUE);
		PutProperty(PROP_POPUP_ACTIONSCRIPT_DELAY_FADEIN_TIME, 400);
		PutProperty(PROP_POPUP_ACTIONSCRIPT_DELAY_FADEOUT_TIME, 150);

		PutProperty(PROP_POPUP_POPBUTTON_DELAY, VALUE_TRUE);
		PutProperty(PROP_POPUP_POPBUTTON_DELAY_FADIN_TIME, 600);
		PutProperty(PROP_POPUP_POPBUTTON_DELAY_FADOUT_TIME, 400);

		// Tooltip Farben
		PutProperty(PROP_TOOLTIP_BACKGROUND_COLOR, new Color(250, 251, 254));
		PutProperty(PROP_TOOLTIP_BORDER_COLOR, new Color(150, 150, 150));

	}

	/**
	 * Liest ein Bild aus dem Ressourcenpfad in einen Image Frame Buffer.
	 * 
	 * @param path
	 * @return Geladen
	 */
	public static BufferedImage ReadImage(String path) {
		try {
			if (path == null || path.isEmpty()) {
				LogHelper.LogError("SwingBasic.ReadImage: path is empty: " + path);
				return null;
			}
			// The leading slash makes getResource search from the classpath root. A missing
			// resource gives a null URL, ImageIO.read then throws IllegalArgumentException, and
			// the catch logs and returns null. A file that no installed reader can decode makes
			// ImageIO.read return null without an exception.
			return ImageIO.read(SwingBasic.class.getResource(path));
		} catch (Exception ignore) {
			LogHelper.LogError("Lesefehler ----> SwingBasic.ReadImage() " + path);
		}
		return null;
	}

	/**
	 * Liest ein ICON aus dem Ressourcenpfad in einem Icon Frame Buffer.
	 * 
	 * @param path
	 * @return geladen
	 */
	public static Icon ReadIcon(String path) {
		URL imageURL;
		try {
			if (path == null || path.isEmpty()) {
				LogHelper.LogError("SwingBasic.ReadIcon: path is empty: " + path);
				return null;
			}
			// With a leading slash the path is absolute, even though it is resolved through
			// PixmapCache's class. A missing resource gives a null URL, new ImageIcon then throws,
			// and the catch returns the empty icon from PixmapCache; a null or empty path returns
			// null instead. Callers must handle both null and the empty icon.
			imageURL = PixmapCache.class.getResource(path);
			return new ImageIcon(imageURL);
		} catch (Exception ex) {
			System.err.println("SwingBasic.ReadIcon() " + ex.getStackTrace());
			return PixmapCache.GetLeerIcon();
		}
	}

	/**
	 * Singleton Zugriff.
	 * 
	 * @return
	 */
	public static SwingBasic GetSwingBasic() {
		// Created on the first call, and again after Exit has cleared the field. There is no
		// locking around this check.
		if (m_swing_basic == null) {
			m_swing_basic = new SwingBasic();
		}
		return m_swing_basic;
	}

	/**
	 * Default Values diesen JFrames zuweisen.
	 */
	private static void InitDefault() {
		// Same two defaults that Init sets right before InitOperatingSystem. They affect only
		// windows created afterwards.
		JFrame.setDefaultLookAndFeelDecorated(true);
		JDialog.setDefaultLookAndFeelDecorated(true);
	}

	/**
	 * Setzen aller Farben, Gradiants und Bilder der einzelnen Komponenten.
	 */
	private static void InitProperty() {

		// The methods below write disjoint sets of keys, so their order among themselves does not
		// change any value. Methods that run later in Init can still overwrite keys they share.
		InitListView();

		InitToolbar();

		InitBottomBar();

		InitTitelPane();

		InitMessagePane();

		InitAdoluxColors();

		InitMainPanel();

		InitDialog();

		InitMessageDialog();

		InitPrintDialog();

		InitPopup();

		InitDivider();

		InitValidatorImage();

		InitSwingWizard();

		InitTabPane();

		InitTabelle();

		InitKalender();

		InitAdvButton();

		InitTexturedButton();

		InitToolbarButton();

		InitComboBox();

		InitTextfield();

		InitTree();

		InitTooltip();

	}

	private static void InitTooltip() {
		// ToolTipManager.sharedInstance is global to the application, so these millisecond values
		// apply to every tooltip. A tooltip shows after 500 and hides after 5000. Within 1000
		// after leaving a component, the next tooltip appears without the initial delay.
		ToolTipManager tm = ToolTipManager.sharedInstance();
		tm.setInitialDelay(500);// Time delay before popup
		tm.setDismissDelay(5000);// Time to dismiss popup
		tm.setReshowDelay(1000);// Time, same component must wait until popup appears ( else
								// reshow)
	}

	private static void InitTree() {

	}

	/**
	 * Color für Liste.
	 */
	private static void InitListView() {
		// The fourth Color argument is alpha: 220 of 255 leaves the selection slightly
		// see-through. The active list selection and the post selection use the same color.
		PutProperty(PROP_ACTIONLIST_SELECTION_BACKGROUND_ACTIVE_COLOR, new Color(160, 191, 217, 220));
		PutProperty(PROP_ACTIONLIST_SELECTION_BACKGROUND_INACTIVE_COLOR, new Color(190, 205, 218, 220));
		PutProperty(PROP_POST_SELECTION_ACTIVE_COLOR, new Color(160, 191, 217, 220));
		PutProperty(PROP_POST_ALTERNATE_COLOR, new Color(232, 238, 242, 180));
	}

	/**
	 * Toolbar Gradiants.
	 */
	private static void InitToolbar() {

		// Each fraction array here has as many entries as its Color array (3, 3 and 4) and rises
		// from 0.0 to 1.0. BORDER2 has two close middle stops at 0.45 and 0.55 with equal colors,
		// which gives a flat band in the center.
		PutProperty(PROP_TOOLBAR_SELECTION_BACKGROUND_FRACTION, new float[] { 0.0f, 0.5f, 1.0f });
		PutProperty(PROP_TOOLBAR_SELECTION_BACKGROUND_GRADIENT, new Color[] { new Color(125, 125, 125, 75),
				new Color(125, 125, 125, 45), new Color(230, 230, 230, 25) });

		PutProperty(PROP_TOOLBAR_SELECTION_BACKGROUND_BORDER1_FRACTION, new float[] { 0.0f, 0.6f, 1.0f });
		PutProperty(PROP_TOOLBAR_SELECTION_BACKGROUND_BORDER1_GRADIENT,
				new Color[] { new Color(50, 50, 50, 20), new Color(75, 75, 75, 150), new Color(75, 75, 75, 20) });

		PutProperty(PROP_TOOLBAR_SELECTION_BACKGROUND_BORDER2_FRACTION,
				new float[] { 0.0f, 0.45f, 0.55f, 1.0f });
		PutProperty(PROP_TOOLBAR_SELECTION_BACKGROUND_BORDER2_GRADIENT, new Color[] { new Color(100, 100, 100, 10),
				new Color(75, 75, 75, 120), new Color(75, 75, 75, 120), new Color(75, 75, 75, 10) });

	}

	private static void InitBottomBar() {
	}

	/**
	 * Titelleiste Gradiants.
	 */
	private static void InitTitelPane() {

		// Active title colors are darker than inactive ones, for example a top of 212 against 240
		// per channel. Each state gets a top color, a bottom color and a separate top line.
		PutProperty(PROP_ACTIVE_TITELPANE_TOP_COLOR, new Color(212, 212, 212));
		PutProperty(PROP_ACTIVE_TITELPANE_BOTTOM_COLOR, new Color(200, 200, 200));
		PutProperty(PROP_INACTIVE_TITELPANE_TOP_COLOR, new Color(240, 240, 240));
		PutProperty(PROP_INACTIVE_TITELPANE_BOTTOM_COLOR, new Color(233, 233, 233));
		PutProperty(PROP_ACTIVE_TITELPANE_TOPLINE_COLOR, new Color(225, 225, 225));
		PutProperty(PROP_INACTIVE_TITELPANE_TOPLINE_COLOR, new Color(250, 250, 250));

	}

	private static void InitMessagePane() {
	}

	private static void InitAdoluxColors() {
		// Three blues running from dark to light, plus a pale tone as color 10.
		PutProperty(PROP_ZENLATRO_COLOR_1, new Color(40, 72, 113));
		PutProperty(PROP_ZENLATRO_COLOR_2, new Color(62, 100, 160));
		PutProperty(PROP_ZENLATRO_COLOR_3, new Color(112, 154, 208));
		PutProperty(PROP_ZENLATRO_COLOR_10, new Color(201, 209, 237));
	}

	/**
	 * Startmaske Farben.
	 */
	private static void InitMainPanel() {
		// The dark and light gradient ends equal PROP_ZENLATRO_COLOR_1 and PROP_ZENLATRO_COLOR_3
		// by value but are separate Color objects, so putting a new value under one key leaves the
		// other unchanged.
		PutProperty(PROP_MAINPANEL_GRADIENT_DARK_COLOR, new Color(40, 72, 113));
		PutProperty(PROP_MAINPANEL_GRADIENT_LIGHT_COLOR, new Color(112, 154, 208));
		PutProperty(PROP_MAINPANEL_FONT_COLOR, new Color(228, 242, 255));
	}

	/**
	 * Drucken Gradiants.
	 */
	private static void InitPrintDialog() {
		PutProperty(PROP_PRINTDIALOG_BACKGROUND_COLOR, new Color(150, 175, 200));
		PutProperty(PROP_PRINTDIALOG_SHADOW_COLOR, new Color(118, 153, 183));
	}

	/**
	 * Message Gradiants.
	 */
	private static void InitMessageDialog() {
		// The normal and dark backgrounds are both white, so any gradient between them is flat.
		PutProperty(PROP_MESSAGEDIALOG_BACKGROUND_COLOR, new Color(255, 255, 255));
		PutProperty(PROP_MESSAGEDIALOG_BACKGROUND_DARK_COLOR, new Color(255, 255, 255));
	}

	/**
	 * Dialog Gradiants.
	 */
	private static void InitDialog() {
		PutProperty(PROP_DIALOG_BACKGROUND_COLOR, new Color(255, 255, 255));
		// The warning text color (200, 32, 25) is the only non-white value here.
		PutProperty(PROP_DIALOG_WARNING_TEXTCOLOR, new Color(200, 32, 25));
		PutProperty(PROP_DIALOG_BACKGROUND_DARK_COLOR, new Color(255, 255, 255));
	}

	/**
	 * Popup - Gradiants.
	 */
	private static void InitPopup() {

		PutProperty(PROP_POPUP_BACKGROUND_COLOR, new Color(198, 218, 238));
		PutProperty(PROP_POPUP_FORERGROUND_COLOR, Color.black);
		PutProperty(PROP_POPUP_BORDER_COLOR, new Color(144, 144, 144));

	}

	/**
	 * Divider Gradiants.
	 */
	private static void InitDivider() {
		// Alpha 255 makes the handle color fully opaque.
		PutProperty(PROP_DIVIDER_HANDLE_COLOR, new Color(230, 230, 230, 255));
	}

	/**
	 * Validator Bild.
	 */
	private static void InitValidatorImage() {
		PutProperty(PROP_VALIDATOR_WARNING_COMPONENT, ReadImage(IMAGE_VALDIDATE_WARNING_COMPONENT));
		// TAB and DOWN read the same file, each into its own BufferedImage.
		PutProperty(PROP_VALIDATOR_WARNING_TAB, ReadImage(IMAGE_VALDIDATE_WARNING_TAB));
		PutProperty(PROP_VALIDATOR_WARNING_SMALL, ReadImage(IMAGE_VALDIDATE_WARNING_SMALL));
		PutProperty(PROP_VALIDATOR_WARNING_UP, ReadImage(IMAGE_VALDIDATE_WARNING_UP));
		PutProperty(PROP_VALIDATOR_WARNING_DOWN, ReadImage(IMAGE_VALDIDATE_WARNING_DOWN));
	}

	private static void InitSwingWizard() {
		// A missing file yields PixmapCache's empty icon here rather than null, because ReadIcon
		// catches the failure.
		PutProperty(PROP_WIZARD_PAGE_OK, ReadIcon(IMAGE_WIZARD_PAGE_OK));
		PutProperty(PROP_WIZARD_PAGE_FAILED, ReadIcon(IMAGE_WIZARD_PAGE_FAILED));
		PutProperty(PROP_WIZARD_PAGE_OTHER, ReadIcon(IMAGE_WIZARD_PAGE_OTHER));
		PutProperty(PROP_WIZARD_BACKGROUND_COLOR, new Color(255, 255, 255));
		PutProperty(PROP_WIZARD_BACKGROUND_DARK_COLOR, new Color(255, 255, 255));
	}

	/**
	 * Setzen der Tabdarstellung
	 */
	private static void InitTabPane() {
		// Four tab positions times three states are loaded as BufferedImage from literal paths. A
		// load failure leaves null under that key.
		PutProperty(PROP_TAB_FIRST_IMAGE, ReadImage("/de/zenlatro/richclient/images/tabbed_pane_first.png"));
		PutProperty(PROP_TAB_LAST_IMAGE, ReadImage("/de/zenlatro/richclient/images/tabbed_pane_right.png"));
		PutProperty(PROP_TAB_MIDDLE_IMAGE, ReadImage("/de/zenlatro/richclient/images/tabbed_pane_middle.png"));
		PutProperty(PROP_TAB_SINGLE_IMAGE, ReadImage("/de/zenlatro/richclient/images/tabbed_pane_single.png"));

		PutProperty(PROP_TAB_FIRST_IMAGE_SELECTED,
				ReadImage("/de/zenlatro/richclient/images/tabbed_pane_first_selected.png"));
		PutProperty(PROP_TAB_LAST_IMAGE_SELECTED,
				ReadImage("/de/zenlatro/richclient/images/tabbed_pane_right_selected.png"));
		PutProperty(PROP_TAB_MIDDLE_IMAGE_SELECTED,
				ReadImage("/de/zenlatro/richclient/images/tabbed_pane_middle_selected.png"));
		PutProperty(PROP_TAB_SINGLE_IMAGE_SELECTED,
				ReadImage("/de/zenlatro/richclient/images/tabbed_pane_single_selected.png"));

		PutProperty(PROP_TAB_FIRST_IMAGE_DISABLED,
				ReadImage("/de/zenlatro/richclient/images/tabbed_pane_first_disabled.png"));
		PutProperty(PROP_TAB_LAST_IMAGE_DISABLED,
				ReadImage("/de/zenlatro/richclient/images/tabbed_pane_right_disabled.png"));
		PutProperty(PROP_TAB_MIDDLE_IMAGE_DISABLED,
				ReadImage("/de/zenlatro/richclient/images/tabbed_pane_middle_disabled.png"));
		PutProperty(PROP_TAB_SINGLE_IMAGE_DISABLED,
				ReadImage("/de/zenlatro/richclient/images/tabbed_pane_single_disabled.png"));

		// Top and bottom are 6 for every position. The first tab gets 14 on the left, the last 14
		// on the right, the single tab 14 on both sides, and the middle tab 2 on the left only.
		PutProperty(PROP_TAB_FIRST_INSETS, new Insets(6, 14, 6, 0));
		PutProperty(PROP_TAB_LAST_INSETS, new Insets(6, 1, 6, 14));
		PutProperty(PROP_TAB_MIDDLE_INSETS, new Insets(6, 2, 6, 0));
		PutProperty(PROP_TAB_SINGLE_INSETS, new Insets(6, 14, 6, 14));

		PutProperty(PROP_TAB_LEFT_ICON,
				ReadIcon("/de/zenlatro/richclient/images/tab_left_arrow.png"));
		PutProperty(PROP_TAB_RIGHT_ICON,
				ReadIcon("/de/zenlatro/richclient/images/tab_right_arrow.png"));
		PutProperty(PROP_TAB_LEFT_PRESSED_ICON,
				ReadIcon("/de/zenlatro/richclient/images/tab_left_pressed_arrow.png"));
		PutProperty(PROP_TAB_RIGHT_PRESSED_ICON,
				ReadIcon("/de/zenlatro/richclient/images/tab_right_pressed_arrow.png"));

		// PROP_TEXT_DISABLED is a plain Color and is read with GetPropertyColor.
		PutProperty(PROP_TEXT_DISABLED, new Color(100, 100, 100));

	}

	/**
	 * Color für Kalender.
	 */
	private static void InitKalender() {
		// The hatch and shadow colors carry alpha (100 and 20 of 255), so the background shows
		// through them.
		PutProperty(PROP_KALENDER_FREMD_SELECTED_BACKGROUND_COLOR, new Color(240, 240, 240));
		PutProperty(PROP_KALENDER_FREMD_RAND_COLOR, new Color(150, 150, 150));
		PutProperty(PROP_KALENDER_FREMD_SELECTED_RAND_COLOR, new Color(130, 130, 130));
		PutProperty(PROP_KALENDER_FREMD_SCHRAFFUR_COLOR, new Color(220, 220, 220, 100));
		PutProperty(PROP_KALENDER_FREMD_SELECTED_SCHRAFFUR_COLOR, new Color(210, 210, 210, 100));
		PutProperty(PROP_KALENDER_SELECTED_TITELFONT_COLOR, new Color(245, 245, 245));
		PutProperty(PROP_KALENDER_SELECTED_FREMD_TITELFONT_COLOR, new Color(80, 80, 80));
		PutProperty(PROP_KALENDER_SHADOW_COLOR, new Color(50, 50, 50, 20));

	}

	/**
	 * Tabelleueberschrift Gradiants.
	 */
	private static void InitTabelle() {
		// In the enabled header the first three stops share one color, so it stays flat down to
		// 0.80 and only darkens to (207, 212, 217) at the bottom. The disabled pair is one flat
		// gray.
		PutProperty(PROP_TABLEHEADER_ENABLED_FRACTION, new float[] { 0.00f, 0.15f, 0.80f, 1 });
		PutProperty(PROP_TABLEHEADER_ENABLED_GRADIENT,
				new Color[] { new Color(224, 227, 230), new Color(224, 227, 230), new Color(224, 227, 230),
						new Color(207, 212, 217), });

		PutProperty(PROP_TABLEHEADER_DISABLED_FRACTION, new float[] { 0, 1 });
		PutProperty(PROP_TABLEHEADER_DISABLED_GRADIENT, new Color[] { new Color(240, 240, 240), new Color(240, 240, 240) });

		PutProperty(PROP_TABLEHEADER_HOOVER_FRACTION, new float[] { 0, 0.15f, 0.80f, 1 });
		PutProperty(PROP_TABLEHEADER_HOOVER_GRADIENT,
				new Color[] { new Color(221, 227, 233), new Color(215, 222, 229), new Color(215, 222, 229),
						new Color(196, 207, 217), });

		PutProperty(PROP_TABLEHEADER_SORT_FRACTION, new float[] { 0, 0.15f, 0.80f, 1 });
		PutProperty(PROP_TABLEHEADER_SORT_GRADIENT,
				new Color[] { new Color(203, 212, 221), new Color(196, 207, 217), new Color(196, 207, 217),
						new Color(178, 192, 205) });

		PutProperty(PROP_TABLEHEADER_ENABLED_LIGHTCOLOR, new Color(246, 247, 249));
		PutProperty(PROP_TABLEHEADER_ENABLED_DARKCOLOR, new Color(172, 187, 201));

		PutProperty(PROP_TABLEHEADER_DISABLED_LIGHTCOLOR, new Color(227, 232, 237));
		PutProperty(PROP_TABLEHEADER_DISABLED_DARKCOLOR, new Color(172, 187, 201));

		PutProperty(PROP_TABLEHEADER_HOOVER_LIGHTCOLOR, new Color(227, 232, 237));
		PutProperty(PROP_TABLEHEADER_HOOVER_DARKCOLOR, new Color(172, 187, 201));

		PutProperty(PROP_TABLEHEADER_SORT_LIGHTCOLOR, new Color(227, 232, 237));
		PutProperty(PROP_TABLEHEADER_SORT_DARKCOLOR, new Color(172, 187, 201));
	}

	/**
	 * Adv Button.
	 */
	private static void InitAdvButton() {

		// The stops at 0.5 and 0.51 sit one hundredth apart, so the enabled face changes from
		// (228, 241, 248) to (216, 234, 245) almost at once at mid-height. Every five-stop set
		// here uses the same positions; only the disabled state has two.
		PutProperty(PROP_ADV_ENABLED_BUTTON_FRACTION, new float[] { 0.05f, 0.5f, 0.51f, 0.75f, 0.95f });
		PutProperty(PROP_ADV_ENABLED_BUTTON_GRADIENT, new Color[] { new Color(242, 248, 252), new Color(228, 241, 248),
				new Color(216, 234, 245), new Color(223, 239, 248), new Color(238, 248, 254) });

		PutProperty(PROP_ADV_DEFAULT1_BUTTON_FRACTION, new float[] { 0.05f, 0.5f, 0.51f, 0.75f, 0.95f });
		PutProperty(PROP_ADV_DEFAULT1_BUTTON_GRADIENT, new Color[] { new Color(218, 231, 241), new Color(192, 215, 233),
				new Color(171, 204, 225), new Color(180, 213, 235), new Color(205, 237, 244) });

		PutProperty(PROP_ADV_DEFAULT2_BUTTON_FRACTION, new float[] { 0.05f, 0.5f, 0.51f, 0.75f, 0.95f });
		PutProperty(PROP_ADV_DEFAULT2_BUTTON_GRADIENT, new Color[] { new Color(196, 218, 240), new Color(175, 198, 219),
				new Color(127, 167, 206), new Color(158, 196, 225), new Color(175, 207, 235) });

		PutProperty(PROP_ADV_DISABLED_BUTTON_FRACTION, new float[] { 0.05f, 0.51f });
		PutProperty(PROP_ADV_DISABLED_BUTTON_GRADIENT, new Color[] { new Color(245, 250, 255), new Color(245, 250, 255) });

		PutProperty(PROP_ADV_HOOVER_BUTTON_FRACTION, new float[] { 0.05f, 0.5f, 0.51f, 0.75f, 0.95f });
		PutProperty(PROP_ADV_HOOVER_BUTTON_GRADIENT, new Color[] { new Color(232, 238, 252), new Color(218, 231, 248),
				new Color(196, 214, 235), new Color(213, 229, 248), new Color(228, 238, 254) });

		PutProperty(PROP_ADV_PRESSED_BUTTON_FRACTION, new float[] { 0.05f, 0.5f, 0.51f, 0.75f, 0.95f });
		PutProperty(PROP_ADV_PRESSED_BUTTON_GRADIENT, new Color[] { new Color(227, 228, 242), new Color(203, 221, 238),
				new Color(171, 204, 225), new Color(198, 219, 238), new Color(213, 228, 246) });

	}

	/**
	 * Texture Button.
	 */
	private static void InitTexturedButton() {

		// The enabled face fades from near white (251) at 0.1 to gray (170) at 0.95. The pressed
		// state runs dark to light instead, from 150 at the top to 220 at the bottom.
		PutProperty(PROP_TEXTURE_ENABLED_BUTTON_FRACTION, new float[] { 0.1f, 0.5f, 0.95f });
		PutProperty(PROP_TEXTURE_ENABLED_BUTTON_GRADIENT,
				new Color[] { new Color(251, 251, 251), new Color(206, 206, 206), new Color(170, 170, 170) });

		PutProperty(PROP_TEXTURE_DISABLED_BUTTON_FRACTION, new float[] { 0.1f, 0.95f });
		PutProperty(PROP_TEXTURE_DISABLED_BUTTON_GRADIENT,
				new Color[] { new Color(243, 243, 243), new Color(243, 243, 243) });

		PutProperty(PROP_TEXTURE_HOOVER_BUTTON_FRACTION, new float[] { 0.1f, 0.5f, 0.95f });
		PutProperty(PROP_TEXTURE_HOOVER_BUTTON_GRADIENT,
				new Color[] { new Color(255, 255, 255), new Color(210, 210, 210), new Color(175, 175, 175) });

		PutProperty(PROP_TEXTURE_PRESSED_BUTTON_FRACTION, new float[] { 0, 0.85f, 1 });
		PutProperty(PROP_TEXTURE_PRESSED_BUTTON_GRADIENT,
				new Color[] { new Color(150, 150, 150), new Color(170, 170, 170), new Color(220, 220, 220) });

		// The selected state is the only textured set that begins at 0, and its colors are a red
		// scale from (255, 100, 100).
		PutProperty(PROP_TEXTURE_SELECTED_BUTTON_FRACTION, new float[] { 0, 0.1f, 0.5f, 0.95f });
		PutProperty(PROP_TEXTURE_SELECTED_BUTTON_GRADIENT, new Color[] { new Color(255, 100, 100),
				new Color(255, 120, 120), new Color(255, 150, 150), new Color(255, 168, 168) });

	}

	/**
	 * Toolbar Button Gradiants.
	 */
	private static void InitToolbarButton() {
		PutProperty(PROP_BUTTON_TOOLBAR_SELECT_COLOR, Color.white);
		PutProperty(PROP_BUTTON_TOOLBAR_UNSELECT_COLOR, Color.black);

		PutProperty(PROP_TOOLBAR_ENABLED_BUTTON_FRACTION, new float[] { 0.1f, 0.3f, 0.7f, 0.95f });
		PutProperty(PROP_TOOLBAR_ENABLED_BUTTON_GRADIENT, new Color[] { new Color(250, 250, 250),
				new Color(230, 230, 230), new Color(200, 200, 200), new Color(180, 180, 180) });

		PutProperty(PROP_TOOLBAR_DISABLED_BUTTON_FRACTION, new float[] { 0.1f, 0.95f });
		PutProperty(PROP_TOOLBAR_DISABLED_BUTTON_GRADIENT,
				new Color[] { new Color(225, 225, 225), new Color(225, 225, 225) });

		PutProperty(PROP_TOOLBAR_HOOVER_BUTTON_FRACTION, new float[] { 0.1f, 0.3f, 0.7f, 0.95f });
		PutProperty(PROP_TOOLBAR_HOOVER_BUTTON_GRADIENT, new Color[] { new Color(255, 255, 255),
				new Color(235, 235, 235), new Color(205, 205, 205), new Color(185, 185, 185) });

		PutProperty(PROP_TOOLBAR_PRESSED_BUTTON_FRACTION, new float[] { 0.1f, 0.3f, 0.87f, 0.91f });
		PutProperty(PROP_TOOLBAR_PRESSED_BUTTON_GRADIENT, new Color[] { new Color(180, 180, 180),
				new Color(210, 210, 210), new Color(215, 215, 215), new Color(230, 230, 230) });

		PutProperty(PROP_TOOLBAR_SELECTED_BUTTON_FRACTION, new float[] { 0, 0.85f, 1 });
		PutProperty(PROP_TOOLBAR_SELECTED_BUTTON_GRADIENT,
				new Color[] { new Color(140, 140, 140), new Color(150, 150, 150), new Color(160, 160, 160) });

	}

	/**
	 * ComboBox Gradiants.
	 */
	private static void InitComboBox() {

		// Alpha 40 of 255 keeps the enabled base line faint.
		PutProperty(PROP_COMBO_GRUNDLINIE_ENABLED, new Color(163, 190, 225, 40));
		// The cast makes Java pick the Object overload, so null itself is stored. Without it, the
		// call would be ambiguous between the Color... and float... overloads and would not
		// compile.
		PutProperty(PROP_COMBO_GRUNDLINIE_DISABLED, (Color) null);

		// The content gradient and its frame are separate entries. The frame pairs use only the
		// two end stops 0 and 1.
		PutProperty(PROP_COMBO_ENABLED_CONTENT_FRACTION, new float[] { 0, 0.2002841f, 0.4005682f,
				0.5326705f, 0.66477275f, 0.8323864f, 1 });
		PutProperty(PROP_COMBO_ENABLED_CONTENT_GRADIENT, new Color[] { new Color(251, 253, 254),
				new Color(241, 248, 252), new Color(230, 243, 250), new Color(225, 240, 249),
				new Color(220, 236, 247), new Color(231, 242, 249), new Color(241, 248, 251) });

		PutProperty(PROP_COMBO_ENABLED_CONTENT_FRAME_FRACTION, new float[] { 0, 1 });
		PutProperty(PROP_COMBO_ENABLED_CONTENT_FRAME_GRADIENT,
				new Color[] { new Color(158, 168, 184), new Color(148, 158, 174) });

		PutProperty(PROP_COMBO_DISABLED_CONTENT_FRACTION, new float[] { 0, 0.2002841f, 0.4005682f,
				0.5326705f, 0.66477275f, 0.8323864f, 1 });
		PutProperty(PROP_COMBO_DISABLED_CONTENT_GRADIENT,
				new Color[] { new Color(250, 250, 250), new Color(248, 248, 248), new Color(245, 245, 245),
						new Color(243, 243, 243), new Color(240, 240, 240), new Color(240, 240, 240),
						new Color(240, 240, 240) });

		PutProperty(PROP_COMBO_DISABLED_CONTENT_FRAME_FRACTION, new float[] { 0, 1 });
		PutProperty(PROP_COMBO_DISABLED_CONTENT_FRAME_GRADIENT,
				new Color[] { new Color(200, 205, 210), new Color(190, 195, 200) });

		PutProperty(PROP_COMBO_HOOVER_CONTENT_FRACTION, new float[] { 0, 0.2002841f, 0.4005682f,
				0.5326705f, 0.66477275f, 0.8323864f, 1 });
		PutProperty(PROP_COMBO_HOOVER_CONTENT_GRADIENT, new Color[] { new Color(255, 255, 255),
				new Color(246, 253, 255), new Color(235, 248, 255), new Color(230, 245, 254),
				new Color(225, 241, 252), new Color(236, 247, 254), new Color(246, 253, 255) });

		PutProperty(PROP_COMBO_HOOVER_CONTENT_FRAME_FRACTION, new float[] { 0, 1 });
		PutProperty(PROP_COMBO_HOOVER_CONTENT_FRAME_GRADIENT,
				new Color[] { new Color(158, 168, 184), new Color(148, 158, 174) });

		PutProperty(PROP_COMBO_PRESSED_CONTENT_FRACTION, new float[] { 0, 0.2002841f, 0.4005682f,
				0.5326705f, 0.66477275f, 0.8323864f, 1 });
		PutProperty(PROP_COMBO_PRESSED_CONTENT_GRADIENT, new Color[] { new Color(238, 243, 254),
				new Color(228, 238, 252), new Color(217, 233, 250), new Color(212, 230, 249),
				new Color(207, 226, 247), new Color(218, 232, 249), new Color(228, 230, 251) });

		PutProperty(PROP_COMBO_PRESSED_CONTENT_FRAME_FRACTION, new float[] { 0, 1 });
		PutProperty(PROP_COMBO_PRESSED_CONTENT_FRAME_GRADIENT,
				new Color[] { new Color(143, 176, 219), new Color(133, 166, 209) });

		PutProperty(PROP_COMBO_ENABLED_ARROWBUTTON_FRACTION, new float[] { 0.00f, 0.12299465f, 0.44652405f,
				0.5441176f, 0.64171124f, 0.8208556f, 1 });
		PutProperty(PROP_COMBO_ENABLED_ARROWBUTTON_GRADIENT, new Color[] { new Color(175, 190, 206),
				new Color(157, 177, 198), new Color(138, 164, 190), new Color(132, 161, 191),
				new Color(126, 157, 192), new Color(145, 177, 206), new Color(164, 197, 219) });

		/**
		 * Nicht verändernder Anteil des Pfeilbuttens
		 */

		PutProperty(PROP_COMBO_ENABLED_ARROWBUTTON_FRAME_FRACTION, new float[] { 0, 1 });
		// Both stops are (87, 128, 185), so the enabled arrow frame, and the hover frame below,
		// are one flat color.
		PutProperty(PROP_COMBO_ENABLED_ARROWBUTTON_FRAME_GRADIENT,
				new Color[] { new Color(87, 128, 185), new Color(87, 128, 185) });

		PutProperty(PROP_COMBO_HOOVER_ARROWBUTTON_FRACTION, new float[] { 0, 0.12299465f, 0.44652405f,
				0.5441176f, 0.64171124f, 0.8208556f, 1 });
		PutProperty(PROP_COMBO_HOOVER_ARROWBUTTON_GRADIENT, new Color[] { new Color(180, 195, 211),
				new Color(162, 182, 203), new Color(143, 169, 195), new Color(137, 166, 196),
				new Color(131, 162, 197), new Color(150, 182, 211), new Color(169, 202, 224) });

		PutProperty(PROP_COMBO_HOOVER_ARROWBUTTON_FRAME_FRACTION, new float[] { 0, 1 });
		PutProperty(PROP_COMBO_HOOVER_ARROWBUTTON_FRAME_GRADIENT,
				new Color[] { new Color(87, 128, 185), new Color(87, 128, 185) });

		PutProperty(PROP_COMBO_PRESSED_ARROWBUTTON_FRACTION, new float[] { 0, 0.12299465f,
				0.44652405f, 0.5441176f, 0.64171124f, 0.8208556f, 1 });
		PutProperty(PROP_COMBO_PRESSED_ARROWBUTTON_GRADIENT, new Color[] { new Color(175, 190, 206),
				new Color(140, 164, 189), new Color(104, 138, 172), new Color(98, 134, 173),
				new Color(91, 130, 174), new Color(128, 164, 197), new Color(164, 197, 219) });

		PutProperty(PROP_COMBO_PRESSED_ARROWBUTTON_FRAME_FRACTION, new float[] { 0, 1 });
		PutProperty(PROP_COMBO_PRESSED_ARROWBUTTON_FRAME_GRADIENT,
				new Color[] { new Color(65, 102, 155), new Color(59, 100, 151) });

		PutProperty(PROP_COMBO_DISABLED_ARROWBUTTON_FRACTION, new float[] { 0, 0.12299465f,
				0.44652405f, 0.5441176f, 0.64171124f, 0.8208556f, 1 });
		PutProperty(PROP_COMBO_DISABLED_ARROWBUTTON_GRADIENT,
				new Color[] { new Color(250, 250, 250), new Color(248, 248, 248), new Color(245, 245, 245),
						new Color(243, 243, 243), new Color(240, 240, 240), new Color(240, 240, 240),
						new Color(240, 240, 240) });

		PutProperty(PROP_COMBO_DISABLED_ARROWBUTTON_FRAME_FRACTION, new float[] { 0, 1 });
		PutProperty(PROP_COMBO_DISABLED_ARROWBUTTON_FRAME_GRADIENT,
				new Color[] { new Color(200, 205, 210), new Color(190, 195, 200) });
	}

	/**
	 * Textfeld Rahmen Gradiants.
	 */
	private static void InitTextfield() {

		// The enabled frame's top stop (158, 168, 184) matches the combo content frame, while the
		// bottom stop differs.
		PutProperty(PROP_TEXTFIELD_ENABLED_FRAME_FRACTION, new float[] { 0, 1 });
		PutProperty(PROP_TEXTFIELD_ENABLED_FRAME_GRADIENT,
				new Color[] { new Color(158, 168, 184), new Color(153, 173, 179) });

		PutProperty(PROP_TEXTFIELD_DISABLED_FRAME_FRACTION, new float[] { 0, 1 });
		PutProperty(PROP_TEXTFIELD_DISABLED_FRAME_GRADIENT,
				new Color[] { new Color(200, 205, 210), new Color(190, 195, 200) });
	}

	private static void ReadConfigColor() {

	}

	/**
	 * Liest eine Farbe (Hex, optional mit #) aus der lokalen Config.
	 *
	 * @param key
	 * @return
	 */
	private static Color GetConfigColor(String key) {
		// Worked example: a config value "#1A2B3C" loses its "#", becomes "0x1A2B3C", and
		// Color.decode yields (26, 43, 60). Every "#" in the value is removed, not only a leading
		// one. Text that is not a hex number makes Color.decode throw NumberFormatException.
		return Color.decode("0x" + LocalConfig.GetKey(key).replace("#", ""));
	}

	/**
	 * Layout Gaps fuer das FormLayout registrieren.
	 */
	private static void InitLayout() {
		// Registers named column and row specs in the JGoodies root LayoutMap, which every
		// FormLayout in the process shares. Form specs can then refer to them by alias, for
		// example ${ZenlatroRand}, instead of repeating the spec.
		LayoutMap rootLayoutMap = LayoutMap.getRoot();
		// [3dlu,default] is a bounded size: the component's default size, but at least 3 dialog
		// units. grow lets the column take extra space; the "Fest" variant has a grow weight of
		// about 0.3, so it takes roughly three tenths of what a plain grow gets.
		rootLayoutMap.columnPut("ZenlatroRand", "[3dlu,default]:grow");
		rootLayoutMap.columnPut("ZenlatroRandFest", "[3dlu,default]:grow(0.30000000000000004)");

		rootLayoutMap.columnPut("ButtonPanelRand", "6dlu");
		// EmptyGap is zero-sized; as a column it is left-aligned, and as a row it is top-aligned.
		rootLayoutMap.columnPut("EmptyGap", "left:0dlu");

		// Row specs add fill alignment, so components stretch to the full row height.
		rootLayoutMap.rowPut("ZenlatroExtraGap", "fill:12dlu");
		rootLayoutMap.rowPut("ZenlatroRand", "fill:[3dlu,default]:grow");
		rootLayoutMap.rowPut("ZenlatroRandFest", "fill:[3dlu,default]:grow(0.30000000000000004)");
		rootLayoutMap.rowPut("ZenlatroZeile", "fill:[12dlu,default]");
		rootLayoutMap.rowPut("ButtonPanelRand", "fill:6dlu");
		rootLayoutMap.rowPut("EmptyGap", "top:0dlu");
	}

	static void InitMac() {
		// Of the three platform paths, only the Mac path also calls GeneralUiHelper.InitAll.
		MacUiHelper.InitGlobal();
		GeneralUiHelper.InitAll();
	}

	static void InitLinux() {
		LinuxUiHelper.InitAllLinux();

	}

	static void InitWindows() {
		WindowsUiHelper.InitWindows();
	}

	/**
	 * Takes single values. With a single Color, Integer, Insets, image or icon, Java picks this
	 * overload over the varargs ones, because fixed-arity methods are tried before varargs.
	 */
	public static void PutProperty(String property_key, Object object) {
		m_property_map.put(property_key, object);
	}

	/**
	 * Chosen for two or more Color arguments, or for an explicit Color[]. PutProperty(key, c1, c2)
	 * stores new Color[] { c1, c2 }. A passed array is stored by reference, so later writes into
	 * it show through GetPropertyGradient.
	 */
	public static void PutProperty(String property_key, Color... object) {
		m_property_map.put(property_key, object);
	}

	/**
	 * Several float arguments become one float[]. A single float literal goes to the Object
	 * overload as a Float, which GetPropertyFraction cannot cast.
	 */
	public static void PutProperty(String property_key, float... object) {
		m_property_map.put(property_key, object);
	}

	/**
	 * Zugriff auf beliebiegs Property
	 * 
	 * @param property_key
	 * @return Property
	 */
	public static Object GetProperty(String property_key) {
		// Returns null both for a key that was never put and for a key put with null; no default
		// is applied.
		return m_property_map.get(property_key);
	}

	/**
	 * 
	 * @param property_key
	 * @return Property as Color
	 */
	public static Color GetPropertyColor(String property_key) {
		// Each typed getter is a plain cast of GetProperty. null passes through, and a value of
		// another type throws ClassCastException, for example GetPropertyColor on
		// PROP_BUTTON_IMAGE_INSETS.
		return (Color) GetProperty(property_key);
	}

	/**
	 * 
	 * @param property_key
	 * @return Property as Font
	 */
	public static Font GetPropertyFont(String property_key) {
		return (Font) GetProperty(property_key);
	}

	/**
	 * 
	 * @param property_key
	 * @return Property as Image
	 */
	public static BufferedImage GetPropertyImage(String property_key) {
		// Keys filled through ReadIcon hold ImageIcon objects and throw ClassCastException here.
		return (BufferedImage) GetProperty(property_key);
	}

	/**
	 * 
	 * @param property_key
	 * @return Property as Icon
	 */
	public static Icon GetPropertyIcon(String property_key) {
		return (Icon) GetProperty(property_key);
	}

	/**
	 * 
	 * @param property_key
	 * @return Property as Insets
	 */
	public static Insets GetPropertyInsets(String property_key) {
		return (Insets) GetProperty(property_key);
	}

	/**
	 * 
	 * @param property_key
	 * @return Property as Int
	 */
	public static Integer GetPropertyInt(String property_key) {
		// Returns Integer, not int: auto-unboxing a null result at the call site throws
		// NullPointerException.
		return (Integer) GetProperty(property_key);
	}

	/**
	 * 
	 * @param property_key
	 * @return Property as Double
	 */
	public static Double GetPropertyDouble(String property_key) {
		// Numbers put as int literals are stored as Integer and cannot be read through this
		// getter.
		return (Double) GetProperty(property_key);
	}

	/**
	 * 
	 * @param property_key
	 * @return Property as Color[] gradients
	 */
	public static Color[] GetPropertyGradient(String property_key) {
		// Returns the stored array itself, not a copy. Writing into it changes the value every
		// later reader sees.
		return (Color[]) GetProperty(property_key);
	}

	/**
	 * 
	 * @param property_key
	 * @return Property as float[] fractions
	 */
	public static float[] GetPropertyFraction(String property_key) {
		// The fraction and gradient arrays are separate map entries, so nothing here checks that
		// their lengths match.
		return (float[]) GetProperty(property_key);
	}

	private final JButton m_current_default_button = null;

	/**
	 * String UI property name to halt passing focus to other controls by tab.
	 * If this property is set to true, tab will flow inside the control itself and select the content (TextComponent).
	 */
	public static final String UI_DISPATCH_FOCUS_TAB = "UI_DISPATCH_FOCUS_TAB";

	/**
	 * Tests only whether the property is present: a value of "false" still returns true. Any other
	 * Component, or null, returns false.
	 */
	public static boolean IsProperty(Component component, String property) {
		if (component instanceof JComponent) {
			return ((JComponent) component).getClientProperty(property) != null;
		}
		return false;
	}

	/**
	 * Liest das Property der Komponente falls vorhanden.
	 *
	 * @param <T>
	 * @param component
	 * @param property
	 * @param value
	 * @return
	 */
	public static <T> T GetPropertyOrValue(Component component, String property, T value) {
		// Only JComponents carry client properties. Any other Component, or null, gets the given
		// fallback value.
		if (component instanceof JComponent) {
			try {
				// The cast to T is unchecked and erased, so it does not fail here. A wrong type
				// shows up as ClassCastException where the caller uses the result.
				return (T) ((JComponent) component).getClientProperty(property);
			} catch (Exception e) {
				LogHelper.LogError("SwingBasic.GetPropertyOrValue" + e.getLocalizedMessage());
				LogHelper.Error1(e);
			}
		}
		return value;
	}

	public static boolean IsFocusDispatchTabEvent(JComponent comp) {
		// Compares with the string "true": a value set by SetFocusDispatchTabEvent matches, but
		// Boolean.TRUE does not. A null comp throws NullPointerException.
		return VALUE_TRUE.equals(comp.getClientProperty(UI_DISPATCH_FOCUS_TAB));
	}

	public static void SetFocusDispatchTabEvent(JComponent comp) {
		comp.putClientProperty(UI_DISPATCH_FOCUS_TAB, VALUE_TRUE);
	}

	public static boolean IsTabKeyEvent(KeyEvent e) {
		// Null-safe. Only KEY_PRESSED and KEY_RELEASED events carry VK_TAB; KEY_TYPED events
		// report VK_UNDEFINED as their key code, so they return false.
		return e != null && e.getKeyCode() == KeyEvent.VK_TAB;
	}

	/**
	 * FocusEvent.Cause exists since Java 9. Only the three traversal causes are listed, so causes
	 * such as MOUSE_EVENT, ACTIVATION or UNKNOWN are not treated as traversal.
	 */
	static List<FocusEvent.Cause> TRAVERSAL_LIST = ListHelper.GetList(FocusEvent.Cause.TRAVERSAL,
			FocusEvent.Cause.TRAVERSAL_FORWARD, FocusEvent.Cause.TRAVERSAL_BACKWARD);

	public static boolean IsFocusTravesal(FocusEvent event) {
		// A null event returns false without reading its cause.
		return event != null && TRAVERSAL_LIST.contains(event.getCause());
	}

	private void ExitSingleton() {

	}

	@Deprecated
	public void InitDialog(IDialogInterface dialog) {

	}

	@Deprecated
	public void ExitDialog(IDialogInterface dialog) {

	}

	public boolean IsActiveDefaultButton(AbstractButton button) {
		return m_current_default_button == button;
	}

	/**
	 * Setzt das flache Zenlatro LookAndFeel und installiert die verzoegernde PopupFactory.
	 */
	public static void SetZenlatroStyleFlat() {
		// ZenlatroLookAndFeelFlat.Init runs before the look and feel is installed. If either step
		// throws, the stack trace is printed and the previous look and feel stays active, but the
		// popup factory is still installed below.
		try {
			ZenlatroLookAndFeelFlat.Init();
			UIManager.setLookAndFeel(new ZenlatroLookAndFeelFlat());
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		// Posted with invokeLater, so the installation happens on the event dispatch thread after
		// pending events, and this method returns before it has run.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				DelayingPopupFactory.install(600);
			}
		});
	}

	private static void TestInitHtmlCss() {
		// The stylesheet goes into the UIManager defaults under HTMLEditorKit.defaultStyleSheet.
		// Its font list falls back to the generic sans-serif family when the named fonts are
		// missing.
		StyleSheet ss = new StyleSheet();
		ss.addRule("body,div,p,span,li,td,th { font-family: 'Nunito','Source Sans Pro',sans-serif;" +
				" font-weight: normal; }");
		ss.addRule("b,strong { font-weight: bold; } i,em { font-style: italic; }");
		UIManager.put("HTMLEditorKit.defaultStyleSheet", ss);
	}

	/**
	 * Allgemeiner Style.
	 */
	public static void SetZenlatroStyle() {
		SetZenlatroStyleFlat();
	}

	public static Color[] GetListButtonColor() {
		// Returns the shared static array itself. LISTBUTTON_GRADIENT_COLOR and
		// listbutton_gradient_color hold equal colors but are separate arrays, so a change to one
		// does not reach InitListButtonGradient.
		return LISTBUTTON_GRADIENT_COLOR;

	}

	public static float[] GetListButtonGradientPos() {
		return LISTBUTTON_GRADIENT_POS;
	}

	static Color[] LISTBUTTON_GRADIENT_COLOR = new Color[] { new Color(230, 230, 235),
			new Color(210, 210, 210) };
	static float[] LISTBUTTON_GRADIENT_POS = new float[] { 0.0f, 1.0f };

	public static void SetComponentFrameColor(JComponent comp, Color active_top, Color active_bottom,
			Color inactive_top, Color inactive_bottom) {
		// The colors go onto the component as client properties, not into the shared map. Each of
		// these setters also puts LAZY_PAINTER_OVERRIDE as Boolean.TRUE.
		comp.putClientProperty(PROP_ACTIVE_COMP_TOP_FRAME_COLOR, active_top);
		comp.putClientProperty(PROP_ACTIVE_COMP_BOTTOM_FRAME_COLOR, active_bottom);
		comp.putClientProperty(PROP_INACTIVE_COMP_TOP_FRAME_COLOR, inactive_top);
		comp.putClientProperty(PROP_INACTIVE_COMP_BOTTOM_FRAME_COLOR, inactive_bottom);
		comp.putClientProperty(LAZY_PAINTER_OVERRIDE, Boolean.TRUE);
	}

	public static void SetComponentFrameColor(JComponent comp, Color active_top, Color active_bottom) {
		// The two-color variant touches only the active colors; inactive values set earlier stay
		// as they were.
		comp.putClientProperty(PROP_ACTIVE_COMP_TOP_FRAME_COLOR, active_top);
		comp.putClientProperty(PROP_ACTIVE_COMP_BOTTOM_FRAME_COLOR, active_bottom);
		comp.putClientProperty(LAZY_PAINTER_OVERRIDE, Boolean.TRUE);
	}

	public static void SetComponentShadowColor(JComponent comp, Color active_color, Color inactive_color) {
		comp.putClientProperty(PROP_ACTIVE_COMP_SHADOW_COLOR, active_color);
		comp.putClientProperty(PROP_INACTIVE_COMP_SHADOW_COLOR, inactive_color);
		comp.putClientProperty(LAZY_PAINTER_OVERRIDE, Boolean.TRUE);
	}

	public static void SetComponentInToolbar(JComponent comp) {
		// Only the active shadow gets a color, (220, 230, 244) at alpha 120; the inactive shadow
		// key is left unchanged. The toolbar flag is the string "true".
		comp.putClientProperty(PROP_ACTIVE_COMP_SHADOW_COLOR, new Color(220, 230, 244, 120));
		comp.putClientProperty(UI_JCOMPONENT_TOOLBAR, VALUE_TRUE);
		comp.putClientProperty(LAZY_PAINTER_OVERRIDE, Boolean.TRUE);
	}

	public static void InitListButtonGradient(GradientPanel panel) {
		// Passes the lower-case static arrays by reference, so every panel initialized here shares
		// the same two arrays.
		panel.SetGradient(listbutton_gradient_color, listbutton_gradient_pos);
	}

	static Color[] listbutton_gradient_color = new Color[] { new Color(230, 230, 235), new Color(210, 210, 210) };
	static float[] listbutton_gradient_pos = new float[] { 0.0f, 1.0f };

	public static void InitNewButtonStyle() {

		// These literal keys equal the PROP_TEXTURE_* and PROP_TOOLBAR_*_BUTTON_* constants, so
		// this replaces the values from InitTexturedButton and InitToolbarButton. If it is called
		// before Init, InitProperty later writes the old values back.
		PutProperty("Button.texture.enabled.fraction", new float[] { 0.10f, 0.25f, 0.75f, 1.0f });
		PutProperty("Button.texture.enabled.gradient", new Color[] { new Color(255, 255, 255),
				new Color(240, 240, 240), new Color(220, 220, 220), new Color(200, 200, 200) });

		PutProperty("Button.texture.disabled.fraction", new float[] { 0.10f, 1.0f });
		PutProperty("Button.texture.disabled.gradient", new Color[] { new Color(240, 240, 240),
				new Color(248, 248, 248) });

		PutProperty("Button.texture.hoover.fraction", new float[] { 0.10f, 0.25f, 0.75f, 1.0f });
		PutProperty("Button.texture.hoover.gradient",
				new Color[] { new Color(255, 255, 255), new Color(250, 250, 250), new Color(240, 240, 240),
						new Color(220, 220, 220) });

		PutProperty("Button.texture.pressed.fraction", new float[] { 0.0f, 0.85f, 1 });
		PutProperty("Button.texture.pressed.gradient",
				new Color[] { new Color(170, 170, 170), new Color(190, 190, 190), new Color(230, 230, 230) });

		PutProperty("Button.texture.selected.fraction", new float[] { 0.0f, 0.10f, 0.50f, 0.95f });
		PutProperty("Button.texture.selected.gradient", new Color[] { new Color(255, 100, 100),
				new Color(255, 120, 120), new Color(255, 150, 150), new Color(255, 168, 168) });

		// Each toolbar state drops to two stops here, except the selected state, which keeps
		// three.
		PutProperty("Button.toolbar.enabled.fraction", new float[] { 0.10f, 0.95f });
		PutProperty("Button.toolbar.enabled.gradient", new Color[] { new Color(230, 230, 230),
				new Color(210, 210, 210) });

		PutProperty("Button.toolbar.disabled.fraction", new float[] { 0.10f, 0.95f });
		PutProperty("Button.toolbar.disabled.gradient", new Color[] { new Color(204, 204, 204),
				new Color(208, 208, 208) });

		PutProperty("Button.toolbar.hoover.fraction", new float[] { 0.10f, 0.95f });
		PutProperty("Button.toolbar.hoover.gradient", new Color[] { new Color(240, 240, 240),
				new Color(215, 215, 215) });

		PutProperty("Button.toolbar.pressed.fraction", new float[] { 0.0f, 1.0f });
		PutProperty("Button.toolbar.pressed.gradient", new Color[] { new Color(200, 200, 200),
				new Color(210, 210, 210) });

		// With this style the selected toolbar button turns blue, (72, 111, 170), instead of the
		// gray set in InitToolbarButton.
		PutProperty("Button.toolbar.selected.fraction", new float[] { 0.1f, 0.50f, 1.0f });
		PutProperty("Button.toolbar.selected.gradient",
				new Color[] { new Color(72, 111, 170), new Color(72, 111, 170), new Color(80, 120, 180) });
	}

	public static void NoCache(JComponent component) {
		// The marker is the string "JA", the same yes-value that the config switches use.
		component.putClientProperty("component.painter.no.cache", "JA");
	}

	/**
	 * Ensures the runnable operation is dispatched on the Event Dispatcher Thread (EDT),
	 * regardless of which thread the caller is calling from.
	 * If the caller is on EDT, runs the operation immediately on Event Dispatch Thread. Otherwise,
	 * pushes the runnable operation to the EDT event queue.
	 * 
	 * @param runnable
	 *            the operation to perform
	 */
	public static void Run(Runnable runnable) {
		// Checked eagerly, so a null fails in the caller's thread and not later on the event
		// thread.
		if (runnable == null) {
			throw new NullPointerException("runnable");
		}
		if (EventQueue.isDispatchThread()) {
			// When run inline, an exception from the runnable reaches the caller. A queued
			// runnable throws on the event thread instead.
			runnable.run();
			return;
		}
		EventQueue.invokeLater(runnable);
	}

	/**
	 * Executes doRun.run() on the event-dispatching thread if the current thread
	 * is not the event dispatch thread in a synchronized way. Same like
	 * EventQueque.invokeAndWait() but it works when called from the EDT.
	 */
	public static void RunAndWait(Runnable runnable) {
		if (runnable == null) {
			throw new NullPointerException("runnable");
		}
		// Waiting on the latch from the event thread would block the only thread that can run the
		// task, so that case runs it directly.
		if (EventQueue.isDispatchThread()) {
			runnable.run();
			return;
		}
		// The latch is counted down in finally, so the waiting thread is released even if the
		// runnable throws. That exception is raised on the event thread and does not reach the
		// caller.
		final CountDownLatch doneLatch = new CountDownLatch(1);
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				try {
					runnable.run();
				} finally {
					doneLatch.countDown();
				}
			}
		});
		try {
			// If the waiting thread is interrupted, the method returns at once, possibly before
			// the runnable has run. The queued runnable still runs later, and the thread's
			// interrupt status stays cleared.
			doneLatch.await();
		} catch (InterruptedException e) {
			// Unterbrechung wird ignoriert
		}
	}

	/**
	 * Gib eine Start Deckkraft des Default Buttons zurück um sich anpassende Veränderungen zu
	 * ermöglichen..
	 * 
	 * @return Startopacity
	 */
	public float GetDefaultButtonAlpha() {
		// Constant 0.0f, which means fully transparent in the usual 0-to-1 alpha range.
		return 0.0f;
	}
}
