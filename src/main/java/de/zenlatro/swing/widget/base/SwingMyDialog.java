package de.zenlatro.swing.widget.base;

import de.zenlatro.config.local.LogHelper;
import de.zenlatro.core.config.AnsichtConfig;
import de.zenlatro.core.helper.ClassHelper;
import de.zenlatro.core.helper.ExHelper;
import de.zenlatro.core.signal.TimerControl;
import de.zenlatro.jpa.network.Network;
import de.zenlatro.swing.control.ButtonBarControl;
import de.zenlatro.swing.control.ButtonControl;
import de.zenlatro.swing.helper.SwingBasic;
import de.zenlatro.swing.helper.SwingHilfe;
import de.zenlatro.swing.helper.SwingSizeHelper;
import de.zenlatro.swing.helper.TooltipHelper;
import de.zenlatro.swing.helper.WidgetHelper;
import de.zenlatro.swing.util.signal.Signal;
import de.zenlatro.swing.widget.util.ComponentValidator;
import de.zenlatro.swing.widget.util.NextInfo;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;
import java.awt.event.WindowListener;
import java.util.Collection;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.OverlayLayout;

/**
 * Dialog shell around a single IMyPage: the page's NextInfo drives the ok and extra buttons, the
 * declaration label and the validation overlay, while Exec/Exec(Runnable) open the dialog and
 * OnWindowClosed runs the one-time close sequence ending in a delayed dispose.
 */
public class SwingMyDialog extends Ui_MyDialogBase implements IDialogInterface, WindowListener, WindowFocusListener {
	private static final long serialVersionUID = -1938555519418014480L;

	/**
	 * When true, PreExec and PostExec skip SwingDialogHelper.OnDialogOpen/OnDialogClosed; set by
	 * the constructors that take an explicit parent or the no_parent flag.
	 */
	private boolean m_no_fade = false;
	protected ButtonControl m_ok_button = new ButtonControl(fm_okButton);
	protected ButtonControl m_cancel_button = new ButtonControl(fm_cancelButton);
	protected ButtonControl m_extra_button = new ButtonControl(fm_ExtraButton);
	/**
	 * True only while InstallPage adds the page, so OnExtraSpace and OnNormalSpace ignore resize
	 * requests during that time.
	 */
	private boolean m_intern = false;
	/**
	 * Guards the enlarge/restore pair: OnExtraSpace acts once until OnNormalSpace restores the
	 * saved size and position.
	 */
	private boolean m_extra_size = false;
	private Dimension m_normal_size = new Dimension();
	private Point m_normal_pos = new Point();
	/**
	 * Starts as cancel; only accept switches it to ok, and OnWindowClosed runs m_ok_run only in
	 * that case.
	 */
	private SwingMyWizard.ReturnCode m_return_code = SwingMyWizard.ReturnCode.cancel;
	private IMyPage m_page = null;
	private final String m_tooltip_ok = TooltipHelper.GetTooltip("Übernimmt die Änderungen und speichert sie.");
	private final ComponentValidator m_validator = new ComponentValidator();

	protected SwingHilfe m_hilfe = new SwingHilfe();
	protected ButtonControl m_hilfeButton = new ButtonControl(fm_helpButton);

	/**
	 * Set by OnPageChanged and never reset here; while false, CheckButtonState keeps ok and extra
	 * disabled even on a valid page.
	 */
	private boolean m_is_changed = false;
	private Signal m_close_signal = new Signal();
	private int m_dispose_delay = 5000;

	/**
	 * Cleared by Exec() and set by Exec(Runnable); run on close only when the return code is ok.
	 */
	private Runnable m_ok_run = null;

	private boolean m_quasi_modal = false;

	/**
	 * OnWindowClosed is reached both from SetWindowClosed and from windowClosing, so this flag
	 * makes the close sequence run once.
	 */
	private boolean m_close_call_executed = false;

	private JComponent m_toolbar_component = null;

	/**
	 * Key under which the window position is read and stored: subclasses use their simple class
	 * name, a plain SwingMyDialog its title.
	 */
	protected String GetDialogName() {
		if(!ClassHelper.Equals(this, SwingMyDialog.class)) {
			return getClass().getSimpleName();
		}
		return getTitle();
	}

	public SwingMyDialog() {
		super(SwingDialogHelper.GetCurrentParentWindow());
		InitMyDialog();
		InitColors();
	}
	public SwingMyDialog(SwingMyPage page) {
		super(SwingDialogHelper.GetCurrentParentWindow());
		InitMyDialog();
		AddPage(page);
		InitColors();
	}

	// Dialog ohne Vaterfenster und ohne Einblenden
	public SwingMyDialog(SwingMyPage page, boolean no_parent) {
		m_no_fade = true;
		InitMyDialog();
		AddPage(page);
		InitColors();
	}
	public SwingMyDialog(Window parent, SwingMyPage page) {
		super(parent);
		m_no_fade = true;
		InitMyDialog();
		AddPage(page);
		InitColors();
	}

	/**
	 * Wires ok and cancel to their handlers by method-name strings, so renaming OnOkClicked or
	 * OnCancelClicked breaks the connection silently at compile time.
	 */
	private void InitMyDialog() {
		setModalityType(Dialog.ModalityType.DOCUMENT_MODAL);
		m_ok_button.ConnectClicked(this, "OnOkClicked()");
		m_cancel_button.ConnectClicked(this, "OnCancelClicked()");
		AddValidateLayer();
		setAutoRequestFocus(true);
		addWindowListener(this);
		addWindowFocusListener(this);

		fm_helpButton.putClientProperty( "JButton.buttonType", "help" );
		m_extra_button.SetVisible(false);
		// Default-Button setzen
		getRootPane().setDefaultButton(fm_okButton);
		HideHilfe();
	}

	private void InitColors() {
		final Color dialog_color = SwingBasic.GetPropertyColor("Dialog.background.color");
		if(dialog_color != null) {
			fm_dialogPane.setBackground(dialog_color);
			fm_ButtonBarPanek.setBackground(dialog_color);
			fm_dialogPane.setOpaque(true);
			fm_ButtonBarPanek.setOpaque(true);
		}
	}

	/**
	 * Uses the root pane's glass pane (cast to JPanel) with an OverlayLayout and keeps it visible,
	 * so the validator paints its warnings above the dialog content.
	 */
	private void AddValidateLayer() {
		final JPanel layeredPane = (JPanel)getRootPane().getGlassPane();
		layeredPane.setLayout(new OverlayLayout(layeredPane));
		layeredPane.setVisible(true);
		layeredPane.add(m_validator, Integer.valueOf(JLayeredPane.DEFAULT_LAYER.intValue() + 50));
	}

	/**
	 * Only acts while the dialog is visible; windowOpened re-runs the check so warnings appear
	 * once it is shown.
	 */
	private void SetInvalidComponent(NextInfo next_info) {
		if(isVisible()) {
			m_validator.setInvalidComponents(next_info.GetInvalidComponentList());
		}
	}
	/**
	 * Uses isShowing rather than isVisible, so rectangles are only set when the dialog is actually
	 * on screen.
	 */
	private void SetInvalidRectangles(final Rectangle frame_rect, final Collection<Rectangle> invalid_rect_array) {
		if(isShowing()) {
			m_validator.setInvalidRectList(frame_rect, invalid_rect_array);
		}
	}

	private void RemoveInvalidComponent() {
		if(isVisible()) {
			m_validator.removeComponentWarning();
		}
	}

	/**
	 * Asks the page for a NextInfo: a passable page clears all warnings, otherwise the invalid
	 * components and their rectangles are marked; a button text from NextInfo replaces the ok
	 * label in both cases.
	 */
	void CheckValidateState() {
		IMyPage current_page = m_page;
		if(current_page != null) {
			NextInfo next_info = new NextInfo();
			current_page.GetNextInfo(next_info);
			if(next_info.IsWeiter()) {
				RemoveInvalidComponent();
			}
			else {
				SetInvalidComponent(next_info);
				SetInvalidRectangles(next_info.GetFrameScreenRect(), next_info.GetInvalidRectArray());
			}
			if(next_info.IsButtonText()) {
				m_ok_button.SetText(next_info.GetButtonText());
			}
		}
	}

	public SwingMyDialog SetContentNew() {
		if(m_page != null) {
			m_page.SetContentNew();
		}
		return this;
	}

	/**
	 * Setzt den horizontalen und vertikalen Abstand des Inhalts.
	 */
	public void SetAbstand(int horizontal, int vertical) {
		((CardLayout)fm_dialogPane.getLayout()).setHgap(horizontal);
		((CardLayout)fm_dialogPane.getLayout()).setVgap(vertical);
	}

	/**
	 * m_intern is raised around adding the page and connecting its signals, then pack,
	 * CheckButtonState and CheckValidateState bring the buttons and overlay in line with the new
	 * page.
	 */
	protected void InstallPage(IMyPage page) {
		m_intern = true;
		m_page = page;
		fm_dialogPane.add( (JComponent)page, "content" );
		page.ConnectPageChanged(this, "OnPageChanged()", IMyPage.class);
		page.ConnectWeiter(this, "OnWeiterClicked()", IMyPage.class);
		m_intern = false;
		pack();
		CheckButtonState();
		CheckValidateState();
	}

	protected IMyPage GetPage() {
		return m_page;
	}
	public void AddPage(IMyPage page) {
		InstallPage(page);
	}

	public void OnPageChanged(IMyPage page) {
		m_is_changed = true;
		CheckButtonState();
		CheckValidateState();
	}

	public void OnDefaultOk() {
		fm_okButton.setRequestFocusEnabled(true);
	}
	public void SetDefaultButtonEnabled() {
		fm_okButton.setEnabled(true);
		fm_ExtraButton.setEnabled(true);
	}
	/**
	 * A "weiter" request from the page is handled exactly like a click on ok.
	 */
	public void OnWeiterClicked(IMyPage page) {
		OnOkClicked();
	}
	/**
	 * Example: invalid page gives disabled ok/extra, the reason as tooltip and label text in the
	 * warning color, and false; valid but unchanged page gives disabled buttons yet true; without
	 * a page nothing changes and it returns true.
	 */
	protected boolean CheckButtonState() {
		boolean is_ok = true;
		String nicht_weiter_text = "";
		if(m_page != null) {
			NextInfo next_info = new NextInfo();
			m_page.GetNextInfo(next_info);
			if(!next_info.IsWeiter()) {
				nicht_weiter_text = next_info.GetInvalidGrund();
				fm_okButton.setEnabled(false);
				fm_ExtraButton.setEnabled(false);
				fm_okButton.setToolTipText( nicht_weiter_text );
				fm_DeclarationLabel.setText(nicht_weiter_text);
				fm_DeclarationLabel.setForeground(SwingBasic.GetPropertyColor("Dialog.warning.text.color"));
				is_ok = false;
			}
			else {
				fm_okButton.setEnabled(IsChanged());
				fm_ExtraButton.setEnabled(IsChanged());
				fm_okButton.setToolTipText( m_tooltip_ok );
				fm_DeclarationLabel.setText(m_page.GetTitel());
				fm_DeclarationLabel.setForeground(m_page.GetTitelColor());
			}
		}
		return is_ok;
	}
	public void OnCancelClicked() {
		SetWindowClosed();
	}
	/**
	 * The page can veto with CanNext; it is deactivated before the final CheckButtonState, so if
	 * that check then fails the dialog stays open with the page already deactivated.
	 */
	public void OnOkClicked() {
		if(m_page != null) {
			if(!m_page.CanNext()) {
				return;
			}
			m_page.OnPageDeactivate();
		}
		if(CheckButtonState())
			accept();
	}
	/**
	 * accept hides the window and runs the close sequence with return code ok.
	 */
	public void accept() {
		m_return_code = SwingMyWizard.ReturnCode.ok;
		SetWindowClosed();
	}
	/**
	 * reject disposes directly without going through OnWindowClosed, so close signal, position
	 * saving and the ok callback do not run.
	 */
	public void reject() {
		m_return_code = SwingMyWizard.ReturnCode.cancel;
		dispose();
	}
	/**
	 * Example: a 400x300 dialog at (100,100) called with (20,10,40,20) becomes 440x320 at (80,90);
	 * the old size and position are kept for OnNormalSpace.
	 */
	public void OnExtraSpace(int x_off, int y_off, int width, int height) {
		if(m_intern) return;
		if(m_extra_size) return;
		m_extra_size = true;
		m_normal_pos = getLocation();
		m_normal_size = getSize();
		Dimension newsize = new Dimension(Integer.valueOf((int)m_normal_size.getWidth()+width), Integer.valueOf((int)m_normal_size.getHeight()+height));
		Point newpos = new Point((int)m_normal_pos.getX()-x_off,(int)m_normal_pos.getY()-y_off);
			
		setSize(newsize);
		setLocation(newpos);
	}
	public void OnNormalSpace() {
		if(m_intern) return;
		if(!m_extra_size) return;
		m_extra_size = false;
		setSize(m_normal_size);
		setLocation(m_normal_pos);
	}
	@Override
	public void SetFrameTitel(String titel) {
		this.setTitle(titel);
	}

	@Override
	public JButton GetActiveDefaultButton() {
		if(isActive()) {
			return getRootPane().getDefaultButton();
		}
		return null;
	}

	@Override
	public Window GetWindow() {
		return this;
	}

	public void SetHilfeParam(String hilfe_text, String hilfe_description, String hilfe_swing_constant) {
		m_hilfe.SetHilfeParam(hilfe_text, hilfe_description, hilfe_swing_constant, m_hilfeButton);
	}
	/**
	 * Each Add*PanelComponent call replaces the panel's previous content rather than appending.
	 */
	public void AddRightPanelComponent(JComponent component) {
		fm_RightPanel.removeAll();
		fm_RightPanel.add(component, "kompl");
	}
	public void AddCenterPanelComponent(JComponent component) {
		fm_MiddlePanel.removeAll();
		fm_MiddlePanel.add(component, "kompm");
	}
	public void AddLeftPanelComponent(JComponent component) {
		fm_LeftPanel.removeAll();
		fm_LeftPanel.add(component, "kompl");
	}
	public void HideToolbar() {
		fm_Toolbar.setVisible(false);
	}
	/**
	 * Height is scaled via SwingSizeHelper before use, while the current preferred width is kept.
	 */
	public void SetToolbarHeight(int height) {
		height = SwingSizeHelper.GetScaleInt(height);
		Dimension pref_size = fm_Toolbar.getPreferredSize();
		pref_size.height = height;
		fm_Toolbar.SetHeight(pref_size);
		fm_Toolbar.invalidate();
		fm_Toolbar.validate();
	}

	/**
	 * Puts the component where the declaration label was; CheckButtonState still writes text to
	 * that removed label.
	 */
	public SwingMyDialog SetToolbarComponent(JComponent component) {
		m_toolbar_component = component;
		fm_MiddlePanel.remove(fm_DeclarationLabel);
		fm_MiddlePanel.add(component);
		return this;
	}

	public void HideHilfe() {
		m_hilfeButton.SetVisible(false);
	}

	public void SetOkButtonText(String text) {
		fm_okButton.setText(text);
	}

	public void SetOkButtonEnabled(boolean enabled) {
		fm_okButton.setEnabled(enabled);
	}

	public void ConnectClose(Object receiver, String slot) {
		m_close_signal.Connect(receiver, slot);
	}
	public void ConnectClose(Runnable close_call) {
		m_close_signal.Connect(close_call);
	}

	/**
	 * With LOG_LEVEL above 2 the focus event is logged; if this dialog is the current parent
	 * window, it takes focus and hands it to the first focusable component of the page.
	 */
	@Override
	public void windowGainedFocus(WindowEvent e) {
		fm_Toolbar.repaint();
		if(LogHelper.LOG_LEVEL > 2) {
			LogHelper.Log3("focus gained window: " + SwingDialogHelper.GetCurrentParentWindow());
			LogHelper.Log3("focus internal: " + this.hasFocus());
			LogHelper.Log3("focus e.oldstate: " + e.getOldState());
			LogHelper.Log3("focus e.newstate: " + e.getNewState());
			LogHelper.Log3("focus e.window: " + e.getWindow());
			LogHelper.Log3("focus e.opposite window: " + e.getOppositeWindow());
			LogHelper.Log3("focus source: " + e.getSource());
			LogHelper.Log3("focus component: " + e.getComponent());
		}
		if(SwingDialogHelper.GetCurrentParentWindow() == this) {
			this.GetWindow().requestFocus();
			this.GetWindow().requestFocusInWindow();
			ExHelper.Execute(() -> WidgetHelper.RequestFirstFocus((( JComponent)GetPage().GetComponent())));
		}
	}

	@Override
	public void windowLostFocus(WindowEvent e) {
		fm_Toolbar.repaint();
	}

	@Override
	public void windowActivated(WindowEvent e) {
	}

	@Override
	public void windowClosed(WindowEvent e) {
	}

	/**
	 * Closing via the window frame runs the close sequence without touching the return code, so it
	 * stays cancel unless accept ran before.
	 */
	@Override
	public void windowClosing(WindowEvent e) {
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

	/**
	 * Validation and button state are refreshed here because the overlay methods only act once the
	 * dialog is visible.
	 */
	@Override
	public void windowOpened(WindowEvent e) {
		CheckValidateState();
		CheckButtonState();
		toFront();
	}

	public boolean IsChanged() {
		return m_is_changed;
	}
	public void SetTexturedButtons() {
		m_cancel_button.SetPaintModus(ButtonBarControl.PaintModus.Textured);
		m_ok_button.SetPaintModus(ButtonBarControl.PaintModus.Textured);
	}

	public void SetBackground(Color color) {
		fm_dialogPane.setBackground(color);
		fm_ButtonBarPanek.setBackground(color);
	}

	private void RemoveListeners() {
	}

	/**
	 * The window is hidden first, then the close sequence runs.
	 */
	protected void SetWindowClosed() {
		setVisible(false);
		OnWindowClosed();
	}
	/**
	 * Order matters: pack before centering, and the stored window position is read after centering
	 * so it overrides the centered location; minimum size is enforced last.
	 */
	private void PreExec() {
		if(!m_no_fade) {
			SwingDialogHelper.OnDialogOpen(this);
		}
		pack();
		if(m_page != null) {
			m_page.OnPageActivate();
		}
		WidgetHelper.CenterOnMainFrame(this);
		AnsichtConfig.GetAnsichtConfig().ReadFensterPos(GetWindow(), GetDialogName());
		OnAboutToGetVisible();
		WidgetHelper.EnsureMinSize(this);
	}
	protected void OnAboutToGetVisible() {}
	/**
	 * Returns m_return_code as read once ExHelper.Execute has returned from showing the dialog.
	 */
	@Override
	public SwingMyWizard.ReturnCode Exec() {
		m_ok_run = null;
		ExHelper.Execute(() -> {
			PreExec();
			setVisible(true);
		});
		return m_return_code;
	}
	/**
	 * Shows the dialog non-modal; quasi-modal mode starts before showing, and run_ok is executed
	 * on close only if the dialog was accepted.
	 */
	public void Exec(Runnable run_ok) {
		ExHelper.Execute(() -> {
			CheckQuasiModal();
			PreExec();
			m_ok_run = run_ok;
			setModal(false);
			setVisible(true);
		});
	}

	private void PostExec() {
		if(!m_no_fade) {
			SwingDialogHelper.OnDialogClosed(this);
		}
		AnsichtConfig.GetAnsichtConfig().RememberFensterPos(GetWindow(), GetDialogName());
	}
	/**
	 * Fixed order: ok callback, remember window position, emit the close signal, end quasi-modal
	 * mode, then release resources and schedule dispose.
	 */
	private void OnWindowClosed() {
		if(m_close_call_executed) return;
		m_close_call_executed = true;

		if(m_return_code == SwingMyWizard.ReturnCode.ok && m_ok_run != null) {
			m_ok_run.run();
		}
		PostExec();
		m_close_signal.Emit();
		ReleaseQuasiModal();
		FreeResources();
	}
	public void SetQuasiModal() {
		m_quasi_modal = true;
	}
	private void ReleaseQuasiModal() {
		if(m_quasi_modal) {
			SwingDialogHelper.EndQuasiModal();
		}
	}
	private void CheckQuasiModal() {
		if(m_quasi_modal) {
			SwingDialogHelper.StartQuasiModal(this);
		}
	}
	/**
	 * Removes the dialog from SwingDialogHelper's stack, clears the help action and, when a client
	 * manager exists, disconnects this dialog from it before the delayed dispose.
	 */
	private void FreeResources() {
		SwingDialogHelper.RemoveDialogFromStack(this);
		RemoveListeners();
		m_hilfeButton.RemoveAction();
		if(Network.IsClientManager()) {
			Network.GetClientManager().Disconnect(this);
		}
		LateDispose();
	}

	// dispose erst nach m_dispose_delay ms
	private void LateDispose() {
		new TimerControl(m_dispose_delay, 1).Start(() -> dispose());
	}

	public SwingMyDialog HideDrucken() {
		fm_DruckenButton.setVisible(false);
		return this;
	}

	public SwingMyDialog HideAlert() {
		fm_AlertLabel.setVisible(false);
		return this;
	}

	public SwingMyDialog ConnectOk(Runnable ok_run) {
		m_ok_button.ConnectClicked(ok_run);
		return this;
	}

	public SwingMyDialog ConnectDrucken(Runnable call) {
		// Every call adds another listener, so connecting twice runs the callback twice per click.
		fm_DruckenButton.addActionListener( e -> call.run());
		return this;
	}
}
