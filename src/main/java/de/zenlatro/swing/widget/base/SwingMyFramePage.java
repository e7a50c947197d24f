/*
 * Binds a page to its own SwingMyFrame dialog window, which the constructor creates and hands the
 * page to at once, so nearly every other method delegates to m_my_frame. A FrameParam picks the
 * parent window and whether the toolbar is shown. The frame is shown through Exec, Exec(Runnable),
 * Exec(Point) or ShowDialog. Only the first two go through PreExec, which packs, centers, applies
 * the fade flag and schedules OnPageFirstActivate. The window position is saved under the frame
 * title when the frame closes and restored on activation, unless IgnoreCustomerSize was called.
 */
package de.zenlatro.swing.widget.base;

import de.zenlatro.core.config.AnsichtConfig;
import de.zenlatro.core.signal.TimerControl;
import de.zenlatro.jpa.network.Network;
import de.zenlatro.swing.helper.NewMacUtils;
import de.zenlatro.swing.helper.SwingBasic;
import de.zenlatro.swing.helper.SwingColorHelper;
import de.zenlatro.swing.helper.SwingFontHelper;
import de.zenlatro.swing.helper.SwingSizeHelper;
import de.zenlatro.swing.helper.WidgetHelper;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Point;
import java.awt.Window;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;

public abstract class SwingMyFramePage extends SwingMyPage implements IDialogInterface {

  /**
   * Construction options for the frame: the parent window, the toolbar flag, and a flag that
   * forces no parent even when a window was given.
   */
  public static class FrameParam {
    private boolean toolbar = true;
    private Window window = null;
    private boolean m_no_parent = false;

    public FrameParam(Window _window, boolean _toolbar) {
      window = _window;
      toolbar = _toolbar;
    }

    /**
     * The current parent is read from SwingDialogHelper when this is called, not when the page is
     * built.
     */
    public static FrameParam DEFAULT() {
      return new FrameParam(SwingDialogHelper.GetCurrentParentWindow(), true);
    }

    public static FrameParam DEFAULT_NO_TOOLBAR() {
      return new FrameParam(SwingDialogHelper.GetCurrentParentWindow(), false);
    }

    /**
     * These two pass a null window, which the page constructor maps to SwingMyFrame(toolbar), not
     * to SwingMyFrame(null, toolbar); only SetNoParent reaches the latter.
     */
    public static FrameParam NO_PARENT_AND_TOOLBAR() {
      return new FrameParam(null, true);
    }

    public static FrameParam NO_PARENT_NO_TOOLBAR() {
      return new FrameParam(null, false);
    }

    /**
     * Returns this for chaining, e.g. FrameParam.DEFAULT().SetNoParent(), after which the window
     * taken from SwingDialogHelper is ignored.
     */
    public FrameParam SetNoParent() {
      m_no_parent = true;
      return this;
    }
  }

  private boolean m_no_fade = false;
  protected SwingMyFrame m_my_frame = null;
  /**
   * When true, OnPageActivate and OnPageDeactivate neither restore nor save the window position.
   */
  private boolean m_ignore_customer_size = false;

  /**
   * Slot strings that match the Accept and Reject method names.
   */
  public static final String SlotOnAccept = "Accept";
  public static final String SlotOnReject = "Reject";

  public SwingMyFramePage() {
    this(FrameParam.DEFAULT());
  }

  public SwingMyFramePage(FrameParam frameParam) {
    if (frameParam.m_no_parent) {
      m_my_frame = new SwingMyFrame(null, frameParam.toolbar);
    } else {
      if (frameParam.window == null) {
        m_my_frame = new SwingMyFrame(frameParam.toolbar);
      } else {
        m_my_frame = new SwingMyFrame(frameParam.window, frameParam.toolbar);
      }
    }

    // Runs only after m_my_frame exists, because InitDialog adds this page to it and wires its
    // close handler.
    InitDialog();
  }

  protected void SetNoWindowClosing() {
    if (m_my_frame != null) {
      m_my_frame.SetNoWindowClosing();
    }
  }

  private void InitDialog() {
    m_my_frame.AddPage(this);
    // The Drucken button starts disabled and hidden; a page shows it through SetDruckenState.
    SetDruckenState(false, false);

    // Closing the frame calls OnPageDeactivate by slot name, which stores the window position.
    m_my_frame.ConnectClose(this, "OnPageDeactivate()");
  }

  public void AddToolbarButton(AbstractButton button, int gap) {
    m_my_frame.AddToolbarButton(button, gap);
  }

  public void SetToolbarComponent(JComponent component) {
    m_my_frame.SetToolbarComponent(component);
  }

  public void ClearToobarComponent() {
    m_my_frame.ClearToolbarComponent();
  }

  @Override
  public void OnPageDeactivate() {
    if (m_ignore_customer_size) {
      return;
    }
    // The position is keyed by the frame title, so pages that share a title share one saved
    // position.
    AnsichtConfig.GetAnsichtConfig().RememberFensterPos(GetWindow(), GetFrameTitel());
  }

  @Override
  public void OnPageActivate() {
    // The base OnPageActivate is not called, so the one-time OnPageFirstActivate trigger of
    // SwingMyPage does not run here; PreExec schedules that call instead.
    if (m_ignore_customer_size) {
      return;
    }
    // A saved position is applied only if AnsichtConfig reports it as visible for this title;
    // otherwise the position set before showing stays.
    if (AnsichtConfig.GetAnsichtConfig().IsVisibleFensterPos(GetFrameTitel())) {
      AnsichtConfig.GetAnsichtConfig().ReadFensterPos(GetWindow(), GetFrameTitel());
    }
  }

  @Override
  public SwingMyWizard.ReturnCode Exec() {
    PreExec();
    return m_my_frame.Exec();
  }

  /**
   * Schliesst den Dialog
   */
  public void Close() {
    // SwingDialogHelper is told about the closing before the frame is hidden and disposed.
    SwingDialogHelper.OnDialogClosed(m_my_frame);
    m_my_frame.setVisible(false);
    m_my_frame.dispose();
  }

  private void PreExec() {
    // Packing comes before centering, so centering uses the final size.
    m_my_frame.pack();
    m_my_frame.getRootPane().setDefaultButton(GetActiveDefaultButton());
    WidgetHelper.CenterOnMainFrame(m_my_frame);
    setBackground(SwingColorHelper.DIALOG_BACKGROUND_COLOR);

    // OnPageFirstActivate is scheduled once through a delayed TimerControl instead of being called
    // here, before the frame is shown.
    new TimerControl(500, 1).Start(() -> OnPageFirstActivate());
    // The fade flag is applied only here, so SetNoFade must be called before Exec.
    m_my_frame.SetNoFade(m_no_fade);
  }

  public void Exec(Runnable ok_call) {
    PreExec();
    m_my_frame.Exec(ok_call);
  }

  /**
   * Shows the frame modeless and returns at once; unlike Exec it skips PreExec, so it applies no
   * fade flag and schedules no OnPageFirstActivate.
   */
  public void ShowDialog() {
    m_my_frame.pack();
    m_my_frame.getRootPane().setDefaultButton(GetActiveDefaultButton());
    WidgetHelper.CenterOnMainFrame(m_my_frame);
    setBackground(SwingBasic.GetPropertyColor("Dialog.background.color"));
    m_my_frame.setModalityType(Dialog.ModalityType.MODELESS);
    m_my_frame.setModalExclusionType(Dialog.ModalExclusionType.NO_EXCLUDE);
    m_my_frame.setVisible(true);
  }

  /**
   * Führt den Dialog in den angegebenen Koordinaten aus
   * 
   * @param location
   *          - Koordiante
   * @return - returncode des Dialogs
   */
  public SwingMyWizard.ReturnCode Exec(Point location) {
    m_my_frame.pack();
    m_my_frame.getRootPane().setDefaultButton(GetActiveDefaultButton());
    // Uses the given point instead of centering, and skips PreExec like ShowDialog.
    m_my_frame.setLocation(location);
    setBackground(SwingBasic.GetPropertyColor("Dialog.background.color"));
    return m_my_frame.Exec();
  }

  protected void FreeAll() {
    // Unregisters the page from the dialog stack and, when a client manager exists, from its
    // connections.
    SwingDialogHelper.RemoveDialogFromStack(this);
    if (Network.IsClientManager()) {
      Network.GetClientManager().Disconnect(this);
    }
  }

  public void SetNoFade(boolean no_fade) {
    m_no_fade = no_fade;
  }

  /**
   * Setzt den Titel für den Dialog unabhängig vom Seitentitel
   * 
   * @param titel
   */
  @Override
  public void SetFrameTitel(String titel) {
    if (m_my_frame != null) {
      m_my_frame.SetFrameTitel(titel);
    }
  }

  public String GetFrameTitel() {
    if (m_my_frame != null) {
      return m_my_frame.GetFrameTitel();
    }
    // Both OnPageActivate and OnPageDeactivate use this value as the position key.
    return "";
  }

  public void Reject() {
    if (m_my_frame != null) {
      m_my_frame.reject();
    }
  }

  public void Accept() {
    if (m_my_frame != null) {
      m_my_frame.accept();
    }
  }

  protected SwingMyFrame GetParent() {
    return m_my_frame;
  }

  public void SetBackgroundColor(Color color) {
    // The pane is made opaque first, because Swing does not paint the background of a non-opaque
    // component.
    m_my_frame.fm_dialogPane.setOpaque(true);
    m_my_frame.fm_dialogPane.setBackground(color);
  }

  public void HideToolbar() {
    m_my_frame.fm_ToolBar.setVisible(false);
    NewMacUtils.unmakeMacTitle(this.getRootPane());
  }

  public void SetToolbarHeight(int height) {
    // The requested height is scaled by SwingSizeHelper; the toolbar keeps its preferred width and
    // only the height is replaced.
    height = SwingSizeHelper.GetScaleInt(height);
    Dimension pref_size = m_my_frame.fm_ToolBar.getPreferredSize();
    pref_size.height = height;
    m_my_frame.fm_ToolBar.SetHeight(pref_size);
    m_my_frame.fm_DeclarationLabel.setFont(SwingFontHelper.GetLabelFont());
    // The frame is invalidated and the label and toolbar are validated, so the new height and font
    // take effect without a new pack.
    m_my_frame.invalidate();
    m_my_frame.fm_DeclarationLabel.validate();
    m_my_frame.fm_ToolBar.validate();
  }

  public void IgnoreCustomerSize() {
    m_ignore_customer_size = true;
  }

  public void RespectCustomerSize() {
    m_ignore_customer_size = false;
  }

  public void ConnectDrucken(Object receiver, String slot) {
    m_my_frame.ConnectDruckenClicked(receiver, slot);
  }

  public void ConnectInfo(Object receiver, String slot) {
    m_my_frame.ConnectInfoClicked(receiver, slot);
  }

  /**
   * Verbindung zum Schließen-Knopf
   * 
   * @param close_call
   */
  public void ConnectClose(Runnable close_call) {
    m_my_frame.ConnectClose(close_call);
  }

  /**
   * Verbindung zum Schließen-Knopf in MyFrame (beim Schließen des Fensters ohne Close Button)
   * 
   * @param receiver
   * @param slot
   */
  public void ConnectWindowClosing(Object receiver, String slot) {
    m_my_frame.ConnectWindowClosing(receiver, slot);
  }

  public void SetDruckenState(boolean enabled, boolean visible) {
    m_my_frame.SetDruckerState(enabled, visible);
  }

  /**
   * Sets the root pane's Enter-key default button; PreExec, ShowDialog and Exec(Point) read it
   * back before showing.
   */
  protected void SetActiveDefaultButton(JButton button) {
    m_my_frame.getRootPane().setDefaultButton(button);
  }

  @Override
  public JButton GetActiveDefaultButton() {
    return m_my_frame.getRootPane().getDefaultButton();
  }

  @Override
  public JDialog GetWindow() {
    // The frame is itself the JDialog, so callers get this page's own window.
    return GetParent();
  }

  public void SetIcon(Icon icon) {
    m_my_frame.SetIcon(icon);
  }

  public void SetImage(Image image) {
    m_my_frame.SetImage(image);
  }

  public void SetOkButton(AbstractButton abstractButton) {
    m_my_frame.SetOkButton(abstractButton);
  }

  @Override
  public String GetTitel() {
    // Always empty here.
    return "";
  }

  public void SetQuasiModal() {
    m_my_frame.SetQuasiModal();
  }

  protected void SetActivateCall(Runnable run, int silent_time) {
    m_my_frame.SetActivateCall(run, silent_time);
  }
}
