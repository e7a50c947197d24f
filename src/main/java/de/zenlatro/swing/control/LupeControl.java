/*
 * Drives a magnifier button that opens a popup for entering a text filter. Text from the popup
 * reaches OnFilterChanged, which stores it through SetFilter, updates the tooltip, switches the
 * button between the plain and the filtered SVG icon set, and then emits m_filter_changed to
 * registered listeners. Enter and Escape in the popup close it through PopHelperBase. The public
 * setters return this so they can be chained after construction.
 */
package de.zenlatro.swing.control;

import de.zenlatro.core.helper.StringHelper;
import de.zenlatro.helper.PopHelperBase;
import de.zenlatro.swing.components.ZenlatroSVGButton;
import de.zenlatro.swing.components.MessagePopup;
import de.zenlatro.swing.helper.SwingSizeHelper;
import de.zenlatro.swing.helper.SwingSvgHelper;
import de.zenlatro.swing.util.signal.Signal;

import java.awt.Color;

import javax.swing.SwingUtilities;

public class LupeControl extends ComponentControl<ZenlatroSVGButton> {
	/**
	 * Icon set shown while no filter is active.
	 */
	public static final String LUPE_REGULAR = "tool/LupeControlRegular.svg";
	public static final String LUPE_HOVER = "tool/LupeControlHover.svg";
	public static final String LUPE_PRESSED = "tool/LupeControlPressed.svg";
	public static final String LUPE_DISABLED = "tool/LupeControlDisabled.svg";

	/**
	 * Icon set shown while a non-blank filter is active.
	 */
	public static final String LUPE_F_REGULAR = "tool/LupeControlFRegular.svg";
	public static final String LUPE_F_HOVER = "tool/LupeControlFHover.svg";
	public static final String LUPE_F_PRESSED = "tool/LupeControlFPressed.svg";
	public static final String LUPE_F_DISABLED = "tool/LupeControlFDisabled.svg";

	/**
	 * Blank, including whitespace only, means no filter for the tooltip, icons and HasFilter.
	 */
	String m_current_filter = "";
	SwingMyAction m_action = new SwingMyAction();
	FilterPopup m_filter_popup = new FilterPopup();

	/**
	 * Emitted only for changes coming from the popup; direct SetFilter or ClearFilter calls do not
	 * emit it.
	 */
	Signal m_filter_changed = new Signal();
	/**
	 * Added to the popup anchor position computed in OnLupePopup.
	 */
	int m_y_offset = 0;
	int m_x_offset = 0;

	public LupeControl(ZenlatroSVGButton component, int millis) {
		super(component);
		Init(millis);
	}

	private void Init(int millis) {
		m_action.AddButton(GetComponent());
		m_action.ConnectAction(() -> OnLupePopup());

		// millis is handed on as the delay of the popup's filter-changed connection; the delete
		// action sets an empty filter and also notifies listeners.
		m_filter_popup.ConnectFilterChanged((filter) -> OnFilterChanged(filter), millis);
		m_filter_popup.ConnectDeleteFilter(() -> OnFilterChanged(""));
		m_filter_popup.ConnectEnter(() -> PopHelperBase.ClosePopup());
		m_filter_popup.ConnectEscape(() -> PopHelperBase.ClosePopup());
		// Icons are only set through SetFilter, so the button keeps its existing icons until the
		// first filter change.
		GetComponent().setToolTipText("<html><p>kein Filter</p></html>");
	}

	private void ReadIcons() {
		if (StringHelper.IsBlank(m_current_filter)) {
			SetEmptyIcon();
		} else {
			SetFilterIcon();
		}
		// Repaints at once so the new icon set becomes visible without waiting for another paint
		// trigger.
		GetComponent().repaint();
	}

	private void OnLupePopup() {
		Color color = new Color(236, 240, 251);

		// The popup field is prefilled with the current filter, so editing continues from it.
		m_filter_popup.SetFilterText(m_current_filter);
		ZenlatroSVGButton button = GetComponent();
		// Anchored at x = x offset + PI_30 and y = y offset + half the button height, e.g. a
		// 24-pixel-high button with zero offsets gives y 12; the arrow sits at half its edge.
		PopHelperBase.SetPopup(new MessagePopup(button, m_filter_popup, MessagePopup.Modus.PfeilLinks)
				.SetLocation(m_x_offset + SwingSizeHelper.PI_30, m_y_offset + button.getHeight() / 2)
				.SetRound(7, 5)
				.SetBackground(color)
				.SetBorder(0, Color.WHITE)
				.SetPfeilRelPos(0.5f)
				.SetCloseButton(false)
				.ConnectClose(() -> PopHelperBase.OnPopupClosed())
				.Show());
		// Focus is requested via invokeLater, so it runs after the events already queued by
		// showing the popup.
		SwingUtilities.invokeLater(() -> m_filter_popup.RequestFocus());
	}

	public LupeControl ConnectFilterChanged(Runnable filterCall) {
		m_filter_changed.Connect(filterCall);
		return this;
	}

	private void OnFilterChanged(String filter) {
		// The filter is stored before the signal is emitted, so listeners reading GetFilter see
		// the new value.
		SetFilter(filter);
		m_filter_changed.Emit();
	}

	public LupeControl SetPopWidth(int width) {
		m_filter_popup.SetPrefWidth(width);
		return this;
	}

	public LupeControl SetInfoText(String infotext) {
		m_filter_popup.fm_FilterEdit.setInfoText(infotext);
		return this;
	}

	public LupeControl SetDelay(int first, int second) {
		// Forwards both delay values unchanged to the popup's edit field.
		m_filter_popup.m_filter_edit.SetDelay(first, second);
		return this;
	}

	public LupeControl SetOffset(int x, int y) {
		m_x_offset = x;
		m_y_offset = y;
		return this;
	}

	private void SetFilterIcon() {
		SwingSvgHelper.SetSvgButton(
				GetComponent(),
				LUPE_F_REGULAR,
				LUPE_F_HOVER,
				LUPE_F_PRESSED,
				LUPE_F_DISABLED);
	}

	private void SetEmptyIcon() {
		SwingSvgHelper.SetSvgButton(
				GetComponent(),
				LUPE_REGULAR,
				LUPE_HOVER,
				LUPE_PRESSED,
				LUPE_DISABLED);
	}

	public void SetFilter(String filter) {
		m_current_filter = filter;
		if (StringHelper.IsBlank(m_current_filter)) {
			GetComponent().setToolTipText("<html><p>Kein Filter</p></html>");
		} else {
			// E.g. filter "abc" gives a tooltip showing a bold "Filter" label followed by ": abc".
			GetComponent().setToolTipText(StringHelper.Format("<html><p><b>Filter</b>: %s</p></html>", m_current_filter));
		}
		ReadIcons();
	}

	public String GetFilter() {
		return m_current_filter;
	}

	public boolean HasFilter() {
		return !StringHelper.IsBlank(m_current_filter);
	}

	public void ClearFilter() {
		// Resets the tooltip and icons to the empty state without emitting m_filter_changed.
		SetFilter("");
	}
}
