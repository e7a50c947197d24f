/*
 * Builds a document-modal Swing dialog that hosts one SwingMyPage, keeps its OK button, title
 * label and validation overlay in step with the page, and handles showing and closing. Exec or
 * Exec(Runnable) first runs PreExec for sizing, focus, stored position and page activation, then
 * shows the dialog. Page changes, window opening and focus events re-read the page's NextInfo
 * through CheckButtonState and CheckValidateState. Closing goes through OnWindowClosed, which runs
 * only once per instance. That call runs the ok callback, stores the position, emits the close
 * signal, ends quasi-modality and schedules a delayed dispose.
 */
package de.zenlatro.swing.widget.base;

import de.zenlatro.config.local.LogHelper;
import de.zenlatro.core.config.AnsichtConfig;
import de.zenlatro.core.helper.ExHelper;
import de.zenlatro.core.signal.TimerControl;
import de.zenlatro.jpa.network.Network;
import de.zenlatro.swing.control.ButtonControl;
import de.zenlatro.swing.helper.SwingBasic;
import de.zenlatro.swing.helper.SwingSizeHelper;
import de.zenlatro.swing.helper.TooltipHelper;
import de.zenlatro.swing.helper.WidgetHelper;
import de.zenlatro.swing.util.signal.Signal;
import de.zenlatro.swing.widget.util.ComponentValidator;
import de.zenlatro.swing.widget.util.NextInfo;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;
import java.awt.event.WindowListener;
import java.util.Collection;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.OverlayLayout;

import org.jdesktop.swingx.HorizontalLayout;

public class SwingMyFrame extends Ui_MyFrameBase implements IDialogInterface
	, 	WindowListener
	, 	WindowFocusListener
{
	private static final long serialVersionUID = -1938555519418014480L;

	/**
	 * Set by SetDruckerState and read nowhere else in this class.
	 */
	private boolean		m_print_button_visible = false;

	/**
	 * True only while InstallPage adds a page, so OnExtraSpace and OnNormalSpace ignore resize
	 * calls that arrive during that time.
	 */
	private boolean 				m_intern = false;
	private boolean					m_extra_size = false;
	private Dimension				m_normal_size = new Dimension();
	private Point 					m_normal_pos = new Point();
	/**
	 * Starts as cancel, so closing by the window button or OnCancelClicked reports cancel; only
	 * accept sets ok.
	 */
	private SwingMyWizard.ReturnCode 		m_return_code = SwingMyWizard.ReturnCode.cancel;

	private SwingMyPage			m_page = null;

	private final String 		m_tooltip_ok = TooltipHelper.GetTooltip("Übernimmt die Änderungen und speichert sie.");
	private final ComponentValidator 	m_validator = new ComponentValidator();
	private final ButtonControl			m_drucken_button = new ButtonControl(fm_DruckenButton);
	private boolean					m_no_auto_window_closing = false;
	private final Signal			m_window_closing_signal = new Signal();

	private AbstractButton			m_ok_button = null;

	private boolean					m_no_fade = false;

	/**
	 * Milliseconds LateDispose waits before dispose; nothing in this class assigns it, so it stays
	 * 5000.
	 */
	private int 					m_dispose_delay = 5000;
	private boolean					m_quasi_modal = false;

	private Signal					m_close_signal = new Signal();
	private Runnable				m_ok_run = null;

	private JComponent 				m_toolbar_component = null;

	/**
	 * Guards OnWindowClosed; it is never reset, so a closed instance will not run its close
	 * handling again.
	 */
	private boolean					m_close_call_executed = false;

	public SwingMyFrame(Window parent, boolean toolbar)
	{
		super(parent, toolbar);
		InitDialog();
	}

	public SwingMyFrame() {
		this(false);
	}

	public SwingMyFrame(boolean toolbar)
	{
		super(toolbar);
		InitDialog();
	}

	/**
	 * Registers this object as its own window and focus listener, so the WindowListener methods
	 * below drive validation, activation callbacks and closing.
	 */
	private void InitDialog()
	{
		setModalityType(Dialog.ModalityType.DOCUMENT_MODAL);
		fm_dialogPane.setBackground(SwingBasic.GetPropertyColor("Dialog.background.color"));
		fm_dialogPane.setOpaque(true);
		m_drucken_button.SetVisible(false);

		AddValidateLayer();
		addWindowListener(this);
		addWindowFocusListener(this);
		setAutoRequestFocus(true);
		SwingBasic.GetSwingBasic().InitDialog(this);
	}

	/**
	 * Inserting at index 0 places each newly added button before those already in the panel.
	 */
	public void AddToolbarButton(AbstractButton button, int gap)
	{
		fm_ToolButtonPanel.add(button, 0);
		SetToobarButtonGap(gap);
	}

	public void SetToobarButtonGap(int gap)
	{
		LayoutManager layout = fm_ToolButtonPanel.getLayout();
		// The gap is scaled only when the panel uses the SwingX HorizontalLayout; with any other
		// layout the call does nothing.
		if (layout instanceof HorizontalLayout hlayout)
			hlayout.setGap(SwingSizeHelper.GetScaleInt(gap));
	}

	/**
	 * Replaces the declaration label with the component; RemoveToolbarComponent restores the
	 * label.
	 */
	public void SetToolbarComponent(JComponent component)
	{
		m_toolbar_component = component;
		fm_MiddlePanel.remove(fm_DeclarationLabel);
		fm_MiddlePanel.add(component);
	}

	/**
	 * Removes the label too, but leaves m_toolbar_component set.
	 */
	public void ClearToolbarComponent()
	{
		fm_MiddlePanel.removeAll();
	}

	public void RemoveToolbarComponent()
	{
		if (m_toolbar_component != null)
		{
			fm_MiddlePanel.remove(m_toolbar_component);
			fm_MiddlePanel.add(fm_DeclarationLabel);
			m_toolbar_component = null;
		}
	}

	public JLabel GetToolbarDeclarationLabel()
	{
		return fm_DeclarationLabel;
	}

	/**
	 * Puts the validator overlay onto the glass pane.
	 */
	private void AddValidateLayer()
	{
		JPanel layeredPane = (JPanel) this.getRootPane().getGlassPane();
		layeredPane.setLayout(new OverlayLayout(layeredPane));
		layeredPane.setVisible(true);
		layeredPane.add(m_validator, Integer.valueOf(JLayeredPane.DEFAULT_LAYER.intValue() + 50));
	}

	/**
	 * Checks isVisible, while SetInvalidRectangles checks isShowing, which also requires the
	 * dialog to be displayed on screen.
	 */
	private void SetInvalidComponent(NextInfo next_info)
	{
		if (isVisible() == true)
			m_validator.setInvalidComponents(next_info.GetInvalidComponentList());
	}

	private void  SetInvalidRectangles(Rectangle frame_rect, Collection<Rectangle> invalid_rect_array)
	{
		if (isShowing())
			m_validator.setInvalidRectList(frame_rect, invalid_rect_array);
	}

	private void RemoveInvalidComponent()
	{
		if (isVisible() == true)
			m_validator.removeComponentWarning();
	}

	/**
	 * Asks the page for a fresh NextInfo each time: a passing page clears the overlay warning, a
	 * failing page marks its invalid components and rectangles. A button text from the page
	 * renames the OK button in either case.
	 */
	void CheckValidateState()
	{
		SwingMyPage current_page = m_page;
		if (current_page != null)
		{
			NextInfo next_info = new NextInfo();
			current_page.GetNextInfo(next_info);
			if (next_info.IsWeiter() == true)
			{
				RemoveInvalidComponent();
			}
			else
			{
				SetInvalidComponent(next_info);
				SetInvalidRectangles(next_info.GetFrameScreenRect(), next_info.GetInvalidRectArray());
			}
			if ((next_info.IsButtonText() == true) && (m_ok_button != null))
				m_ok_button.setText(next_info.GetButtonText());
		}
	}

	public void SetContentNew()
	{
		if (m_page != null)
			m_page.SetContentNew();
	}

	/**
	 * The page is added under the constraint "content" and its page-changed signal is routed to
	 * OnPageChanged. Button and validation state are refreshed at once only if the dialog is
	 * already showing; otherwise PreExec does it.
	 */
	protected void InstallPage(SwingMyPage page)
	{
		m_intern = true;
		m_page = page;
		fm_dialogPane.add(page, "content");
		page.ConnectPageChanged(this, "OnPageChanged()", SwingMyPage.class);
		m_intern = false;
		this.pack();

		if (this.isShowing())
		{
			CheckButtonState();
			CheckValidateState();
		}
	}

	protected SwingMyPage GetPage()
	{
		return m_page;
	}

	public void AddPage(SwingMyPage page)
	{
		InstallPage(page);
	}

	public void OnPageChanged(SwingMyPage page)
	{
		CheckButtonState();
		CheckValidateState();
	}

	public void OnWeiterClicked(SwingMyPage page)
	{
		OnOkClicked();
	}

	/**
	 * Connecting a receiver also enables and shows the button that InitDialog hid.
	 */
	public void ConnectDruckenClicked(Object receiver, String slot)
	{
		m_drucken_button.ConnectClicked(receiver, slot);
		m_drucken_button.SetEnabled(true);
		m_drucken_button.SetVisible(true);
		fm_ToolBar.validate();
	}

	/**
	 * Reuses the print button as an info button.
	 */
	public void ConnectInfoClicked(Object receiver, String slot)
	{
		fm_DruckenButton.setEnabledUri("tool/InfoRegular.svg");
		fm_DruckenButton.setHooverUri("tool/InfoHover.svg");
		fm_DruckenButton.setPressedUri("tool/InfoPressed.svg");

		m_drucken_button.ConnectClicked(receiver, slot);
		m_drucken_button.SetVisible(true);
		fm_ToolBar.validate();
	}

	/**
	 * Closing from the window frame then only emits the signal; the receiver must close the dialog
	 * itself, for example through reject or OnCancelClicked.
	 */
	public void ConnectWindowClosing(Object receiver, String slot)
	{
		m_no_auto_window_closing = true;
		m_window_closing_signal.Connect(receiver, slot);
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
	}

	public void SetDruckerState(boolean enabled, boolean visible)
	{
		m_print_button_visible = visible;
		m_drucken_button.SetEnabled(enabled);
		m_drucken_button.SetVisible(visible);
	}

	public void SetNoWindowClosing()
	{
		m_no_auto_window_closing = true;
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
	}

	/**
	 * Updates the declaration label and the ok button from the page state.
	 * @return true if the page may be left
	 */
	protected boolean CheckButtonState()
	{
		boolean is_ok = true;
		String nicht_weiter_text = "";
		if (m_page != null)
		{
			NextInfo next_info = new NextInfo();
			m_page.GetNextInfo(next_info);
			if (next_info.IsWeiter() == false)
			{
				nicht_weiter_text = next_info.GetInvalidGrund();
				fm_DeclarationLabel.setText(nicht_weiter_text);
				fm_DeclarationLabel.setForeground(SwingBasic.GetPropertyColor("Dialog.warning.text.color"));
				is_ok = false;
			}
			else
			{
				fm_DeclarationLabel.setText(m_page.GetTitel());
				fm_DeclarationLabel.setForeground(m_page.GetTitelColor());
			}
		}

		if (m_ok_button != null)
			m_ok_button.setEnabled(is_ok);
		return is_ok;
	}

	public void SetIcon(Icon icon)
	{
		fm_AlertLabel.setIcon(icon);
	}

	public void SetImage(Image image)
	{
		if (image == null)
			SetIcon(null);
		else
		{
			ImageIcon imageIcon = new ImageIcon(image);
			SetIcon(imageIcon);
		}
	}

	public void SetOkButton(AbstractButton ok_button)
	{
		m_ok_button = ok_button;
	}

	public void ConnectClose(Object receiver, String slot)
	{
		m_close_signal.Connect(receiver, slot);
	}

	public void ConnectClose(Runnable close_run)
	{
		m_close_signal.Connect(close_run);
	}

	public void OnCancelClicked()
	{
		SetWindowClosed();
	}

	/**
	 * Returns without any change if the page refuses CanNext. Otherwise the page is deactivated
	 * first and its state is checked again, so accept runs only if the page still passes.
	 */
	public void OnOkClicked()
	{
		if (m_page != null)
		{
			if (m_page.CanNext() == false)
				return;
			m_page.OnPageDeactivate();
		}
		if (CheckButtonState())
			accept();
	}

	public void accept()
	{
		m_return_code = SwingMyWizard.ReturnCode.ok;
		SetWindowClosed();
	}

	public void reject()
	{
		m_return_code = SwingMyWizard.ReturnCode.cancel;
		SetWindowClosed();
	}

	/**
	 * Enlarges the frame by the given amount, remembering the normal bounds.
	 */
	public void OnExtraSpace(int x_off, int y_off, int width, int height)
	{
		if (m_intern)
			return;
		if (m_extra_size == false)
		{
			m_extra_size = true;
			m_normal_pos = this.getLocation();
			m_normal_size = this.getSize();
			Dimension newsize = new Dimension(Integer.valueOf((int) m_normal_size.getWidth() + width)
				, Integer.valueOf((int) m_normal_size.getHeight() + height));
			Point newpos = new Point((int) m_normal_pos.getX() - x_off, (int) m_normal_pos.getY() - y_off);
			this.setSize(newsize);
			this.setLocation(newpos);
		}
	}

	/**
	 * Restores the bounds saved by OnExtraSpace.
	 */
	public void OnNormalSpace()
	{
		if (m_intern)
			return;
		if (m_extra_size == true)
		{
			m_extra_size = false;
			this.setSize(m_normal_size);
			this.setLocation(m_normal_pos);
		}
	}

	@Override
	public void SetFrameTitel(String titel)
	{
		this.setTitle(titel);
	}

	public String GetFrameTitel()
	{
		return this.getTitle();
	}

	public void SetBackgroundColor(Color color)
	{
		this.fm_dialogPane.setBackground(color);
	}

	@Override
	public JButton GetActiveDefaultButton()
	{
		if (isActive())
			return this.getRootPane().getDefaultButton();
		else
			return null;
	}

	@Override
	public Window GetWindow()
	{
		return this;
	}

	public void AddRightPanelComponent(JComponent component)
	{
		fm_RightPanel.removeAll();
		if (component != null)
		{
 			fm_RightPanel.add(component, "komp");
		}
	}

	public void AddCenterPanelComponent(JComponent component)
	{
		fm_MiddlePanel.removeAll();
		fm_MiddlePanel.add(component, "komp");
	}

	/**
	 * WindowsFocus-Listener
	 */
	@Override
	public void windowGainedFocus(WindowEvent e)
	{
		fm_ToolBar.repaint();
		if (LogHelper.LOG_LEVEL > 2)
		{
			LogHelper.Log3("focus gained window: " + SwingDialogHelper.GetCurrentParentWindow());
			LogHelper.Log3("focus internal: " + hasFocus());
			LogHelper.Log3("focus e.oldstate: " + e.getOldState());
			LogHelper.Log3("focus e.newstate: " + e.getNewState());
			LogHelper.Log3("focus e.window: " + e.getWindow());
			LogHelper.Log3("focus e.opposite window: " + e.getOppositeWindow());
			LogHelper.Log3("focus source: " + e.getSource());
			LogHelper.Log3("focus component: " + e.getComponent());
		}

		// Focus is pulled into the dialog pane only when the helper reports this dialog as the
		// current parent window.
		if (SwingDialogHelper.GetCurrentParentWindow() == this)
		{
			GetWindow().requestFocusInWindow();
			GetWindow().requestFocus();
			WidgetHelper.RequestFirstFocus(fm_dialogPane);
		}
	}

	@Override
	public void windowLostFocus(WindowEvent e)
	{
		fm_ToolBar.repaint();
	}

	/**
	 * WindowsListener
	 */
	@Override
	public void windowActivated(WindowEvent e)
	{
		ActivateCall();
	}

	@Override
	public void windowClosed(WindowEvent e)
	{
	}

	/**
	 * Without ConnectWindowClosing or SetNoWindowClosing, the frame button closes directly through
	 * OnWindowClosed with the current return code, usually cancel.
	 */
	@Override
	public void windowClosing(WindowEvent e)
	{
		if (m_no_auto_window_closing)
			m_window_closing_signal.Emit();
		else
			OnWindowClosed();
	}

	@Override
	public void windowDeactivated(WindowEvent e)
	{
	}

	@Override
	public void windowDeiconified(WindowEvent e)
	{
	}

	@Override
	public void windowIconified(WindowEvent e)
	{
	}

	/**
	 * Validation runs here as well as in PreExec because SetInvalidComponent needs the dialog to
	 * be visible.
	 */
	@Override
	public void windowOpened(WindowEvent e)
	{
		CheckValidateState();
		this.toFront();
	}

	Runnable 	m_activate_call = null;
	long		m_last_activate_call = 0;
	/**
	 * Milliseconds that must pass after one activation callback before the next one can run.
	 */
	int			m_activate_silent_time = 5000;

	/**
	 * @param call runs when the window gets activated
	 * @param silent_time minimum time in ms between two calls
	 */
	public void SetActivateCall(Runnable call, int silent_time)
	{
		m_activate_call = call;
		m_activate_silent_time = silent_time;
	}

	/**
	 * The first activation always runs, because m_last_activate_call starts at 0. Example: with
	 * 5000 ms and a call at time 10000, activations up to 15000 are skipped, and one at 15001
	 * runs.
	 */
	private void ActivateCall()
	{
		if ((m_activate_call != null)
			&& (System.currentTimeMillis() > m_last_activate_call + m_activate_silent_time))
		{
			m_last_activate_call = System.currentTimeMillis();
			m_activate_call.run();
		}
	}

	void SetNoFade(boolean no_fade)
	{
		m_no_fade = no_fade;
	}

	private void RemoveListeners()
	{

	}

	/**
	 * Hiding comes before the close handling, so the dialog is off screen before callbacks and the
	 * position store run.
	 */
	protected void SetWindowClosed()
	{
		setVisible(false);
		OnWindowClosed();
	}

	/**
	 * Packing and centering run before the stored position is read, so a saved position takes
	 * precedence. EnsureMinSize runs last, after the OnAboutToGetVisible hook may have changed the
	 * layout.
	 */
	private void PreExec()
	{
		if (m_no_fade == false)
			SwingDialogHelper.OnDialogOpen(this);

		pack();
		requestFocusInWindow();
		CheckButtonState();
		CheckValidateState();
		if (m_page != null)
			m_page.OnPageActivate();

		WidgetHelper.CenterOnMainFrame(this);

		AnsichtConfig.GetAnsichtConfig().ReadFensterPos(GetWindow(), GetFrameTitel());
		OnAboutToGetVisible();
		WidgetHelper.EnsureMinSize(this);
	}

	/**
	 * Hook for subclasses; the base version does nothing.
	 */
	protected void OnAboutToGetVisible()
	{
		{}
	}

	/**
	 * Clears any ok callback left from an earlier Exec(Runnable), so closing with ok runs no
	 * callback. The return value is the field as it stands once ExHelper.Execute returns.
	 */
	@Override
	public SwingMyWizard.ReturnCode Exec()
	{
		m_ok_run = null;
		ExHelper.Execute(() -> {
			PreExec();
			setVisible(true);
		});
		return m_return_code;
	}

	/**
	 * Shows the frame non-modal; run_ok runs after it was closed with ok.
	 */
	public void Exec(Runnable run_ok)
	{
		ExHelper.Execute(() -> {
			CheckQuasiModal();
			PreExec();
			// Set only after PreExec, so an exception raised there leaves no ok callback
			// registered.
			m_ok_run = run_ok;
			setModal(false);
			setVisible(true);
		});
	}

	private void PostExec()
	{
		if (m_no_fade == false)
			SwingDialogHelper.OnDialogClosed(this);
		AnsichtConfig.GetAnsichtConfig().RememberFensterPos(GetWindow(), GetFrameTitel());
	}

	/**
	 * Runs the close handling only once.
	 */
	private void OnWindowClosed()
	{
		if (m_close_call_executed)
			return;
		m_close_call_executed = true;

		if ((m_return_code == SwingMyWizard.ReturnCode.ok) && (m_ok_run != null))
			m_ok_run.run();
		PostExec();
		m_close_signal.Emit();
		ReleaseQuasiModal();
		FreeResources();
	}

	public void SetQuasiModal()
	{
		m_quasi_modal = true;
	}

	private void ReleaseQuasiModal()
	{
		if (m_quasi_modal == true)
			SwingDialogHelper.EndQuasiModal();
	}

	private void CheckQuasiModal()
	{
		if (m_quasi_modal == true)
			SwingDialogHelper.StartQuasiModal(this);
	}

	/**
	 * The dialog is taken off the helper's stack and disconnected from the client manager when one
	 * exists. Only after that is the dispose scheduled.
	 */
	private void FreeResources()
	{
		SwingDialogHelper.RemoveDialogFromStack(this);
		RemoveListeners();
		if (Network.IsClientManager() == true)
			Network.GetClientManager().Disconnect(this);
		LateDispose();
	}

	/**
	 * Disposes the frame once after m_dispose_delay ms.
	 */
	private void LateDispose()
	{
		(new TimerControl(m_dispose_delay, 1)).Start(() -> {
			dispose();
		});
	}
}
