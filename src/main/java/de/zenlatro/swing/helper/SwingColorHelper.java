/*
 * Holds the application's Swing palette as static Color constants, plus one helper that makes a
 * translucent copy of a color. Most constants are fixed RGB or RGBA values. Many others are
 * aliases that point at an earlier constant, so widget groups such as table headers, toggle
 * buttons, radio buttons and combo boxes share one Color object with a base gray or blue. Static
 * fields initialize in textual order, so an alias must stay below the field it reads or it would
 * see null. Three public fields are not final and can be reassigned at run time, but any alias
 * copied from them during class initialization keeps the original object.
 */
package de.zenlatro.swing.helper;

import de.zenlatro.core.helper.MathHelper;

import java.awt.Color;
import java.awt.Paint;

import javax.swing.plaf.ColorUIResource;

public class SwingColorHelper {
    /**
     * The DunkelGrau steps rise by 20 per level in each channel, with blue kept 5 above red and
     * green, e.g. A0 (30,30,35) to A1 (50,50,55).
     */
    public static final Color DunkelGrau_A0 = new Color(30, 30, 35);
    public static final Color DunkelGrau_A1 = new Color(50, 50, 55);
    public static final Color DunkelGrau_A2 = new Color(70, 70, 75);
    public static final Color DunkelGrau_A3 = new Color(90, 90, 95);
    /**
     * Read once from GeneralUiHelper when this class initializes; SPLITPANE_DIVIDER_COLOR later
     * aliases this field, so both hold that same object.
     */
    public static final Color Grau_Toolbar = GeneralUiHelper.ACTIVE_TOOLBAR_TOP_COLOR;

    /**
     * The Grau_A ramp keeps red equal to green and blue 5 higher. It climbs by 20 from A0 to A1,
     * then by 10 per level up to A10 (240,240,245), then by 5, ending at A12 (250,250,255).
     */
    public static final Color Grau_A0 = new Color(130, 130, 135);
    public static final Color Grau_A1 = new Color(150, 150, 155);
    public static final Color Grau_A2 = new Color(160, 160, 165);
    public static final Color Grau_A3 = new Color(170, 170, 175);
    public static final Color Grau_A4 = new Color(180, 180, 185);
    public static final Color Grau_A5 = new Color(190, 190, 195);
    public static final Color Grau_A6 = new Color(200, 200, 205);
    public static final Color Grau_A7 = new Color(210, 210, 215);
    public static final Color Grau_A8 = new Color(220, 220, 225);
    public static final Color Grau_A9 = new Color(230, 230, 235);
    public static final Color Grau_A10 = new Color(240, 240, 245);
    public static final Color Grau_A11 = new Color(245, 245, 250);
    public static final Color Grau_A12 = new Color(250, 250, 255);

    /**
     * BLAU_ZENLATRO is the base blue that sliders, default buttons, default tabs and the selected
     * button-group state alias. Hover is lighter than the base and pressed is darker.
     */
    public static final Color BLAU_PRESSED = new Color(48, 94, 174);
    public static final Color BLAU_HOVER = new Color(75, 130, 221);
    public static final Color BLAU_ZENLATRO = new Color(58, 117, 192);

    /**
     * Neutral counterparts of Grau_A10 to Grau_A12, with blue equal to red and green; the disabled
     * button and combo colors below read from Grau_D10 and Grau_D11.
     */
    public static final Color Grau_D10 = new Color(240, 240, 240);
    public static final Color Grau_D11 = new Color(245, 245, 245);
    public static final Color Grau_D12 = new Color(250, 250, 250);

    /**
     * Same RGB as ADV_TEXT_DISABLED_COLOR, TABTEXT_DISABLED_COLOR and TFD_FOREGROUND_DISABLED, but
     * each is its own instance, so changing this field's value changes none of them.
     */
    public static final Color Grau_text = new Color(186, 186, 186);
    public static final Color TEXT_WARNING_COLOR = new Color(200, 32, 25);
    public static final Color TEXT_OK_COLOR = new Color(16, 154, 16);
    /**
     * Same RGB as BLAU_ZENLATRO but a separate instance: Color.equals compares the RGB and alpha
     * values and reports them equal, while == does not.
     */
    public static final Color TEXT_BLUE_COLOR = new Color(58, 117, 192);

    /**
     * Same RGB as BLAU_ZENLATRO but its own instance, like the enabled frame color below, so
     * retuning the base blue does not recolor the progress bar.
     */
    public static final Color PROGRESS_BAR_ENABLED_COLOR = new Color(58, 117, 192);
    public static final Color PROGRESS_BAR_TRACK_COLOR = new Color(230, 230, 230);
    public static final Color PROGRESS_BAR_DISABLED_COLOR = new Color(220, 220, 220);
    public static final Color PROGRESS_BACKGROUND_FRAME_COLOR_ENABLED = new Color(58, 117, 192);
    public static final Color PROGRESS_BACKGROUND_FRAME_COLOR_DISABLED = new Color(220, 220, 220);
    /**
     * Alpha 150 of 255 makes this and the top gradient color about 59 percent opaque (150 / 255 ≈
     * 0.588), so whatever lies beneath shows through.
     */
    public static final Color PROGRESS_BACKGROUND_BOTTOM_COLOR_ENABLED = new Color(255, 255, 255, 150);
    public static final Color PROGRESS_BACKGROUND_TOP_COLOR_ENABLED = new Color(230, 240, 245, 150);
    /**
     * Alpha 0 is fully transparent: with the default SrcOver compositing, filling with this color
     * leaves the pixels below unchanged.
     */
    public static final Color PROGRESS_BACKGROUND_COLOR_DISABLED = new Color(0, 0, 0, 0);
    public static final Color PROGRESS_INTERMEDIATE_DISABLED_COLOR = new Color(237, 237, 237);
    public static final Color PROGRESS_INTERMEDIATE_DISABLED_COLOR_RAND = new Color(255, 255, 255);
    public static final Color PROGRESS_INTERMEDIATE_ENABLED_COLOR = new Color(200, 221, 252);
    public static final Color PROGRESS_INTERMEDIATE_ENABLED_COLOR_RAND = new Color(255, 255, 255);

    /**
     * The header constants form alias chains, e.g. HOOVER_LINE to HOOVER to Grau_A10, and
     * DISABLED_LINE to DISABLED to REGULAR to Grau_A9. Each link must be declared above the field
     * that reads it.
     */
    public static final Color TABLEHEADER_REGULAR_COLOR = SwingColorHelper.Grau_A9;
    public static final Color TABLEHEADER_LINE_COLOR = SwingColorHelper.Grau_A10;
    public static final Color TABLEHEADER_HOOVER_COLOR = SwingColorHelper.Grau_A10;
    public static final Color TABLEHEADER_HOOVER_LINE_COLOR = SwingColorHelper.TABLEHEADER_HOOVER_COLOR;
    public static final Color TABLEHEADER_SORTED_COLOR = SwingColorHelper.Grau_A8;
    public static final Color TABLEHEADER_SORTED_LINE_COLOR = SwingColorHelper.TABLEHEADER_SORTED_COLOR;
    public static final Color TABLEHEADER_DISABLED_COLOR = SwingColorHelper.TABLEHEADER_REGULAR_COLOR;
    public static final Color TABLEHEADER_DISABLED_LINE_COLOR = SwingColorHelper.TABLEHEADER_DISABLED_COLOR;

    public static final Color TABLE_SELECTION_COLOR = new Color(170, 200, 255);
    public static final Color TABLE_SELECTION_NOFOCUS_COLOR = new Color(199, 210, 217);
    public static final Color TABLE_FIRSTLINE_COLOR = new Color(250, 250, 250);
    public static final Color TABLE_SECONDLINE_COLOR = new Color(235, 245, 252);

    public static final Color TREE_ARROW_COLOR = new Color(166, 177, 190);
    public static final Color TREE_ARROW_COLOR_FLAT = new Color(117, 157, 197);

    public static final Color SCROLLPANE_BORDER_COLOR = SwingColorHelper.Grau_A9;
    /**
     * The track, the hover thumb and the disabled thumb all share the Color.white constant, so
     * only the normal and pressed thumb grays differ from the track.
     */
    public static final Color SCROLLBAR_TRACK_ENABLED_COLOR = Color.white;
    public static final Color SCROLLBAR_TRACK_DISABLED_COLOR = Color.white;
    public static final Color SCROLLBAR_THUMB_COLOR = SwingColorHelper.Grau_A9;
    public static final Color SCROLLBAR_THUMB_PRESSED_COLOR = SwingColorHelper.Grau_A7;
    public static final Color SCROLLBAR_THUMB_HOVER_COLOR = Color.white;
    public static final Color SCROLLBAR_THUMB_DISABLED_COLOR = Color.white;

    public static final Color SPLITPANE_DIVIDER_COLOR = SwingColorHelper.Grau_Toolbar;
    public static final Color SPLITPANE_DIVIDER_KNOB_COLOR = SwingColorHelper.Grau_A3;
    public static final Color SPLITPANE_DIVIDER_KNOB_HOVER_COLOR = SwingColorHelper.BLAU_HOVER;

    public static final Color SLIDER_ENABLED_COLOR = new Color(220, 220, 220);
    public static final Color SLIDER_DISABLED_COLOR = new Color(230, 230, 230);
    public static final Color SLIDER_THUMB_ENABLED_COLOR = SwingColorHelper.BLAU_ZENLATRO;
    public static final Color SLIDER_THUMB_DISABLED_COLOR = new Color(230, 230, 230);

    public static final Color POPUP_BORDER_COLOR = SwingColorHelper.Grau_A9;
    public static final Color POPUP_BACKGROUND_COLOR = SwingColorHelper.Grau_A12;
    /**
     * Alpha 100 (about 39 percent) lets POPUP_BACKGROUND_COLOR or the item beneath stay visible
     * under the hover highlight.
     */
    public static final Color POPUP_HOVER_COLOR = new Color(225, 225, 225, 100);

    public static final Color TITLE_TOOL_BORDER_COLOR = new Color(180, 180, 180);
    public static final Color TITLE_TOOL_TOP_LINE_COLOR = new Color(255, 255, 255);
    public static final Color TITLE_TOOL_CONTENT_COLOR = new Color(230, 230, 230);
    public static final Color TITLE_TOOL_SEPARATOR_LINE_COLOR = new Color(215, 215, 215);
    public static final Color INACTIVE_TITLE_TOOL_BORDER_COLOR = new Color(200, 200, 200);
    public static final Color INACTIVE_TITLE_TOOL_TOP_LINE_COLOR = new Color(255, 255, 255);
    public static final Color INACTIVE_TITLE_TOOL_CONTENT_COLOR = new Color(240, 240, 240);
    public static final Color INACTIVE_TITLE_TOOL_SEPARATOR_LINE_COLOR = new Color(230, 230, 230);

    public static final Color WINDOW_BACKGROUND_COLOR = new Color(250, 250, 250);

    /**
     * Alpha 50 is about 20 percent opaque, so this font color comes out as a faint blue over the
     * backdrop.
     */
    public static final Color MESSAGEVIEW_FONT_COLOR = new Color(0, 100, 203, 50);
    public static final Color MESSAGEVIEW_LIST_FONT_COLOR = new Color(200, 200, 200);
    public static final Color MESSAGEVIEW_TABLE_FONT_COLOR = new Color(196, 213, 236);
    /**
     * This color and MESSAGEVIEW_PROGRESSBAR_COLOR carry identical RGBA values but are separate
     * objects, so either one can be retuned alone.
     */
    public static final Color MESSAGEVIEW_INTERMEDIATE_COLOR = new Color(75, 129, 180, 200);
    public static final Color MESSAGEVIEW_PROGRESSBAR_COLOR = new Color(75, 129, 180, 200);
    public static final Color MESSAGEVIEW_INNERFRAME_COLOR = new Color(255, 255, 255, 150);
    public static final Color MESSAGEVIEW_OUTERFRAME_COLOR = new Color(75, 129, 180, 120);

    /**
     * An explicit alpha of 255 gives the same fully opaque color as the three-argument
     * constructor.
     */
    public static final Color DIVIDER_SEPARATOR_ENABLED_COLOR = new Color(230, 230, 230, 255);
    public static final Color DIVIDER_SEPARATOR_DISABLED_COLOR = Color.lightGray;
    public static final Color DIVIDER_SEPARATOR_TEXT_COLOR = new Color(163, 163, 163);

    public static final Color TITELLEISTE_AKTE = new Color(222, 232, 252);
    public static final Color TITELLEISTE_ORDNER = SwingColorHelper.Grau_A8;
    public static final Color TITELLEISTE_PERSON = SwingColorHelper.Grau_A8;
    public static final Color TITELLEISTE_FONTCOLOR = new Color(30, 40, 50);
    public static final Color TITELLEISTE_GRABCOLOR1 = new Color(45, 45, 55);
    public static final Color TITELLEISTE_GRABCOLOR2 = new Color(43, 93, 133);
    public static final Color TITELLEISTE_FONTCOLOR_ROT = new Color(220, 0, 0);
    public static final Color TITELLEISTE_WEEKEND_COLOR = new Color(70, 70, 70, 25);
    /**
     * The day and month strokes share RGBA values but are separate instances. Alpha 175 (about 69
     * percent) lets the background show faintly through them.
     */
    public static final Color TITELLEISTE_TAGESSTRICH_COLOR = new Color(80, 80, 90, 175);
    public static final Color TITELLEISTE_MONATSSTRICH_COLOR = new Color(80, 80, 90, 175);
    public static final Color TITELLEISTE_WOCHENTEXT_COLOR = new Color(60, 60, 70, 225);
    public static final Color TITELLEISTE_TRENNLINIE_COLOR = new Color(183, 183, 198);

    /**
     * ZUKUNFT and TRENNLINE hold equal values in separate instances.
     */
    public static final Color TIMELINE_ZUKUNFT = new Color(236, 244, 255);
    public static final Color TIMELINE_TRENNLINE = new Color(236, 244, 255);
    public static final Color TIMELINE_TEXT_HEUTE = new Color(76, 96, 170);

    public static final Color KALENDER_TODAY_BACK_COLOR = SwingColorHelper.Grau_A11;

    public static final Color MENU_BACKGROUND = new Color(245, 245, 245);
    /**
     * Declared as Paint, so callers see only the Paint interface: Graphics2D.setPaint takes it
     * directly, but Color methods such as getRed need a cast.
     */
    public static final Paint ADV_POPMENU_BORDER = new Color(200, 200, 200);
    public static final Color TOOLTIP_BACKGROUND = new Color(30, 81, 144);

    // 4410
    public static Color ADV_4410_FOCUS_COLOR = new Color(89, 160, 238);
    /**
     * Not final. RAD_TEXT_DISABLED_COLOR copies the object held here when the class initializes,
     * so a later reassignment does not reach it.
     */
    public static Color ADV_4410_DISABLED_TEXT_COLOR = SwingColorHelper.Grau_text;

    // Buttons
    public static final Color ADV_BUTTON_ENABLED_COLOR = SwingColorHelper.Grau_A9;
    public static final Color ADV_BUTTON_HOOVER_COLOR = SwingColorHelper.Grau_A10;
    public static final Color ADV_BUTTON_PRESSED_COLOR = SwingColorHelper.Grau_A7;
    public static final Color ADV_BUTTON_DISABLED_COLOR = SwingColorHelper.Grau_D11;
    public static final Color ADV_BUTTON_DISABLED_BORDER = SwingColorHelper.Grau_D10;
    /**
     * Copies the object in the non-final ADV_4410_FOCUS_COLOR at initialization. TOOL_FOCUS_COLOR
     * and TOGGLE_FOCUS_COLOR copy this field in turn, so reassigning ADV_4410_FOCUS_COLOR
     * afterwards changes none of the three.
     */
    public static final Color ADV_FOCUS_COLOR = SwingColorHelper.ADV_4410_FOCUS_COLOR;
    public static final Color ADV_BUTTON_TEXT_ENABLED_COLOR = Color.black;

    public static final Color ADV_BUTTON_DEFAULT_ENABLED_COLOR = SwingColorHelper.BLAU_ZENLATRO;
    /**
     * Same RGB as ADV_4410_FOCUS_COLOR but a separate instance, not linked to that mutable field.
     */
    public static final Color ADV_BUTTON_DEFAULT_HOOVER_COLOR = new Color(89, 160, 238);
    public static final Color ADV_BUTTON_DEFAULT_PRESSED_COLOR = new Color(6, 73, 165);
    /**
     * Default buttons reuse the regular disabled fill and border, which resolve to Grau_D11 and
     * Grau_D10, so disabled default and normal buttons look alike.
     */
    public static final Color ADV_BUTTON_DEFAULT_DISABLED_COLOR = SwingColorHelper.ADV_BUTTON_DISABLED_COLOR;
    public static final Color ADV_BUTTON_DEFAULT_DISABLED_BORDER = SwingColorHelper.ADV_BUTTON_DISABLED_BORDER;

    public static final Color MESSAGE_PANE_TEXT_COLOR = new Color(188, 212, 234);
    /**
     * Reuses the pressed default-button blue (6,73,165) as text color, so retuning that pressed
     * color also recolors this text.
     */
    public static final Color MESSAGE_PANEPROGESS_TEXT_COLOR = SwingColorHelper.ADV_BUTTON_DEFAULT_PRESSED_COLOR;

    // Textfield
    public static final Color ADV_TEXT_DISABLED_COLOR = new Color(186, 186, 186);
    public static final Color ADV_TEXT_ENABLED_COLOR = new Color(0, 0, 0);
    public static final Color ADV_TEXT_DEFAULT_DISABLED_COLOR = SwingColorHelper.ADV_TEXT_DISABLED_COLOR;
    public static final Color ADV_TEXT_DEFAULT_ENABLED_COLOR = new Color(245, 245, 245);

    // Tool Button
    public static final Color TOOL_BUTTON_ENABLED_COLOR = SwingColorHelper.Grau_A5;
    public static final Color TOOL_BORDER_ENABLED_COLOR = new Color(172, 172, 172);
    public static final Color TOOL_BUTTON_HOOVER_COLOR = SwingColorHelper.Grau_A6;
    /**
     * The hover border is the same object as the enabled border, so on hover only the fill
     * changes, from Grau_A5 to Grau_A6.
     */
    public static final Color TOOL_BORDER_HOOVER_COLOR = SwingColorHelper.TOOL_BORDER_ENABLED_COLOR;
    public static final Color TOOL_BUTTON_PRESSED_COLOR = SwingColorHelper.Grau_A4;
    public static final Color TOOL_BORDER_PRESSED_COLOR = new Color(153, 153, 153);
    /**
     * The disabled fill and border share RGBA values; alpha 200 (about 78 percent) lets the
     * toolbar background tint them slightly.
     */
    public static final Color TOOL_BUTTON_DISABLED_COLOR = new Color(225, 225, 225, 200);
    public static final Color TOOL_BORDER_DISABLED_COLOR = new Color(225, 225, 225, 200);
    public static final Color TOOL_BUTTON_DEFAULT_TEXT_ENABLED_COLOR = SwingColorHelper.BLAU_PRESSED;

    public static final Color TOOL_FOCUS_COLOR = SwingColorHelper.ADV_FOCUS_COLOR;
    public static final Color TOOL_DIVIDER_COLOR = new Color(195, 195, 200);
    public static final Color TOOL_BORDER_COLOR = new Color(172, 172, 172);
    /**
     * Private starting value for TOOL_BAR_COLOR. Because TOOL_BAR_COLOR is not final and can be
     * reassigned, this constant keeps the initial gray.
     */
    private static final Color TOOLBAR_EL_CAPITAN = new Color(212, 212, 212);
    public static Color TOOL_BAR_COLOR = SwingColorHelper.TOOLBAR_EL_CAPITAN;

    // Toggle Button
    public static final Color TOGGLE_BUTTON_ENABLED_COLOR = SwingColorHelper.TOOL_BUTTON_ENABLED_COLOR;
    public static final Color TOGGLE_BORDER_ENABLED_COLOR = SwingColorHelper.TOOL_BORDER_ENABLED_COLOR;
    public static final Color TOGGLE_BUTTON_HOOVER_COLOR = SwingColorHelper.TOOL_BUTTON_HOOVER_COLOR;
    public static final Color TOGGLE_BORDER_HOOVER_COLOR = SwingColorHelper.TOOL_BORDER_HOOVER_COLOR;
    public static final Color TOGGLE_BUTTON_PRESSED_COLOR = SwingColorHelper.TOOL_BUTTON_PRESSED_COLOR;
    public static final Color TOGGLE_BORDER_PRESSED_COLOR = SwingColorHelper.TOOL_BORDER_PRESSED_COLOR;
    public static final Color TOGGLE_BUTTON_DISABLED_COLOR = SwingColorHelper.TOOL_BUTTON_DISABLED_COLOR;
    public static final Color TOGGLE_BORDER_DISABLED_COLOR = SwingColorHelper.TOOL_BORDER_DISABLED_COLOR;
    /**
     * Typed as Paint, like ADV_POPMENU_BORDER, though it holds the same Color object as
     * ADV_FOCUS_COLOR.
     */
    public static final Paint TOGGLE_FOCUS_COLOR = SwingColorHelper.ADV_FOCUS_COLOR;


    // Button Group
    public static final Color TOOL_BUTTONGROUP_PRESSED_COLOR = SwingColorHelper.TOOL_BUTTON_PRESSED_COLOR;
    public static final Color TOOL_BUTTONGROUP_SELECTED_COLOR = SwingColorHelper.BLAU_ZENLATRO;
    public static final Color TOOL_BUTTONGROUP_DISABLED_COLOR = SwingColorHelper.TOOL_BUTTON_DISABLED_COLOR;
    public static final Color TOOL_BUTTONGROUP_ENABLED_COLOR = SwingColorHelper.TOOL_BUTTON_ENABLED_COLOR;

    // Radio Button
    public static final Color RAD_TEXT_DISABLED_COLOR = SwingColorHelper.ADV_4410_DISABLED_TEXT_COLOR;
    public static final Color RAD_TEXT_ENABLED_COLOR = Color.black;

    public static final Color RAD_DISABLED_BACKGROUND = SwingColorHelper.ADV_BUTTON_DISABLED_COLOR;
    public static final Color RAD_PRESSED_BACKGROUND = SwingColorHelper.ADV_BUTTON_PRESSED_COLOR;
    public static final Color RAD_ENABLED_BACKGROUND = SwingColorHelper.Grau_A8;
    public static final Color RAD_HOVER_BACKGROUND = SwingColorHelper.ADV_BUTTON_HOOVER_COLOR;

    public static final Color RAD_HOVER_SELECTED_BACKGROUND = SwingColorHelper.ADV_BUTTON_DEFAULT_HOOVER_COLOR;
    public static final Color RAD_PRESSED_SELECTED_BACKGROUND = SwingColorHelper.ADV_BUTTON_DEFAULT_PRESSED_COLOR;
    /**
     * RAD_SELECTED_BACKGROUND, RAD_FOCUS_BACKGROUND, OOB_BACKROUND_ENABLED_ON and TFD_FOCUS_COLOR
     * all copy ADV_4410_FOCUS_COLOR when the class initializes.
     */
    public static final Color RAD_SELECTED_BACKGROUND = SwingColorHelper.ADV_4410_FOCUS_COLOR;

    public static final Color RAD_POINT_ENABLED_COLOR = Color.white;
    public static final Color RAD_POINT_DISABLED_COLOR = new Color(160, 160, 160);
    public static final Color RAD_FOCUS_BACKGROUND = SwingColorHelper.ADV_4410_FOCUS_COLOR;

    // OOBButton
    public static final Color OOB_BACKROUND_ENABLED_ON = SwingColorHelper.ADV_4410_FOCUS_COLOR;
    public static final Color OOB_BACKROUND_ENABLED_OFF = new Color(200, 200, 200);
    public static final Color OOB_BACKROUND_DISABLED_OFF = new Color(250, 250, 250);
    public static final Color OOB_BACKROUND_DISABLED_ON = new Color(154, 197, 238);
    public static final Color OOB_BACKROUND_ENABLED_KNOB = new Color(255, 255, 255);
    public static final Color OOB_BACKROUND_ENABLED_KNOB_HOVER = new Color(240, 240, 250);


    // TransparentFocus Textfield
    public static final Color TFD_FOCUS_COLOR = SwingColorHelper.ADV_4410_FOCUS_COLOR;
    public static final Color TFD_DISABLED_BACKGROUND = new Color(255, 255, 255);
    public static final Color TDF_ENABLED_BACKGROUND = new Color(255, 255, 255);
    public static final Color TFD_DISABLED_BORDER = new Color(220, 220, 220);
    public static final Color TFD_ENABLED_BORDER = new Color(180, 180, 180);
    public static final Color TFD_INFO_COLOR = new Color(220, 220, 220);
    /**
     * A ColorUIResource is marked as a UIResource. Swing look-and-feel install code replaces such
     * values when updateUI runs, but keeps plain Color values that the application set.
     */
    public static final ColorUIResource TFD_FOREGROUND_DISABLED = new ColorUIResource(186, 186, 186);

    // Arrow  - Button
    public static final Color ARROW_ENABLBED_COLOR = new Color(70, 70, 70);
    public static final Color ARROW_DISABLED_COLOR = new Color(180, 180, 180);

    // ComboBox
    public static final Color ADV_COMBO_ENABLED_COLOR = SwingColorHelper.Grau_A9;
    public static final Color ADV_COMBO_HOOVER_COLOR = SwingColorHelper.Grau_A10;
    public static final Color ADV_COMBO_PRESSED_COLOR = SwingColorHelper.Grau_A6;
    public static final Color ADV_COMBO_DISABLED_COLOR = SwingColorHelper.Grau_D11;
    public static final Color ADV_COMBOBUTTON_ENABLED_COLOR = SwingColorHelper.Grau_A9;
    public static final Color ADV_COMBOBUTTON_DISABLED_COLOR = SwingColorHelper.Grau_D11;
    public static final Color ADV_COMBOBUTTON_PRESSED_COLOR = SwingColorHelper.Grau_A6;
    public static final Color ADV_COMBOBUTTON_HOOVER_COLOR = SwingColorHelper.Grau_A10;
    public static final Color ADV_COMBOBUTTON_LEFTRAND_COLOR = SwingColorHelper.Grau_A7;
    /**
     * The disabled left edge is Color.white, while the enabled edge is Grau_A7.
     */
    public static final Color ADV_COMBOBUTTON_LEFTRAND_DISABLED_COLOR = Color.white;

    // TabbedPane
    public static final Color TABTEXT_DEFAULT_COLOR = new Color(250, 250, 250);
    public static final Color TABTEXT_ENABLED_COLOR = new Color(0, 0, 0);
    public static final Color TABTEXT_DISABLED_COLOR = new Color(186, 186, 186);
    public static final Color TAB_BUTTON_ENABLED_COLOR = SwingColorHelper.Grau_A9;
    public static final Color TAB_BUTTON_DISABLED_COLOR = new Color(250, 250, 250);
    public static final Color TAB_BUTTON_DEFAULT_ENABLED_COLOR = SwingColorHelper.BLAU_ZENLATRO;

    public static final Color TAB_DIVIDER_COLOR = new Color(235, 235, 240);
    public static final Color TAB_LINE_COLOR = new Color(200, 200, 200);

    /**
     * Returns a new Color with the RGB of color and an alpha taken from alpha_f; the input's own
     * alpha is discarded. alpha_f first goes through MathHelper.MinMax with bounds 0 and 1, then
     * it is scaled by 255 and rounded. For example, 0.5 gives 127.5, which Math.round makes 128; 1
     * gives 255 and 0 gives 0. Color's four-int constructor throws IllegalArgumentException for an
     * alpha outside 0 to 255, and a null color throws NullPointerException at getRed.
     */
    public static Color GetColor(Color color, float alpha_f) {
        alpha_f = MathHelper.MinMax(alpha_f, 0f, 1f);
        int alpha = Math.round(alpha_f * 255);
        // A fresh object is built on every call, so code that paints often with the same
        // translucent color can keep the result instead of calling again.
        return new Color(color.getRed(), color.getGreen(), color.getBlue(), alpha);
    }

    /**
     * Although declared after GetColor, these fields still initialize in textual order with all
     * the other static fields; where a method sits has no effect on that.
     */
    public static final Color PRINTDIALOG_BACKGROUND_COLOR = new Color(187, 214, 243);

    /**
     * Same object as PRINTDIALOG_BACKGROUND_COLOR, so the shadow and background always match.
     */
    public static final Color PRINTDIALOG_SHADOW_COLOR = PRINTDIALOG_BACKGROUND_COLOR;
    public static final Color DIALOG_BACKGROUND_COLOR = new Color(255, 255, 255);

}
