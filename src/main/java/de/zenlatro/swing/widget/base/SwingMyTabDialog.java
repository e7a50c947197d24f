/*
 * Runs a tabbed dialog whose pages (SwingMyPage) report through NextInfo whether they allow
 * finishing. After each page activation or change, CheckButtonState enables OK only when every
 * page in the tab control passes, shows the current page's reason or title, and feeds tab and
 * component warnings to a validator overlay on the glass pane. Subclasses install and add pages,
 * then Exec positions and shows the dialog, either with its document-modal setting or made
 * non-modal with a callback for OK. The OK and cancel buttons and the window's close box all lead
 * to OnWindowClosed, which runs once: it fires the OK callback, stores the window position, emits
 * the close signal and schedules disposal.
 */
package de.zenlatro.swing.widget.base;

import de.zenlatro.config.local.LogHelper;
import de.zenlatro.core.config.AnsichtConfig;
import de.zenlatro.core.helper.ExHelper;
import de.zenlatro.core.signal.TimerControl;
import de.zenlatro.jpa.network.Network;
import de.zenlatro.swing.control.ButtonControl;
import de.zenlatro.swing.control.TabControl;
import de.zenlatro.swing.helper.SwingBasic;
import de.zenlatro.swing.helper.SwingHilfe;
import de.zenlatro.swing.helper.TooltipHelper;
import de.zenlatro.swing.helper.WidgetHelper;
import de.zenlatro.swing.util.signal.Signal;
import de.zenlatro.swing.widget.util.ComponentValidator;
import de.zenlatro.swing.widget.util.NextInfo;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;
import java.awt.event.WindowListener;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.OverlayLayout;

public abstract class SwingMyTabDialog extends Ui_MyTabDialogBase implements IDialogInterface, WindowListener,
                                                                             WindowFocusListener
{
   private static final long serialVersionUID = -1938555519418014480L;
   /**
    * Shared by all instances and loaded by the first constructor that succeeds; if reading fails
    * it stays null and the next constructed dialog tries again.
    */
   private static BufferedImage m_warningIcon = null;
   
   protected ButtonControl m_ok_button = new ButtonControl(fm_okButton);
   protected ButtonControl m_cancel_button = new ButtonControl(fm_cancelButton);
   /**
    * Fires the page activated/deactivated signals that InitDialog connects to OnPageActivated and
    * OnPageDeactivated.
    */
   TabControl              m_tab_control   = new TabControl(fm_contentPanel);
   private boolean         m_intern        = false;               // Flag, das während des Hinzufügens/Enfernens gesetzt
                                                                      // ist
   private boolean         m_extra_size    = false;               // Flag, das gesetzt ist, wenn der Dialog zusätzlichen
                                                                      // Platz hat (für ComboBoxen, usw.)
   private Dimension        m_normal_size = new Dimension();
   private Point            m_normal_pos  = new Point();
   /**
    * Stays cancel unless accept runs, so closing by cancel or the close box reports cancel.
    */
   private SwingMyWizard.ReturnCode m_return_code = SwingMyWizard.ReturnCode.cancel;
   
   /**
    * Installed pages in install order; it drives validation order and the OK check, and it is not
    * emptied when tabs are removed.
    */
   private final List<SwingMyPage> m_pageList = new LinkedList<>();
   /**
    * Title per installed page, reused by ShowPage when it has to re-add a page that was taken out
    * of the tab control.
    */
   private final HashMap<SwingMyPage, String> m_titel_map = new HashMap<>();
   private final String m_tooltip_ok  = TooltipHelper.GetTooltip("Übernimmt die Änderungen und speichert sie.");
   private final ComponentValidator m_validator = new ComponentValidator();
   private SwingMyPage m_firstShowPage;
   
   protected SwingHilfe     m_hilfe       = new SwingHilfe();
   protected ButtonControl m_hilfeButton = new ButtonControl(fm_helpButton);
   
   /**
    * Passed to the TimerControl in LateDispose, which disposes the dialog once this delay has run
    * out after closing.
    */
   private int m_dispose_delay           = 5000;
   /**
    * Callback set only by Exec(Runnable); OnWindowClosed runs it when the return code is ok.
    */
   private Runnable m_ok_run = null;
   private Signal m_close_signal = new Signal();
   private boolean m_quasi_modal = false;
   
    /**
     * Guards OnWindowClosed, because both SetWindowClosed and windowClosing call it and the
     * cleanup must not run twice.
     */
    private boolean                  m_close_call_executed = false;
    protected ButtonControl          m_print_button        = new ButtonControl(
            fm_DruckenButton);

   public SwingMyTabDialog()
   {
      // Without an explicit parent, the window SwingDialogHelper currently reports as parent
      // becomes the owner.
      super(SwingDialogHelper.GetCurrentParentWindow());
      InitDialog();
      InitColors();
      LoadImages();
   }

   public SwingMyTabDialog(Window parent)
   {
      super(parent);
      InitDialog();
      InitColors();
      LoadImages();
   }
   
   private void InitColors()
   {
       // The background override is optional; without the property the designer's colour stays.
       Color dialog_color = de.zenlatro.swing.helper.SwingBasic.GetPropertyColor("Wizard.background.color");
       if (dialog_color != null) {
           fm_dialogPane.setBackground(dialog_color);
       }
   }
   
   private void LoadImages() 
   {
       // The image is loaded once per class, not per dialog.
       if (m_warningIcon != null) return;
       
        try {
           m_warningIcon = ImageIO.read(getClass().getResource("/de/zenlatro/swing/widget/util/image/dialog-warning.png"));      //$NON-NLS-1$
        } catch (IOException ex) {
            ex.printStackTrace();
        }
   }
   
   private void InitDialog()
   {
      this.setModalityType(Dialog.ModalityType.DOCUMENT_MODAL);
      // The slots are bound by name strings, so renaming OnPageActivated, OnPageDeactivated,
      // OnOkClicked or OnCancelClicked breaks these connections without a compile error.
      m_tab_control.ConnectPageActivated(this, "OnPageActivated()", JPanel.class);
	  m_tab_control.ConnectPageDeactivated(this, "OnPageDeactivated()", JPanel.class);
	  m_ok_button.ConnectClicked(this, "OnOkClicked()");
	  m_cancel_button.ConnectClicked(this, "OnCancelClicked()");
      // Installed before the dialog is shown so that the validator overlay exists when the first
      // validation runs.
      AddValidateLayer();
      setAutoRequestFocus(true);
      addWindowListener(this);
      addWindowFocusListener(this);
      fm_helpButton.putClientProperty("JButton.buttonType", "help");
      // Makes Enter trigger OK; CheckButtonState disables the button while any page is invalid.
      this.getRootPane().setDefaultButton(this.fm_okButton);
      m_print_button.SetVisible(false);
      SwingBasic.GetSwingBasic().InitDialog(this);
   }
   
   protected void SetFirstPage(SwingMyPage page) {
       m_firstShowPage = page;
   }   
      
   private void AddValidateLayer() 
   {
      // The glass pane covers the whole dialog; OverlayLayout stretches the validator over it and
      // making the pane visible lets warnings paint above the content.
      JPanel layeredPane = (JPanel) this.getRootPane().getGlassPane();
      layeredPane.setLayout(new OverlayLayout(layeredPane));
      layeredPane.setVisible(true);
      layeredPane.add(m_validator, Integer.valueOf(JLayeredPane.DEFAULT_LAYER.intValue()+50));
   }
   
   private void SetInvalidComponent(NextInfo next_info)
   {
      // Skipped while hidden; windowOpened reruns the checks once the dialog is up, so early
      // results are not lost.
      if (this.isVisible()) {
          m_validator.setInvalidComponents(next_info.GetInvalidComponentList());
      }
   }

   private void SetInvalidRectangles(Rectangle frame_rect, Collection<Rectangle> invalid_rect_array) 
   {
      // Uses isShowing rather than isVisible because the rectangles are in screen coordinates,
      // which need the window on screen.
      if (this.isShowing()) {
          m_validator.setInvalidRectList(frame_rect, invalid_rect_array);
      }
   }
   
   private void RemoveInvalidComponent()
   {
      if (this.isVisible()) {
          m_validator.removeComponentWarning(); 
      }
   }

    private void RemoveInvalidTab()
    {
        if (this.isVisible()) {
            m_validator.removeTabWarning();
        }
    }
    
    /**
     * Connected to the tab control's activation signal: it informs the page, then refreshes the OK
     * state, the warning overlay and the size hook in that order.
     */
    public void OnPageActivated(JPanel page)
    {
       if (page != null) {
          // Meldung an diese Seite
          SwingMyPage swing_my_page = (SwingMyPage) page;
          swing_my_page.OnPageActivate();
       }

      CheckButtonState();
      CheckValidateState();
      CheckSize();
    }
   
    /**
     * Empty hook that subclasses override to adapt the dialog size after a page switch or removal.
     */
    protected void CheckSize() 
    {
    }
      
   /**
    * Asks only the current page for its NextInfo: when it passes, component warnings are cleared,
    * otherwise the invalid components and their screen rectangles are handed to the validator.
    */
   void CheckValidateState() 
   {
      SwingMyPage current_page = GetCurrentPage();

      if (current_page != null) {
         NextInfo next_info = new NextInfo();
         current_page.GetNextInfo(next_info);
         if (next_info.IsWeiter()) {
            RemoveInvalidComponent();
         }
         else {
            SetInvalidComponent(next_info);
            SetInvalidRectangles(next_info.GetFrameScreenRect(), next_info.GetInvalidRectArray());
         }
      }
   }

   public void OnPageDeactivated(JPanel page) {
      if (page != null) {
         // Meldung an diese Seite
         SwingMyPage swing_my_page = (SwingMyPage) page;
         swing_my_page.OnPageDeactivate();
      }
   }

   /**
    * Forwards a content reset to every installed page, including pages not currently in the tab
    * control.
    */
   public void SetContentNew()
   {
      Iterator<SwingMyPage> page_it = m_pageList.iterator();
      while (page_it.hasNext())
      {
         SwingMyPage page = page_it.next();
         page.SetContentNew();
      }
   }

   /**
    * Registers a page for validation and later display without adding a tab; null is ignored and
    * page changes are routed to OnPageChanged.
    */
   protected void InstallPage(SwingMyPage page, String titel) 
   {
      if (page == null) return;
      
      m_pageList.add(page);
      m_titel_map.put(page, titel);
      page.ConnectPageChanged(this, "OnPageChanged()", SwingMyPage.class);
   }

   @Deprecated
   protected SwingMyPage CurrentPage() {
      return GetCurrentPage();
   }

   /**
    * Returns null when no tab is selected or the selected pane is not a SwingMyPage.
    */
   protected SwingMyPage GetCurrentPage()
   {
      JPanel page = m_tab_control.GetCurrentPane();
      if (page == null) return null;
      
      if (page instanceof SwingMyPage) {
         return (SwingMyPage) page;
      }
      else {
         return null;
      }
   }
   
   
   public void AddPage(SwingMyPage page, String titel)
   {
      // Set while tabs change so that OnExtraSpace and OnNormalSpace ignore resize requests that
      // come from the tab switch.
      m_intern = true;
      // Es kann passieren, dass die MyPage noch nicht installiert wurde
      if (!m_pageList.contains(page)) {
         InstallPage(page, titel);
      }
      
      if (!m_tab_control.ContainsPage(page)) {
         m_tab_control.AddPane(page, titel);
      }
      
      CheckButtonState();
      m_intern = false;
   }

   public void ConnectClose(Object receiver, String slot) {
      m_close_signal.Connect(receiver, slot);
   }

   protected void SetPageTitel(SwingMyPage page, String titel)
   {
      m_tab_control.SetTitel(page, titel);
   }
   
   /**
    * When the removed page is current, another index is selected first: removing index 3 selects
    * index 2, while index 0 or 1 stays as is, so after removal the neighbouring page moves into
    * that position.
    */
   protected void RemovePage(SwingMyPage page) 
   {
      m_intern = true;
      int pagenumber = m_tab_control.GetIndexOf(page);
      int currentnumber = m_tab_control.GetCurrentIndex();
      
      if (currentnumber == pagenumber) { // Wenn die Seite gleich aktiv ist,
                                          // dann Seite davor anzeigen
         if (pagenumber >1 ) pagenumber--; 
         if (m_tab_control.GetCount() > 0) {
            m_tab_control.SetCurrentIndex(pagenumber);      
         }
         else {
            m_tab_control.SetCurrentIndex(0);      
         }
      }
      
      m_tab_control.RemovePane(page);
      m_intern = false;
      CheckSize();
   }
   
   protected void SetPagesEnabled(boolean enabled) {
       Iterator<SwingMyPage> page_it = m_pageList.iterator();
       while (page_it.hasNext())
       {
          SwingMyPage page = page_it.next();
          page.setEnabled(enabled);
       }
   }

   /**
    * Clears only the tabs; installed pages and their titles stay, so ShowPage can bring them back.
    */
   protected void RemoveAllPages() 
   {
      m_intern = true;
      m_tab_control.RemoveAll();
      m_intern = false;
   }

   /**
    * Checks membership in the tab pane itself, not in the installed page list.
    */
   protected boolean IsPage(SwingMyPage page) {
      return (fm_contentPanel.indexOfComponent(page) >= 0);
   }
   
   /**
    * Re-adds a removed page with its stored title, then deactivates the old page, selects and
    * focuses the new one and activates it; selecting the page that is already current only reruns
    * CheckSize.
    */
   protected void ShowPage(SwingMyPage newPage)
   {
      if (newPage == null) return;
      
      if (fm_contentPanel.indexOfComponent(newPage) < 0) {
         AddPage(newPage, m_titel_map.get(newPage));
      }
      
      SwingMyPage currentPage = GetCurrentPage();
      if (currentPage != newPage)
      {
         if (currentPage != null) {
            currentPage.OnPageDeactivate();
         }

         m_tab_control.SetCurrentPanel(newPage);
         WidgetHelper.RequestFirstFocus(newPage);
         newPage.OnPageActivate();
      }
      CheckSize();
   }
   
   @Override
   public void setVisible(boolean visible) 
   {
       if (visible) Show();
       super.setVisible(visible);
   }
   
   /**
    * Chooses the page set by SetFirstPage, otherwise the first tab; with no tabs no page is shown.
    */
   public void Show()
   {
      CheckButtonState();
      validate();

      if (m_firstShowPage != null) {
         ShowPage(m_firstShowPage);
      }
      else if (!m_tab_control.GetPanelList().isEmpty())
      {
         ShowPage(this.GetFirstPage());
      }     
   }

   /**
    * Precondition: at least one tab exists, otherwise the list lookup throws.
    */
   public SwingMyPage GetFirstPage() {
      return (SwingMyPage) m_tab_control.GetPanelList().get(0);
   }
   
   /**
    * Receives a page's change signal and re-validates; the argument is not needed because all
    * pages are checked.
    */
   public void OnPageChanged(@SuppressWarnings("unused") SwingMyPage page)
   {
      CheckButtonState();
      CheckValidateState();
   }
   
   public void OnDefaultOk() {
      this.fm_okButton.setRequestFocusEnabled(true);
   }
   
   /**
    * Lets a page's forward action finish the dialog through the same checks as the OK button.
    */
   public void OnWeiterClicked(@SuppressWarnings("unused") SwingMyPage page) {
      OnOkClicked();
   }

   /*
    * Überprüft, ob alle Seiten bereit sind, den Dialog zu schließen. 
    * Enabled den OK-Button, wenn alles OK ist.
    */
   protected boolean CheckButtonState() 
   {
      // Collects positions of failing pages in install order among those in the tab control, which
      // SetInvalidTabList uses to mark tabs.
      ArrayList<Integer> invalid_page_index_array = new ArrayList<>();
      ArrayList<Rectangle> invalid_rect_index_array = new ArrayList<>();
      boolean is_ok = true;
      List<JPanel> current_panel_list = m_tab_control.GetPanelList();
      JPanel current_panel = this.GetCurrentPage();
      String nicht_weiter_text = ""; //$NON-NLS-1$
      NextInfo current_next_info = null;
      int current_page_count = 0;

      Iterator<SwingMyPage> panel_it = this.GetVisiblePageList().iterator();
      while (panel_it.hasNext())
      {
         SwingMyPage panel = panel_it.next();

         if (current_panel_list.contains(panel)) {

            NextInfo next_info = new NextInfo();
            panel.GetNextInfo(next_info);
            // The current page is queried a second time so its own result can drive the label and
            // the rectangle warnings after the loop.
            if (panel == current_panel) {
               current_next_info = new NextInfo();
               panel.GetNextInfo(current_next_info);
               invalid_rect_index_array.addAll(current_next_info.GetInvalidRectArray());
            }
            
            
            if (!next_info.IsWeiter()) {
               invalid_page_index_array.add(Integer.valueOf(current_page_count));
               // Only the first failing page's reason is kept, and it becomes the OK tooltip; with
               // pages A valid, B and C invalid, B's reason is shown.
               if (nicht_weiter_text.isEmpty()) {
                  nicht_weiter_text = next_info.GetInvalidGrund();
               }
               is_ok = false;
            }
            else {
               // Only passing pages are reset to black here; failing tabs are marked through the
               // validator.
               m_tab_control.SetColor(panel, Color.black);
            }
         }

         current_page_count++;
      }

      // Grund anzeigen, warum es nicht weiter geht.
      if (current_next_info != null && !current_next_info.IsWeiter()) {
         fm_DeclarationLabel.setText(current_next_info.GetInvalidGrund());
         fm_DeclarationLabel.setForeground(SwingBasic.GetPropertyColor("Dialog.warning.text.color")); //$NON-NLS-1$
      }
      else if (current_panel != null) {
         fm_DeclarationLabel.setText(GetCurrentPage().GetTitel());
         fm_DeclarationLabel.setForeground(GetCurrentPage().GetTitelColor());
      }

      if (is_ok) {
         fm_okButton.setEnabled(true);
         fm_okButton.setToolTipText(m_tooltip_ok);
         this.RemoveInvalidTab();
      }
      else {
         fm_okButton.setEnabled(false);
         fm_okButton.setToolTipText(nicht_weiter_text);
         if (m_validator != null) {
            SetInvalidTabList(invalid_page_index_array);
            if (current_next_info != null) {
               SetInvalidRectangles(current_next_info.GetFrameScreenRect(), current_next_info.GetInvalidRectArray());
            }
         }
      }
      
      return is_ok;
   }
   
   /**
    * Works on a copy so that dropping pages without a tab leaves m_pageList untouched; install
    * order is kept.
    */
   private List<SwingMyPage> GetVisiblePageList() 
   {
      List<SwingMyPage> page_list = new LinkedList<>();
      page_list.addAll(m_pageList);
      
      Iterator<SwingMyPage> page_it = page_list.iterator();
      while (page_it.hasNext())
      {
         SwingMyPage page = page_it.next();
         if (!m_tab_control.ContainsPage(page)) {
            page_it.remove();
         }
      }
      
      return page_list;
   }


   private void SetInvalidTabList(ArrayList<Integer> invalid_page_array)
   {
      if (this.isShowing()) {
          // The tab control's component is cast to JTabbedPane because the validator marks tabs by
          // index in it.
          m_validator.setInvalidTabList((JTabbedPane)m_tab_control.GetComponent(), invalid_page_array);
      }
   }

   /**
    * Closes without changing the return code, so Exec reports cancel unless accept ran before.
    */
   public void OnCancelClicked()
   {
      this.SetWindowClosed();
   }

   
   /**
    * Any installed page that is in the tab pane may veto through CanFinish, which leaves the
    * dialog open; then the current page is deactivated and OK is accepted only if every page still
    * passes.
    */
   public void OnOkClicked()
   {
      // check that all shown pages are ready
      Iterator<SwingMyPage> page_it = m_pageList.iterator();
      while (page_it.hasNext())
      {
         SwingMyPage page = page_it.next();
         if (IsPage(page) && !page.CanFinish())
         {
            return;
         }
      }

      SwingMyPage current_page = GetCurrentPage();
      if (current_page != null) {
         current_page.OnPageDeactivate();
      }
      
      if (CheckButtonState()) {
         accept();
      }
   }

   public void accept()
   {
      m_return_code = SwingMyWizard.ReturnCode.ok;
      SetWindowClosed();
   }
   
   /**
    * Disposes at once without going through OnWindowClosed, so no callback, close signal or
    * position saving happens here.
    */
   public void reject() 
   {
      m_return_code = SwingMyWizard.ReturnCode.cancel;
      dispose();
   }

   
   /**
    * Grows the dialog once and moves it by the offsets; e.g. 400x300 at (100,100) with
    * (20,10,50,40) becomes 450x340 at (80,90). Further calls are ignored until OnNormalSpace
    * restores it.
    */
   public void OnExtraSpace(int x_off, int y_off, int width, int height)
   {
      if (m_intern) return;
      
      if (!m_extra_size)                     // Falls nicht bereits extra space
      {        
          m_extra_size = true;
          m_normal_pos = this.getLocation();
          m_normal_size = this.getSize();
          Dimension newsize = new Dimension(
                  Integer.valueOf(
                  (int) m_normal_size.getWidth() + width), 
                  Integer.valueOf(
                          (int) m_normal_size.getHeight() + height));
          Point newpos = new Point((int) m_normal_pos.getX() - x_off,(int) m_normal_pos.getY() - y_off);

          this.setSize(newsize);
          this.setLocation(newpos);
      }
   }

   public boolean IsExtraSpace()
   {
      return m_extra_size;
   }
   
   /**
    * Restores the geometry saved by OnExtraSpace; it does nothing when no extra space is active or
    * while tabs are changing.
    */
   public void OnNormalSpace()
   {
      if (m_intern) return;

      if (m_extra_size) 
      {
         m_extra_size = false;
         this.setSize(m_normal_size);
         this.setLocation(m_normal_pos);
      }
   }

   public void SetOkButtonText(String buttontext) 
   {
      fm_okButton.setText(buttontext);
   }
   
   public void SetOkButtonTooltip(String tooltip) 
   {
      fm_okButton.setToolTipText(tooltip);
   }

   @Override
   public void SetFrameTitel(String titel) 
   {
      setTitle(titel);
   }

   @Override
   public JButton GetActiveDefaultButton() {
      JButton active_button = null;
      
      if (this.isActive()) {
         active_button = this.getRootPane().getDefaultButton();
      }
      return active_button;
   }

   @Override
   public Window GetWindow() {
      return this;
   }

   @Override
   public void windowGainedFocus(WindowEvent e) {
       fm_ToolBar.repaint();
       // Detailed focus logging only above log level 2.
       if (LogHelper.LOG_LEVEL > 2) {
          LogHelper.Log3("focus gained window: " + SwingDialogHelper.GetCurrentParentWindow());
          LogHelper.Log3("focus internal: " + this.hasFocus());
          LogHelper.Log3("focus e.oldstate: " + e.getOldState());
          LogHelper.Log3("focus e.newstate: " + e.getNewState());
          LogHelper.Log3("focus e.window: " + e.getWindow());
          LogHelper.Log3("focus e.opposite window: " + e.getOppositeWindow());
          LogHelper.Log3("focus source: " + e.getSource());
          LogHelper.Log3("focus component: " + e.getComponent());
       }
       
       // Only when SwingDialogHelper reports this dialog as the current parent is focus pulled in
       // and moved to the first field of the current page.
       if (SwingDialogHelper.GetCurrentParentWindow() == this) {
          GetWindow().requestFocus();
          GetWindow().requestFocusInWindow();
          WidgetHelper.RequestFirstFocus(GetCurrentPage());
       }
   }

   @Override
   public void windowLostFocus(WindowEvent e) {
       fm_ToolBar.repaint();
   }

    @Override
    public void windowActivated(WindowEvent e)
    {}

    @Override
    public void windowClosed(WindowEvent e)
    {}

    @Override
    public void windowClosing(WindowEvent e)
    {
        // The close box runs the same close path as the buttons; the flag in OnWindowClosed stops
        // a second run.
        OnWindowClosed();
    }

    @Override
    public void windowDeactivated(WindowEvent e)
    {}

    @Override
    public void windowDeiconified(WindowEvent e)
    {}

    @Override
    public void windowIconified(WindowEvent e)
    {}

    @Override
    public void windowOpened(WindowEvent e)
    {
        // Validation is repeated here because the overlay calls are skipped until the dialog is
        // visible or showing.
        CheckValidateState();
        CheckButtonState();
        this.toFront();
    }
    
    protected void SetWindowClosed()
    {
        // Hidden first, then cleaned up; setVisible(false) skips Show through the override.
        this.setVisible(false);
        OnWindowClosed();
    }
   
    /**
     * Sizes and centres the dialog, then applies the view settings stored under the dialog name,
     * calls the subclass hook and finally enforces the minimum size.
     */
    private void PreExec()
    {
        SwingDialogHelper.OnDialogOpen(this);
        pack();
        WidgetHelper.CenterOnMainFrame(this);
        AnsichtConfig.GetAnsichtConfig().ReadFensterPos(GetWindow(), GetDialogName());
        OnAboutToGetVisible();
        WidgetHelper.EnsureMinSize(this);
    }
    
	/**
	 * The simple class name is the key for storing and reading the window position, so all
	 * instances of a subclass share it.
	 */
	protected String GetDialogName() {
        return this.getClass().getSimpleName();
    }

	/**
	 * Empty hook called just before the dialog becomes visible, after packing and positioning.
	 */
	protected void OnAboutToGetVisible()
	{}

    @Override
    public SwingMyWizard.ReturnCode Exec()
   {
       // Clears any callback left by Exec(Runnable) so an earlier OK action does not run again.
       m_ok_run = null;
       ExHelper.Execute(() -> {PreExec();
                               setVisible(true);});
      // Returns whatever the return code holds when ExHelper.Execute returns: ok only after
      // accept, otherwise cancel.
      return m_return_code;
   }
   
   /**
    * Shows the dialog non-modally; run_ok runs on close only if the dialog was accepted, and
    * quasi-modal mode starts before the dialog is positioned.
    */
   public void Exec(Runnable run_ok)
   {
       ExHelper.Execute(() -> {
           CheckQuasiModal();
           PreExec();
           m_ok_run = run_ok;
           setModal(false);
           setVisible(true);
       });
   }

    private void PostExec() {
        SwingDialogHelper.OnDialogClosed(this);
        AnsichtConfig.GetAnsichtConfig().RememberFensterPos(GetWindow(),
                GetDialogName());
    }
    
   /**
    * Order matters: the OK callback runs before the position is saved and listeners are signalled,
    * and the quasi-modal release and resource cleanup come last.
    */
   private void OnWindowClosed() 
   {
       if (m_close_call_executed) return;
       m_close_call_executed = true;
       
      if (m_return_code == SwingMyWizard.ReturnCode.ok && m_ok_run != null) {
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
       if (m_quasi_modal) SwingDialogHelper.EndQuasiModal();
   }
   
   private void CheckQuasiModal() {
       if (m_quasi_modal) SwingDialogHelper.StartQuasiModal(this);
   }
   
   private void FreeResources() 
   {
      // Unregisters the dialog from the helper stack, the help action and the client manager if
      // there is one, then leaves the final dispose to a timer.
      SwingDialogHelper.RemoveDialogFromStack(this);
      RemoveListeners();
      m_hilfeButton.RemoveAction();
      if (Network.IsClientManager()) {
         Network.GetClientManager().Disconnect(this);
      }
      this.LateDispose();
   }

   private void RemoveListeners() 
   {
   }

   private void LateDispose() 
   {        
        // Disposal is delayed by m_dispose_delay rather than done at once.
        new TimerControl(m_dispose_delay, 1).Start(() -> dispose());
   }
}
