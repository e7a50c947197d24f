/*
 * Runs a multi-page wizard dialog. Pages are cards in a CardLayout, and their order lives in
 * m_pageList. The Back, Next and Cancel buttons walk that list through ShowPage. After each
 * change, CheckButtonState asks the current page for a NextInfo and uses it to enable Next, set
 * its caption and tooltip, fill the title label and drive the validator overlay. Exec blocks as a
 * modal dialog and returns a ReturnCode; Exec(Runnable...) opens it non-modally and delivers the
 * outcome through callbacks. Closing funnels through OnWindowClosed exactly once: it runs the
 * callback, saves the window position, emits the close signal, releases quasi-modality and
 * schedules a delayed dispose.
 */
package de.zenlatro.swing.widget.base;

import de.zenlatro.config.local.LogHelper;
import de.zenlatro.core.config.AnsichtConfig;
import de.zenlatro.core.helper.ExHelper;
import de.zenlatro.core.signal.TimerControl;
import de.zenlatro.jpa.network.Network;
import de.zenlatro.swing.control.ButtonControl;
import de.zenlatro.swing.helper.ZenlatroPaintHelper;
import de.zenlatro.swing.helper.SwingBasic;
import de.zenlatro.swing.helper.SwingColorHelper;
import de.zenlatro.swing.helper.SwingFontHelper;
import de.zenlatro.swing.helper.SwingHilfe;
import de.zenlatro.swing.helper.SwingSizeHelper;
import de.zenlatro.swing.helper.TooltipHelper;
import de.zenlatro.swing.helper.WidgetHelper;
import de.zenlatro.swing.util.signal.Signal;
import de.zenlatro.swing.widget.util.ComponentValidator;
import de.zenlatro.swing.widget.util.NextInfo;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;
import java.awt.event.WindowListener;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.OverlayLayout;
import javax.swing.SwingUtilities;

import org.jdesktop.swingx.HorizontalLayout;

public abstract class SwingMyWizard extends Ui_MyWizardBase implements IDialogInterface, WindowListener, WindowFocusListener {
	private static final long serialVersionUID = 1L;
	protected Runnable m_ok_run = null;
	protected Runnable m_cancel_run = null;
	/**
	 * Delay passed to TimerControl before dispose() runs after closing.
	 */
	private int m_dispose_delay = 5000;

	/**
	 * Must be called before Exec(Runnable, Runnable), because CheckQuasiModal reads the flag only
	 * there.
	 */
	public void SetQuasiModal() {
		m_quasi_modal = true;
	}

	protected boolean IsQuasiModal() {
		return m_quasi_modal;
	}

	public static enum ReturnCode {
		cancel, ok
	};

	private boolean m_quasi_modal = false;
	private boolean m_close_call_executed = false;

	protected LinkedList<SwingMyPage> m_pageList = new LinkedList<SwingMyPage>();
	/**
	 * Pages on which Back is disabled, so the user cannot return from them.
	 */
	protected List<SwingMyPage> m_noback_list = new LinkedList<SwingMyPage>();
	protected String m_finishToolTip = TooltipHelper
			.GetTooltip("Beendet diesen Assistenten und übernimmt alle Eingaben.");

	/**
	 * Fallback page returned by GetNextPage past the end, and shown by RemovePage when the last
	 * listed page is removed.
	 */
	protected SwingMyPage m_leerPage = new SwingLeerPage();
	private SwingMyPage m_firstShowPage = null;

	private Point m_normal_pos = new Point();
	private Dimension m_normal_size = new Dimension();
	protected boolean m_is_extra_size = false;
	/**
	 * Set while pages are added, inserted or removed, so OnExtraSpace and OnNormalSpace ignore
	 * resize requests that pages send during setup.
	 */
	private boolean m_no_message = false;

	/**
	 * Starts as cancel, so any close other than a successful accept() reports cancel.
	 */
	protected ReturnCode m_return_code = ReturnCode.cancel;

	private SwingMyPage m_current_page = null;

	/**
	 * One progress label per page, keyed by identity; SetCurrentProgress colours these labels.
	 */
	private final HashMap<SwingMyPage, JLabel> m_page_label_map = new HashMap<SwingMyPage, JLabel>();

	private final ComponentValidator m_validator = new ComponentValidator();
	protected SwingHilfe m_hilfe = new SwingHilfe();

	private ButtonControl m_hilfeButton = new ButtonControl(fm_helpButton);

	TextXPage textpage = new TextXPage();

	ButtonControl m_cancelButton = new ButtonControl(fm_cancelButton);
	ButtonControl m_backButton = new ButtonControl(fm_backButton);
	ButtonControl m_nextButton = new ButtonControl(fm_nextButton);
	protected ButtonControl m_sonstButton = new ButtonControl(fm_SonstButton);

	Signal m_close_signal = new Signal();

	protected ButtonControl GetHelp() {
		m_hilfeButton.SetVisible(true);
		return m_hilfeButton;
	}

	public SwingMyWizard() {
		// The owner window is whatever SwingDialogHelper currently reports as the parent.
		super(SwingDialogHelper.GetCurrentParentWindow());
		InitSwingWizard();
	}

	/**
	 * Uses the base class's no-argument constructor, so no owner window is passed.
	 */
	public SwingMyWizard(boolean no_parent) {
		InitSwingWizard();
	}

	private void InitSwingWizard() {
		// The extra and help buttons stay hidden until a subclass shows them, for example through
		// GetHelp.
		m_sonstButton.SetVisible(false);
		m_hilfeButton.SetVisible(false);

		setModalityType(ModalityType.DOCUMENT_MODAL);
		InitColors();
		fm_contentPanel.removeAll();

		AddProgressTop();
		AddValidateLayer();

		InstallListeners();
		this.setAutoRequestFocus(true);

		// Makes Enter trigger the Next button, which OnNextButtonClicked then guards by its
		// enabled state.
		getRootPane().setDefaultButton(fm_nextButton);

		// Slots are bound by method signature string, so renaming these handlers breaks the
		// wiring.
		m_nextButton.ConnectClicked(this, "OnNextButtonClicked()");
		m_cancelButton.ConnectClicked(this, "OnCancelButtonClicked()");
		m_backButton.ConnectClicked(this, "OnBackButtonClicked()");
	}

	private void InstallListeners() {
		addWindowListener(this);
		addWindowFocusListener(this);
	}

	private void RemoveListeners() {

	}

	private void InitColors() {
		Color dialog_color = SwingBasic.GetPropertyColor("Wizard.background.color");
		SwingBasic.GetPropertyColor("Wizard.background.dark.color");

		if (dialog_color != null) {
			fm_wizardPanel.setBackground(dialog_color);
		}
	}

	private void AddValidateLayer() {
		// Der Validator liegt als Overlay auf der Glasspane
		final JPanel layeredPane = (JPanel) getRootPane().getGlassPane();
		// OverlayLayout stretches the validator over the whole root pane, so it can mark invalid
		// areas anywhere in the dialog.
		layeredPane.setLayout(new OverlayLayout(layeredPane));
		layeredPane.setVisible(true);

		layeredPane.add(m_validator, Integer.valueOf(JLayeredPane.DEFAULT_LAYER.intValue() + 50));
	}

	public SwingMyWizard ConnectClose(Object receiver, String slot) {
		m_close_signal.Connect(receiver, slot);
		return this;
	}

	public SwingMyWizard ConnectClose(Runnable close_run) {
		m_close_signal.Connect(close_run);
		return this;
	}

	/**
	 * Requires at least one page, because GetCurrentPage() is dereferenced. The saved position is
	 * read after centering so it overrides it, but only when the dialog is not enlarged by
	 * OnExtraSpace.
	 */
	protected void PreExec() {
		SwingDialogHelper.OnDialogOpen(this);
		ReadProgressWith();
		pack();
		WidgetHelper.CenterOnMainFrame(this);

		if (!m_is_extra_size) {
			AnsichtConfig.GetAnsichtConfig().ReadFensterPos(GetWindow(), GetWizardName());
		}

		GetCurrentPage().OnPageActivate();
		OnAboutToGetVisible();
		WidgetHelper.EnsureMinSize(this);
	}

	@Override
	public ReturnCode Exec() {
		m_ok_run = null;
		// setVisible(true) on a modal dialog blocks until the dialog is hidden, so the return code
		// read after it reflects accept or reject.
		ExHelper.Execute(() -> {
			PreExec();
			setVisible(true);
		});
		return m_return_code;
	}

	private void PostExec() {
		SwingDialogHelper.OnDialogClosed(this);
		if (!m_is_extra_size) {
			AnsichtConfig.GetAnsichtConfig().RememberFensterPos(GetWindow(), GetWizardName());
		}
	}

	public void Exec(Runnable run_ok) {
		Exec(run_ok, null);
	}

	/**
	 * Opens non-modally, so the result arrives through run_ok or run_cancel from OnWindowClosed.
	 * Quasi-modality is started first, before the page is activated.
	 */
	public void Exec(Runnable run_ok, Runnable run_cancel) {
		ExHelper.Execute(() -> {
			CheckQuasiModal();
			PreExec();
			m_ok_run = run_ok;
			m_cancel_run = run_cancel;

			// Overrides the DOCUMENT_MODAL type set in InitSwingWizard, so setVisible returns at
			// once.
			setModal(false);
			setVisible(true);
		});
	}

	private void ValidateLayout() {
		invalidate();
		revalidate();
		GetCurrentPage().invalidate();
		GetCurrentPage().revalidate();
	}

	protected void CheckQuasiModal() {
		if (m_quasi_modal) {
			SwingDialogHelper.StartQuasiModal(this);
		}
	}

	private void ReleaseQuasiModal() {
		if (m_quasi_modal) {
			SwingDialogHelper.EndQuasiModal();
		}
	}

	/**
	 * Key under which the window position is stored and restored in AnsichtConfig.
	 */
	protected String GetWizardName() {
		return getClass().getSimpleName();
	}

	protected void OnAboutToGetVisible() {
	}

	protected ButtonControl GetNextButton() {
		return m_nextButton;
	}

	protected ButtonControl GetBackButton() {
		return m_backButton;
	}

	protected ButtonControl GetCancelButton() {
		return m_cancelButton;
	}

	protected JButton helpButton() {
		return fm_helpButton;
	}

	protected SwingMyPage currentPage() {
		return m_current_page;
	}

	protected SwingMyPage lastPage() {
		return GetLastPage();
	}

	/**
	 * Refreshes the buttons, then switches to the page set by SetFirstPage, or else to the first
	 * listed page. Layout validation is deferred to the event queue, so it runs after the card
	 * switch has been processed.
	 */
	public void Show() {
		CheckButtonState();
		if (m_firstShowPage != null)
			ShowPage(m_firstShowPage);
		else
			ShowPage(GetFirstPage());
		SwingUtilities.invokeLater(
				() -> {
					ValidateLayout();
				});
	}

	@Override
	public void setVisible(boolean visible) {
		if (visible) {
			Show();
		}
		super.setVisible(visible);
	}

	/**
	 * Registers the page as a card under its unique name and wires its change, continue and cancel
	 * signals to this wizard.
	 */
	protected void InstallPage(SwingMyPage page, String name) {
		if (page == null)
			return;
		fm_contentPanel.add(page, page.GetUniqueCardName());
		page.SetNewContent();
		page.ConnectPageChanged(this, "OnPageChanged", SwingMyPage.class);
		page.ConnectWeiter(this, "OnWeiterClicked", SwingMyPage.class);
		page.ConnectCancel(this, "OnCancelButtonClicked()", SwingMyPage.class);
	}

	public void AddPage(SwingMyPage page, String name) {
		AddPage(page, name, true);
	}

	/**
	 * Duplicates are ignored, and the first page added becomes the current page. name must not be
	 * null; an empty name creates no progress label.
	 */
	protected void AddPage(SwingMyPage page, String name, boolean check) {
		m_no_message = true;
		if (!IsPage(page))
			InstallPage(page, name);
		if (m_pageList.isEmpty())
			m_current_page = page;
		if (!m_pageList.contains(page))
			m_pageList.add(page);
		if (!name.isEmpty())
			AddProgressParam(page, name);
		if (check)
			CheckButtonState();
		m_no_message = false;
	}

	/**
	 * If after_page is not listed, indexOf returns -1, so the page is inserted at index 0.
	 */
	public void InsertPage(SwingMyPage page, String name, SwingMyPage after_page, boolean check) {
		if (!m_pageList.contains(page)) {
			int index_after_page = m_pageList.indexOf(after_page) + 1;
			InsertPage(page, name, index_after_page, check);
		}
	}

	public void InsertPage(SwingMyPage page, String name, int index, boolean check) {
		m_no_message = true;
		if (!IsPage(page))
			InstallPage(page, name);
		if (m_pageList.isEmpty())
			m_current_page = page;
		// Clamps the index to [0, size]: with 3 pages, index 7 becomes 3 (append) and -2 becomes
		// 0.
		index = Math.min(m_pageList.size(), index);
		index = Math.max(0, index);
		if (!m_pageList.contains(page))
			m_pageList.add(index, page);
		if (!name.isEmpty())
			AddProgressParam(page, name);
		if (check)
			CheckButtonState();
		m_no_message = false;
	}

	/**
	 * If the current page is removed, the page before it is shown. With [A,B,C] and B current,
	 * removing B shows A. With A current, removing A shows B, which is now at index 0. The card
	 * itself stays installed in the content panel.
	 */
	protected void RemovePage(SwingMyPage page) {
		if (!m_pageList.contains(page))
			return;
		m_no_message = true;
		int pagenumber = m_pageList.indexOf(page);
		m_pageList.remove(page);
		if (m_current_page == page) {
			if (pagenumber >= 1)
				--pagenumber;
			if (m_pageList.size() > 0)
				ShowPage(m_pageList.get(pagenumber));
			else
				ShowPage(m_leerPage);
		}
		m_no_message = false;
		CheckButtonState();
		RemoveProgressParam(page);
	}

	/**
	 * Leaves the current page and the installed cards untouched, so later AddPage calls skip
	 * InstallPage for pages seen before.
	 */
	protected void RemoveAllPages() {
		m_no_message = true;
		m_pageList.clear();
		ClearProgressParam();
		m_no_message = false;
	}

	protected void AddNoBackPage(SwingMyPage page) {
		if (page != null)
			m_noback_list.add(page);
	}

	protected void RemoveBackPage(SwingMyPage page) {
		m_noback_list.remove(page);
	}

	protected boolean IsAktivePage(SwingMyPage page) {
		return m_pageList.contains(page);
	}

	protected void SetFirstPage(SwingMyPage page) {
		m_firstShowPage = page;
	}

	/**
	 * A page not in m_pageList does not switch the card or change m_current_page, but every listed
	 * page is still hidden. The old page is deactivated before the new one is activated, and focus
	 * is requested before OnPageActivate runs.
	 */
	protected void ShowPage(SwingMyPage newPage) {
		if (newPage == null)
			return;

		if (m_pageList.contains(newPage)) {
			SwingMyPage currentPage = currentPage();
			if (currentPage != null)
				currentPage.OnPageDeactivate();

			CardLayout cardlayout = (CardLayout) fm_contentPanel.getLayout();
			cardlayout.show(fm_contentPanel, newPage.GetUniqueCardName());
			m_current_page = newPage;
			newPage.revalidate();
			WidgetHelper.RequestFirstFocus(newPage);
			newPage.OnPageActivate();
			repaint();
			CheckButtonState();
			OnCurrentPageChanged();
		}

		// nur die neue Seite bleibt sichtbar
		Iterator<SwingMyPage> page_it = m_pageList.iterator();
		while (page_it.hasNext()) {
			SwingMyPage page = page_it.next();
			page.setVisible(page == newPage);
		}

		CheckButtonState();
		SetCurrentProgress(newPage);
	}

	protected boolean IsVisiblePage(SwingMyPage page) {
		return m_pageList.contains(page);
	}

	/**
	 * Checks card installation in the content panel by identity, which is separate from membership
	 * in m_pageList.
	 */
	protected boolean IsPage(SwingMyPage page) {
		Component[] component_array = fm_contentPanel.getComponents();
		for (int i = 0; i < component_array.length; i++) {
			if (page == component_array[i])
				return true;
		}
		return false;
	}

	/**
	 * Builds a new list with the listed pages in their current order.
	 */
	protected List<SwingMyPage> GetCurrentPageList() {
		var currentpage_list = new LinkedList<SwingMyPage>();
		Iterator<SwingMyPage> page_it = m_pageList.iterator();
		while (page_it.hasNext()) {
			SwingMyPage page = page_it.next();
			if (IsAktivePage(page))
				currentpage_list.add(page);
		}
		return currentpage_list;
	}

	protected List<SwingMyPage> GetPageList() {
		return m_pageList;
	}

	public SwingMyPage GetCurrentPage() {
		return currentPage();
	}

	/**
	 * A page whose CanNext returns false blocks forward navigation; on the last page only the
	 * buttons are refreshed.
	 */
	protected void next() {
		if (GetCurrentPage().CanNext() == false)
			return;

		if (GetCurrentPage() == GetLastPage()) {
			CheckButtonState();
			return;
		}
		int currentpage = m_pageList.indexOf(GetCurrentPage()) + 1;
		SwingMyPage nextPage = m_pageList.get(currentpage);
		if (currentpage < m_pageList.size())
			ShowPage(nextPage);
	}

	public void OnCurrentPageChanged() {
	}

	protected SwingMyPage GetLastPage() {
		SwingMyPage lastpage = null;
		if (m_pageList.size() > 0)
			lastpage = m_pageList.get(m_pageList.size() - 1);
		return lastpage;
	}

	protected SwingMyPage GetFirstPage() {
		SwingMyPage lastpage = null;
		if (m_pageList.size() > 0)
			lastpage = m_pageList.get(0);
		return lastpage;
	}

	/**
	 * When the current page is not listed, indexOf gives -1, so this returns the first page; past
	 * the end it returns m_leerPage.
	 */
	protected SwingMyPage GetNextPage() {
		int next_index = m_pageList.indexOf(currentPage()) + 1;
		if (next_index >= 0 && next_index < m_pageList.size())
			return m_pageList.get(next_index);
		return m_leerPage;
	}

	/**
	 * Stops at the first page; otherwise shows the listed predecessor of the current page.
	 */
	protected void back() {
		if (currentPage() == GetFirstPage()) {
			CheckButtonState();
			return;
		}
		int currentpage = m_pageList.indexOf(currentPage()) - 1;
		if (currentpage >= 0) {
			SwingMyPage prevPage = m_pageList.get(currentpage);
			ShowPage(prevPage);
		}
	}

	/**
	 * Back is disabled on index 0 and on no-back pages. Next follows NextInfo.IsWeiter: when
	 * valid, the title label shows the page title; when invalid, the label and tooltip show the
	 * reason and the validator marks the offending components.
	 */
	protected void CheckButtonState() {
		if (m_pageList.size() == 0)
			return;
		int currentindex = m_pageList.indexOf(currentPage());
		if (currentindex == 0) {
			m_backButton.SetEnabled(false);
			m_backButton.SetToolTip("Dies ist die erste Seite des Assistenten, es geht nicht weiter zurück");
		} else if (m_noback_list.contains(currentPage())) {
			m_backButton.SetEnabled(false);
			m_backButton.SetToolTip("Nach dem Erreichen dieser Seite können Sie nicht mehr zurückschalten. ");
		} else {
			m_backButton.SetEnabled(true);
			m_backButton.SetToolTip("Zurück zur vorangehenden Seite");
		}

		SwingMyPage currentPage = currentPage();
		if (currentPage == null)
			return;
		NextInfo next_info = GetCurrentNextInfo();

		if (next_info.IsWeiter()) {
			RemoveInvalidComponent();
			m_nextButton.SetEnabled(true);
			m_nextButton.SetToolTip("Weiter zur nächsten Seite");
			fm_DeclarationLabel.setText(currentPage.GetTitel());
			fm_DeclarationLabel.setForeground(currentPage.GetTitelColor());
		} else {
			SetInvalidComponent(next_info);
			SetInvalidRectangles(next_info.GetFrameScreenRect(), next_info.GetInvalidRectArray());
			m_nextButton.SetEnabled(false);
			m_nextButton.SetToolTip(next_info.GetInvalidGrund());
			fm_DeclarationLabel.setText(next_info.GetInvalidGrund());
			fm_DeclarationLabel.setForeground(SwingColorHelper.TEXT_WARNING_COLOR);
		}

		// Beschriftung des Weiter-Buttons
		if (next_info.IsButtonText())
			m_nextButton.SetText(next_info.GetButtonText());
		else if (currentPage != GetLastPage())
			m_nextButton.SetText("Weiter");
		else {
			m_nextButton.SetText(GetFertigstellenText());
			if (next_info.IsWeiter()) {
				m_nextButton.SetToolTip(m_finishToolTip);
			}
		}
	}

	/**
	 * A fresh NextInfo is filled by the current page; with no current page it stays at its
	 * defaults.
	 */
	public NextInfo GetCurrentNextInfo() {
		NextInfo next_info = new NextInfo();
		if (currentPage() != null) {
			currentPage().GetNextInfo(next_info);
		}
		return next_info;

	}

	protected String GetFertigstellenText()
	{
		return "Fertigstellen";
	}

	/**
	 * No-op while hidden. windowOpened reruns CheckButtonState, so markers skipped before showing
	 * get applied.
	 */
	private void SetInvalidComponent(NextInfo next_info) {
		if (isVisible()) {
			m_validator.setInvalidComponents(next_info.GetInvalidComponentList());
		}
	}

	/**
	 * Uses isShowing, because the rectangles are screen-based and only make sense once the dialog
	 * is on screen.
	 */
	private void SetInvalidRectangles(Rectangle frame_rect, Collection<Rectangle> invalid_rect_array) {
		if (isShowing()) {
			m_validator.setInvalidRectList(frame_rect, invalid_rect_array);
		}
	}

	private void RemoveInvalidComponent() {
		if (isVisible()) {
			m_validator.removeComponentWarning();
		}
	}

	public void SetIcon(Icon icon) {
	}

	private JComponent m_toolbar_component = null;

	/**
	 * The component takes the place of the declaration label. CheckButtonState keeps writing to
	 * that label, but the text is not visible until RemoveToolbarComponent puts it back.
	 */
	public void SetToolbarComponent(JComponent component) {
		m_toolbar_component = component;

		fm_toolbar.remove(fm_DeclarationLabel);
		fm_toolbar.add(component);
	}

	public void ClearToobarComponent() {
		fm_toolbar.removeAll();
	}

	/**
	 * Scales the height through SwingSizeHelper and keeps the current preferred width.
	 */
	public void SetToolbarHeight(int height) {
		height = SwingSizeHelper.GetScaleInt(height);
		var pref_size = fm_toolbar.getPreferredSize();
		pref_size.height = height;
		fm_toolbar.setPreferredSize(pref_size);
		fm_toolbar.invalidate();
		fm_toolbar.validate();
	}

	public void RemoveToolbarComponent() {
		if (m_toolbar_component != null) {
			fm_toolbar.remove(m_toolbar_component);
			fm_toolbar.add(fm_DeclarationLabel);
			m_toolbar_component = null;
		}
	}

	public void SetDefaultIcon() {
	}

	protected void HideButtons() {
		fm_buttonPanel.setVisible(false);
		GetNextButton().SetEnabled(false);
	}

	protected void ShowButtons() {
		fm_buttonPanel.setVisible(true);
		// Re-derives Next's enabled state from the page instead of restoring an earlier value.
		GetNextButton().SetEnabled(GetCurrentNextInfo().IsWeiter());
	}

	@Deprecated
	public void HideProgressbar() {
	}

	@Deprecated
	protected void ShowProgressbar() {
	}

	/**
	 * A page whose CanFinish returns false keeps the dialog open. Otherwise it is deactivated and
	 * the result becomes ok before closing.
	 */
	public void accept() {

		if (GetCurrentPage() != null) {
			if (GetCurrentPage().CanFinish() == false)
				return;
			GetCurrentPage().OnPageDeactivate();
		}
		m_return_code = ReturnCode.ok;
		SetWindowClosed();
	}

	/**
	 * Always closes, with the cancel result.
	 */
	public void reject() {
		if (GetCurrentPage() != null) {
			GetCurrentPage().OnPageDeactivate();
		}
		m_return_code = ReturnCode.cancel;
		SetWindowClosed();
	}

	public void OnPageChanged(SwingMyPage page) {
		CheckButtonState();
		SetCurrentWeiterProgress();
	}

	/**
	 * The buttons are refreshed first, so the enabled check in OnNextButtonClicked sees the page's
	 * latest NextInfo.
	 */
	public void OnWeiterClicked(SwingMyPage page) {
		CheckButtonState();
		OnNextButtonClicked();
	}

	public void OnDefaultOk() {
	}

	/**
	 * Enlarges the dialog once and remembers its normal bounds. At (100,80) with size 600x400, a
	 * call with (50,20,200,100) moves it to (50,60) with size 800x500. Later calls are ignored
	 * until OnNormalSpace restores the bounds.
	 */
	public void OnExtraSpace(int x_off, int y_off, int width, int height) {
		if (m_no_message)
			return;
		if (!m_is_extra_size) {
			m_is_extra_size = true;
			m_normal_pos = getLocation();
			m_normal_size = getSize();
			Dimension newsize = new Dimension(m_normal_size.width + width, m_normal_size.height + height);
			Point newpos = new Point(m_normal_pos.x - x_off, m_normal_pos.y - y_off);
			setLocation(newpos);
			setSize(newsize);
		}
	}

	public void OnNormalSpace() {
		if (m_no_message) {
			return;
		}
		if (m_is_extra_size) {
			m_is_extra_size = false;
			setLocation(m_normal_pos);
			setSize(m_normal_size);
		}
	}

	public void OnBackButtonClicked() {
		back();
	}

	public void OnCancelButtonClicked() {
		reject();
	}

	boolean extra = false;

	public void OnNextButtonClicked() {
		// Guards against Enter or page-triggered calls while Next is disabled.
		if (m_nextButton.IsEnabled() == false)
			return;
		if (GetCurrentPage() == GetLastPage()) {
			OnFinish();
		} else {
			next();
		}
	}

	public void OnFinish() {
		accept();
	}

	// ============ progressbar ===================================================

	@Deprecated
	private void ClearProgressParam() {
	}

	static Font regular_font = SwingFontHelper.GetLabelFont(11.5f);
	static Font bold_font = SwingFontHelper.GetLabelBoldFont(11.5f);

	/**
	 * The first name given for a page wins; the label text gets four trailing spaces.
	 */
	private void AddProgressParam(SwingMyPage page, String text) {
		if (!m_page_label_map.containsKey(page)) {
			JLabel label = new JLabel(text + "    ");
			m_page_label_map.put(page, label);
		}
	}

	public void AddToolbarButton(AbstractButton button, int gap) {
		// Inserts at position 0 of the panel's component order. The gap is applied to the whole
		// panel, and only when its layout is a HorizontalLayout.
		fm_ToolButtonPanel.add(button, 0);
		SetToobarButtonGap(gap);
	}

	public void SetToobarButtonGap(int gap) {
		LayoutManager layout = fm_ToolButtonPanel.getLayout();
		if (layout instanceof HorizontalLayout) {
			HorizontalLayout hlayout = (HorizontalLayout) layout;
			hlayout.setGap(SwingSizeHelper.GetScaleInt(gap));
		}
	}

	private void ReadProgressWith() {
		Graphics2D g = (Graphics2D) this.getGraphics();
		int min_with = 0;
		for (JLabel label : m_page_label_map.values()) {
			int label_width = ZenlatroPaintHelper.GetStringWidth(label, label.getText(), bold_font);
			min_with = Math.max(min_with, label_width);
		}
	}

	@Deprecated
	private void AddProgressTop() {
	}

	private void RemoveProgressParam(SwingMyPage page) {
		if (m_page_label_map.containsKey(page))
			m_page_label_map.remove(page);
	}

	/**
	 * Walks the pages in order: labels before the current page become black and regular, the
	 * current one is styled by SetCurrentWeiterProgress, and later ones become light gray. With A,
	 * B, C and B current, A is black, B is bold, and C is light gray.
	 */
	private void SetCurrentProgress(SwingMyPage currentpage) {
		if (currentpage == null)
			return;
		List<SwingMyPage> current_page_list = GetCurrentPageList();
		Iterator<SwingMyPage> page_it = current_page_list.iterator();
		Color other_color = Color.BLACK;
		while (page_it.hasNext()) {
			SwingMyPage page = page_it.next();
			if (m_page_label_map.containsKey(page)) {
				if (page != currentpage) {
					m_page_label_map.get(page).setForeground(other_color);
					m_page_label_map.get(page).setFont(regular_font);
				} else {
					SetCurrentWeiterProgress();
					other_color = Color.LIGHT_GRAY;
				}
			}
		}
	}

	/**
	 * The current page's label is bold, blue when the page allows continuing and in the warning
	 * colour otherwise.
	 */
	private void SetCurrentWeiterProgress() {
		SwingMyPage currentpage = GetCurrentPage();
		if (m_page_label_map.containsKey(currentpage)) {
			NextInfo nextinfo = GetCurrentNextInfo();
			if (nextinfo.IsWeiter()) {
				m_page_label_map.get(currentpage).setForeground(SwingColorHelper.TEXT_BLUE_COLOR);
				m_page_label_map.get(currentpage).setFont(bold_font);
			} else {
				m_page_label_map.get(currentpage).setForeground(SwingColorHelper.TEXT_WARNING_COLOR);
				m_page_label_map.get(currentpage).setFont(bold_font);
			}
		}
	}

	@Override
	public void SetFrameTitel(String titel) {
		setTitle(titel);
	}

	@Override
	public JButton GetActiveDefaultButton() {
		if (isActive())
			return getRootPane().getDefaultButton();
		return null;
	}

	@Override
	public Window GetWindow() {
		return this;
	}

	@Override
	public void windowGainedFocus(WindowEvent e) {
		fm_toolbar.repaint();

		if (LogHelper.LOG_LEVEL > 2) {
			LogHelper.Log3("focus gained window: " + SwingDialogHelper.GetCurrentParentWindow());
			LogHelper.Log3("focus internal: " + hasFocus());

			LogHelper.Log3("focus e.oldstate: " + e.getOldState());
			LogHelper.Log3("focus e.newstate: " + e.getNewState());
			LogHelper.Log3("focus e.window: " + e.getWindow());
			LogHelper.Log3("focus e.opposite window: " + e.getOppositeWindow());
			LogHelper.Log3("focus source: " + e.getSource());
			LogHelper.Log3("focus component: " + e.getComponent());
		}

		// Only when SwingDialogHelper reports this wizard as the current parent window does it
		// pull focus back to itself and to the page's first focusable component.
		if (SwingDialogHelper.GetCurrentParentWindow() == this){
			GetWindow().requestFocus();
			GetWindow().requestFocusInWindow();
			WidgetHelper.RequestFirstFocus(GetCurrentPage());
		}
	}

	@Override
	public void windowLostFocus(WindowEvent e) {
		fm_toolbar.repaint();
	}

	@Override
	public void windowActivated(WindowEvent e) {
	}

	@Override
	public void windowClosed(WindowEvent e) {
	}

	@Override
	public void windowClosing(WindowEvent e) {
		// Closing through the window frame takes the same path as SetWindowClosed, with whatever
		// return code is current, normally cancel.
		OnWindowClosed();
	}

	@Override
	public void windowDeactivated(WindowEvent e) {
	}

	@Override
	public void windowDeiconified(WindowEvent e) {
	}

	@Override
	public void windowIconified(WindowEvent e) {
	}

	@Override
	public void windowOpened(WindowEvent e) {
		// Reruns the state check now that the dialog is visible, so validator markers are applied.
		CheckButtonState();
		this.toFront();
	}

	/**
	 * Hides first, which ends a blocking Exec, then runs the close sequence.
	 */
	public void SetWindowClosed() {
		setVisible(false);
		OnWindowClosed();
	}

	private void OnWindowClosed() {
		// The flag is never reset, so callbacks and cleanup run at most once per instance, even
		// when both SetWindowClosed and windowClosing fire.
		if (m_close_call_executed){
			return;
		}
		m_close_call_executed = true;
		// The callback runs before PostExec, the close signal and the release of quasi-modality.
		if (m_return_code == ReturnCode.ok && m_ok_run != null) {
			m_ok_run.run();
		} else if (m_return_code == ReturnCode.cancel && m_cancel_run != null) {
			m_cancel_run.run();
		}
		PostExec();
		m_close_signal.Emit();
		ReleaseQuasiModal();
		
		FreeResources();
	}
	
	/**
	 * Unregisters the dialog and detaches help and network hooks before the delayed dispose.
	 */
	protected void FreeResources() {
		SwingDialogHelper.RemoveDialogFromStack(this);
		RemoveListeners();
		m_hilfeButton.RemoveAction();
		if (Network.IsClientManager()) {
			Network.GetClientManager().Disconnect(this);
		}
		
		LateDispose();
	}

	/**
	 * Dispose is deferred by m_dispose_delay through a one-shot TimerControl instead of running
	 * inside the close sequence.
	 */
	private void LateDispose() {
		new TimerControl(m_dispose_delay, 1)
		.Start(()->{dispose();});
	}
}
