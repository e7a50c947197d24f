/*
 * Shows a MessageInfo as a dialog with a title, an HTML message, up to three buttons, an optional
 * print link, an action link and a countdown, and returns an Ergebnis that records how it was
 * closed. The static entry points Do, DoQuasiModal and DoWithLink build an instance inside
 * EDT.call. The constructor runs Init and then InitMessageInfo, and DoThreadIntern sizes, centers
 * and shows the dialog. Once setVisible(true) returns, DoThreadIntern frees the dialog and returns
 * m_ergebnis, which the button handlers set. Error(Throwable) picks a private builder by exception
 * type, and these builders share GetMessageStack to produce the printable stack text.
 */
package de.zenlatro.swing.widget;

import de.zenlatro.config.local.LogHelper;
import de.zenlatro.core.config.LocalConfig;
import de.zenlatro.core.helper.ZenlatroException;
import de.zenlatro.core.helper.ZenlatroLockException;
import de.zenlatro.core.helper.ZenlatroSilentException;
import de.zenlatro.core.helper.ZenlatroXmlException;
import de.zenlatro.core.helper.ZenlatroXmlMemberException;
import de.zenlatro.core.helper.HtmlBrHelper;
import de.zenlatro.core.helper.LockState;
import de.zenlatro.core.helper.SilentCancelException;
import de.zenlatro.core.helper.StringHelper;
import de.zenlatro.core.helper.ThreadHelper;
import de.zenlatro.core.message.Ergebnis;
import de.zenlatro.core.message.MessageInfo;
import de.zenlatro.core.message.Modus;
import de.zenlatro.core.signal.TimerControl;
import de.zenlatro.core.verwaltung.UserInterfaceCore;
import de.zenlatro.jpa.helper.HtmlHelper;
import de.zenlatro.jpa.network.Network;
import de.zenlatro.jpa.network.rmi.session.GrpcErrorHelper;
import de.zenlatro.swing.control.ButtonControl;
import de.zenlatro.swing.helper.EDT;
import de.zenlatro.swing.helper.HtmlCalc;
import de.zenlatro.swing.helper.SwingBasic;
import de.zenlatro.swing.helper.SwingFontHelper;
import de.zenlatro.swing.helper.SwingSizeHelper;
import de.zenlatro.swing.helper.WidgetHelper;
import de.zenlatro.swing.util.signal.Signal;
import de.zenlatro.swing.widget.base.IDialogInterface;
import de.zenlatro.swing.widget.base.SwingDialogHelper;
import de.zenlatro.swing.widget.base.SwingMyWizard;

import io.grpc.StatusRuntimeException;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.IOException;
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

import org.jdom.JDOMException;

/**
 * The class is its own WindowListener so that windowActivated can push the dialog to the front;
 * the other listener methods do nothing.
 */
public class SwingMessageDialog extends Ui_MessageDialogBase implements IDialogInterface, WindowListener
{
  private static final long serialVersionUID = 1L;

  /**
   * Header format with five %s slots: two version parts, then user, database number and date,
   * followed by a bold message label.
   */
  private static final String m_zenlatroText = "<b>Version </b> : Zenlatro %s - %s<br><b>Anwender</b>: %s<br><b>Datenbank Nr.</b>: %s<br><b>Datum</b>: %s<br><br><b>Meldung: </b>";

  private static final String TEXT_ERROR_TEXT_PLAIN = "Es ist leider ein unerwarteter Fehler aufgetreten.";
  private static final String TEXT_ERROR_OK         = "    OK    ";
  private static final String TEXT_ERROR_OK_BUBBLE  = "Der Vorgang wird vollständig abgebrochen.";

  private static final String TEXT_RUNTIMEERROR_TITEL = "Allgemeiner Fehler";
  /**
   * The single %s receives the error text; RuntimeError, SonstError and Error(Throwable, String)
   * all share this layout.
   */
  private static final String TEXT_RUNTIMEERROR_PLAIN = "<p style=\"margin-bottom:0px;\">Es ist folgender Fehler aufgetreten:</p>"
                                                         + "<p style=\"margin-top:9px;\">%s </p>";

  private static final String TEXT_JDOMERROR_TITEL = "Fehlerhafte XML-Datei";
  private static final String TEXT_JDOMERROR_PLAIN = "<p>Die Datei ist keine gültigte XML-Datei.</p>"
                                                     + "<p>Grund: %s</p>";

  private static final String TEXT_XMLERROR_TITEL = "Fehlerhafte XML-Datei";
  /**
   * The first %s takes the file name and the second takes the reason; XmlMemberError uses this
   * format too and differs only in its title constant.
   */
  private static final String TEXT_XMLERROR_PLAIN = "<p>Die Datei %s ist keine gültigte Zenlatro XML-Datei.</p>"
                                                    + "<p>Grund: %s</p>";

  private static final String TEXT_XMLMEMBERERROR_TITEL = "Fehlerhafte XML-Datei";

  private static final String TEXT_IOERROR_TITEL = "Lesefehler der Datei";
  private static final String TEXT_IOERROR_PLAIN = "<p>Beim Lesen oder Schreiben der Datei ist ein Fehler aufgetreten.</p>"
                                                   + "<p>Grund: %s</p>";

  private static final String TEXT_RULE_TITEL    = "Fehlende Berechtigung";
  private static final String TEXT_RULE_OK       = "OK";
  private static final String TEXT_RULE_OK_BUBBLE = "Der Vorgang wird abgebrochen";

  /**
   * Appended after GetMessageStack output, so every print text built below ends with this request
   * paragraph.
   */
  private static final String TEXT_ERROR_HINWEIS =

      "<p>Diese Informationen wurden im Anschluss an einen Runtime-Fehler ausgedruckt und können uns helfen, die Fehlerursache zu verstehen und diesen Fehler künftig zu beseitigen. "
          + "Wir möchten Sie daher bitten, dieses Dokument aufzuheben und uns eine Abschrift zu übermitteln.</p>";

  /**
   * Builds a folder-delete warning with a 10-second timer, so StartTimer keeps the first button
   * disabled for ten seconds unless LocalConfig turns off dialog delays. The text contains "<p",
   * so GetHtmlText embeds it without adding a wrapping paragraph.
   */
  protected static MessageInfo me_ordner_löschen(String name)
  {
    String hinweis = String.format("Möchten Sie den Ordner <font color=#203090>%s</font> löschen?</p>"
        + "<p style=\"margin-top:6px;\"> Der Ordner wird mit allen Inhalten (außer den beteiligten Personen)" + " endgültig und unwiederbringlich gelöscht.</p>", name);

    return new MessageInfo(
        "Ordner löschen", hinweis, "Löschen", "Abbruch", Modus.Warnung,
        "Der Ordner mit allen Inhalten vollständig und irreversibel gelöscht. Alle Referenzen auf diesen Ordner gehen verloren.",
        "Der Vorgang wird abgebrochen, der Ordner wird nicht gelöscht.").SetTimer(10);

  }

  /**
   * Stand-alone launcher: loads the local config and sets up the Swing style, then opens the test
   * dialog through invokeLater so that it is created on the event thread.
   */
  public static void main(String[] args)
  {
    LocalConfig.LoadConfig();
    SwingBasic.Init();
    SwingBasic.SetZenlatroStyle();
    EventQueue.invokeLater(() -> {
      TestDialog();
    });
  }

  private static void TestDialog()
  {
    // An extra size of 0 keeps the content width at the base 333 used in CalcPrefeHeight.
    Do(me_ordner_löschen("Testordner").SetExtraSize(0));

  }

  /**
   * Field initializers run after the base-class constructor has finished, so these controls wrap
   * button widgets that already exist.
   */
  ButtonControl m_button1_control = new ButtonControl(fm_Button1);
  ButtonControl m_button2_control = new ButtonControl(fm_Button2);
  ButtonControl m_button3_control = new ButtonControl(fm_Button3);

  ButtonControl m_sonst_button    = new ButtonControl(fm_SonstButton);

  ButtonControl m_printlink_control = new ButtonControl(fm_PrintLink);
  ButtonControl m_extlink_control   = new ButtonControl(fm_ExtLink);

  /**
   * Ticks every 1000 ms and calls OnTimeDown; StartTimer sets its repeat count to the number of
   * countdown seconds.
   */
  TimerControl  m_down_timer        = new TimerControl(1000);

  /**
   * Result returned by DoThreadIntern. InitButtons resets it to Escape, so closing the dialog
   * without a button reports Escape; the button handlers overwrite it.
   */
  Ergebnis      m_ergebnis          = Ergebnis.Ignorieren;
  MessageInfo   m_me_info           = null;

  /**
   * Non-null only when InitMessageInfo found a usable link action or ConnectLink set one;
   * DoThreadIntern hides the link label while it is null.
   */
  Signal        m_signal_link       = null;
  /**
   * Seconds left in the countdown; StartTimer loads it from MessageInfo and OnTimeDown counts it
   * down.
   */
  int           m_timer             = 0;
  /**
   * Location recorded by CenterDialog after centering.
   */
  Point         m_calc_pos          = new Point(0, 0);
  /**
   * The owner comes from SwingDialogHelper.GetCurrentParentWindow; the other constructor takes an
   * explicit owner, which can be null.
   */
  private SwingMessageDialog(MessageInfo info)
  {

    super(SwingDialogHelper.GetCurrentParentWindow());
    // Init comes first, so the default button, the background and the window listener are in place
    // before the content is filled in.
    Init();
    InitMessageInfo(info);
  }

  private SwingMessageDialog(MessageInfo info, Window parent)
  {
    super(parent);
    Init();
    InitMessageInfo(info);
  }

  private void Init()
  {
    getRootPane().putClientProperty("Zenlatro.Toolbar.ignore", "true");
    // Enter triggers Button1 unless MessageInfo asks for no default; GetActiveDefaultButton
    // reports this setting.
    getRootPane().setDefaultButton(fm_Button1);

    setFocusable(true);
    setAutoRequestFocus(true);
    // Stays hidden unless InitButtons finds a Sonst action in the MessageInfo.
    m_sonst_button.SetVisible(false);
    InitColors();
    addWindowListener(this);
  }

  private void InitMessageInfo(MessageInfo info)
  {
    m_me_info = info;
    fm_TitelLabel.setText(info.get_titel());
    fm_SekundenLabel.setVisible(false);
    // Handlers are named by string, so OnButton1 through OnButton3, OnDrucken, OnExtLink and
    // OnTimeDown must keep these exact public names.
    m_button1_control.ConnectClicked(this, "OnButton1");
    m_button2_control.ConnectClicked(this, "OnButton2");
    m_button3_control.ConnectClicked(this, "OnButton3");

    m_printlink_control.ConnectClicked(this, "OnDrucken");
    m_extlink_control.ConnectClicked(this, "OnExtLink");
    m_down_timer.ConnectTimer(this, "OnTimeDown");

    fm_PrintLink.setVisible(false);

    // A link is wired only when the info carries a link action and the UI core allows action
    // calls; otherwise the link label is hidden later.
    if (info.IsLinkAction() && UserInterfaceCore.IsActionCall())
      m_signal_link = new Signal().Connect(() -> UserInterfaceCore.DoAction(info.GetLinkActionId()));

    // InitIcon sets a title for the mode first, and InitButtons may then replace it: a Warnung
    // with caption "Export" ends up titled "Export".
    InitIcon(info.get_modus());
    InitButtons();
  }

  private void InitColors()
  {
    Color dialog_color = SwingBasic.GetPropertyColor("Dialog.background.color");
    // The panel keeps its default background when the look-and-feel defines no dialog color.
    if (dialog_color != null)
    {
      fm_contentPanel.setBackground(dialog_color);
    }
  }

  /**
   * Records Button1 and hides the dialog, which ends setVisible(true) in DoThreadIntern so that it
   * returns this result.
   */
  public void OnButton1()
  {
    m_ergebnis = Ergebnis.Button1;
    setVisible(false);
    dispose();
  }

  public void OnButton2()
  {
    m_ergebnis = Ergebnis.Button2;
    setVisible(false);
    dispose();
  }

  public void OnButton3()
  {
    m_ergebnis = Ergebnis.Button3;
    setVisible(false);
    dispose();
  }

  public void OnDrucken()
  {
    // The print link is visible only when this print text is non-empty, as InitButtons ensures.
    UserInterfaceCore.PrintText(m_me_info.GetPrintMessage());
  }

  public void OnExtLink()
  {
    // Does nothing when no link signal was set.
    if (m_signal_link != null)
      m_signal_link.Emit();
  }

  /**
   * Each button is shown only when its label is non-empty, and its tooltip is wrapped by
   * HtmlBrHelper at width 250 in the tooltip font. Labels must be non-null, because length() and
   * isEmpty() are called on them directly.
   */
  protected void InitButtons()
  {
    // Escape is the default, so closing the window without clicking a button reports Escape.
    m_ergebnis = Ergebnis.Escape;
    if (m_me_info.get_button_3().length() != 0)
    {
      fm_Button3.setText(m_me_info.get_button_3());
      fm_Button3.setToolTipText(HtmlBrHelper.GetHtmlBrText(m_me_info.get_tooltip_3(), 250, SwingFontHelper.GetTooltipFont()));
    }
    else
    {
      fm_Button3.setVisible(false);
    }
    if (m_me_info.get_button_2().length() != 0)
    {
      fm_Button2.setText(m_me_info.get_button_2());
      fm_Button2.setToolTipText(HtmlBrHelper.GetHtmlBrText(m_me_info.get_tooltip_2(), 250, SwingFontHelper.GetTooltipFont()));
    }
    else
    {
      fm_Button2.setVisible(false);
    }

    if (!m_me_info.get_button_1().isEmpty())
    {
      fm_Button1.setText(m_me_info.get_button_1());
      fm_Button1.setToolTipText(HtmlBrHelper.GetHtmlBrText(m_me_info.get_tooltip_1(), 250, SwingFontHelper.GetTooltipFont()));
    }
    else
    {
      fm_Button1.setVisible(false);
    }

    if (!m_me_info.get_caption().isEmpty())
    {
      setTitle(m_me_info.get_caption());
    }

    if (!m_me_info.GetPrintMessage().isEmpty())
    {
      fm_PrintLink.setVisible(true);
    }
    else
    {
      fm_PrintLink.setVisible(false);
    }

    // Changes only the button style here; GetActiveDefaultButton also returns null in this case.
    if (m_me_info.IsNoDefault())
      fm_Button1.putClientProperty("JButton.buttonType", "textured");

    // Wraps the message in HTML with the margin-reset CSS before it is put into the content label.
    String html_text = GetHtmlText(m_me_info.get_message());
    fm_TitelLabel.setText(m_me_info.get_titel());

    fm_ContentLabel.setText(html_text);

    // The extra button is shown and connected only when the info supplies a Sonst action, and its
    // text comes from the info as well.
    if (m_me_info.IsSonstRun())
    {
      m_sonst_button.ConnectClicked(m_me_info.GetSonstRun());
      m_sonst_button.SetVisible(true);
      m_sonst_button.SetText(m_me_info.GetSonstText());
    }

  }

  /**
   * Each known mode sets both the window title and the SVG icon; any other mode falls back to a
   * generic title with the info icon.
   */
  private void InitIcon(Modus modus)
  {
    switch (modus)
    {
      case Frage:
        setTitle("Frage");
        fm_PulseLabel.setEnabledUri("FrageMessage.svg");
        break;
      case Hinweis:
        setTitle("Hinweis");
        fm_PulseLabel.setEnabledUri("InfoMessage.svg");
        break;
      case Warnung:
        setTitle("Warnung");
        fm_PulseLabel.setEnabledUri("WarningMessage.svg");
        break;
      case DringendeWarnung:
        setTitle("Dringende Warnung");
        fm_PulseLabel.setEnabledUri("WarningDringendMessage.svg");
        break;
      case Fehler:
        setTitle("Fehler");
        fm_PulseLabel.setEnabledUri("FehlerMessage.svg");
        break;
      default:
        setTitle("Zenlatro Mitteilung");
        fm_PulseLabel.setEnabledUri("InfoMessage.svg");
        break;
    }

  }

  /**
   * Clears default margin and padding so that only the inline styles in the message texts control
   * spacing.
   */
  String css = 
      "  <style type='text/css'>\n"
    + "    html,body,div,p { margin:0; padding:0; }\n"
    + "  </style>\n";
  
  /**
   * Used by GetMessageStack for the leading message paragraph.
   */
  public static final String TEXT_MESSAGE = "<p>%s</p>";
  /**
   * One paragraph per stack frame, listing class, method and line number.
   */
  public static final String TEXT_STACK_ELEMENT = 
      "<p style=\"margin-top:9px;\"><b>klasse:</b>&nbsp;%s<br /><b>methode:</b>&nbsp;%s<br /><b>zeile:</b>&nbsp;%s</p>";

  /**
   * Adds a <p> only when the text has none. For example, "Hallo" becomes
   * "<html>css<body><p>Hallo</p></body></html>", while "<p>a</p>" is embedded unchanged.
   */
  private String GetHtmlText(String text)
  {
    if (!text.contains("<p"))
      return String.format("<html>%s<body><p>%s</p></body></html>", css, text);
    return String.format("<html>%s<body>%s</body></html>", css, text);
  }

  /**
   * Returns "- null -" for null. Any text containing a slash or a backslash is first shortened by
   * FormatPathName to 40, and then known English fragments are replaced with German ones.
   */
  private static String ReplaceErrorText(String text)
  {
    if (text == null)
      return "- null -";

    if (text.contains("/") || (text.contains("\\")))
      text = StringHelper.FormatPathName(text, 40);

    if (text.contains("Could not establish connection to Connection"))
      text = text.replace("Could not establish connection to Connection", "Eine Verbindung zum Zenlatro Server konnte nicht aufgebaut werden ");

    if (text.contains("Maybe host or network is down?"))
      text = text.replace("Maybe host or network is down?", "Möglicherweise ist das Netzwerk nicht erreichbar oder der Server beendet.");

    if (text.contains("Permission denied"))
      text = text.replace("Permission denied", "Keine Schreibberechtigung");

    if (text.contains("No such file or directory"))
      text = text.replace("No such file or directory", "Die Datei oder das Verzeichnis existiert nicht");

    // Unlike the replacements above, this match replaces the whole text.
    if (text.contains("Raum existiert nicht"))
      text = "Die der Akte online zugeordnete Webakte existiert nicht mehr.";

    return text;
  }

  /*
   * ========================================================================
   * Display Message
   * ========================================================================
   */

  public static void Do(String titel, String text)
  {
    // Shows a Hinweis with a single OK button; the Ergebnis is discarded.
    MessageInfo me = new MessageInfo(titel, text, "OK", Modus.Hinweis);
    Do(me);
  }

  public static void DoWarnung(String titel, String text)
  {
    MessageInfo me = new MessageInfo(titel, text, "OK", Modus.Warnung);
    Do(me);
  }

  protected Ergebnis DoThreadIntern()
  {
    // The countdown starts only when the info sets a timer above zero and the local config allows
    // dialog delays.
    if (m_me_info.GetTimer() > 0)
    {
      if (!LocalConfig.IsNoDialogDelay())
        StartTimer();
    }

    if (!m_me_info.IsBottomLine())
    {
      // Hides layout row 6 of the content panel when the info asks for no bottom line.
      WidgetHelper.SetHideLayoutZeile(fm_contentPanel, 6);
    }

    if (m_signal_link == null)
    {
      m_extlink_control.SetVisible(false);
      // Revalidates so that the hidden link label gives up its space before the size is computed.
      this.revalidate();
    }
    else
    {
      fm_ExtLink.setText(m_me_info.get_link_text());
    }

    // The size must be final before CenterDialog, which centers using the dialog's current
    // dimensions.
    CalcPrefeHeight();

    CenterDialog();

    // Closes any open menu so that it does not stay open behind or over the dialog.
    MenuSelectionManager msm = MenuSelectionManager.defaultManager();
    if (msm.getSelectedPath().length > 0)
      msm.clearSelectedPath();

    // OnDialogOpen and OnDialogClosed bracket the display. Exceptions from setVisible or FreeAll
    // are only printed, so OnDialogClosed still runs and m_ergebnis is still returned.
    SwingDialogHelper.OnDialogOpen(this);
    try
    {
      setVisible(true);
      // Runs once setVisible(true) has returned and removes the dialog from the helper stack; the
      // dispose that follows repeats the disposal.
      FreeAll();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    SwingDialogHelper.OnDialogClosed(this);

    this.dispose();
    return m_ergebnis;
  }

  /**
   * Returns false for null, for iconified frames and for windows not currently showing.
   */
  private static boolean isUsableForCenter(Window w) {
      if (w == null) return false;
      if (w instanceof java.awt.Frame f
          && (f.getExtendedState() & java.awt.Frame.ICONIFIED) != 0) {
          return false;
      }
      return w.isShowing();
  }
  
  private void CenterDialog()
  {
    // Creates the native peer when the dialog is not yet displayable, so that WidgetHelper can
    // read its size and place it.
    if (!isDisplayable())
      this.addNotify(); 
    WidgetHelper.CenterOnOwner(this, getOwner());
    m_calc_pos = getLocation();

  }

  private void CalcPrefeHeight()
  {
    fm_ContentLabel.getText();
    // The base width is 333 plus the extra size from MessageInfo; for example, an extra size of 30
    // gives 363 before scaling.
    final int pref_width = 333 + m_me_info.GetExtraSize();

    final int pref_width_scaled = SwingSizeHelper.GetScaleInt(pref_width);

    // HtmlCalc measures the raw message at the scaled width. The +5 adds headroom, and pack then
    // applies the preferred content size.
    int pref_height_scaled = HtmlCalc.CalcHeight(m_me_info.get_message(), pref_width_scaled);
    SetPrefContentSize(pref_width, pref_height_scaled + 5);
    pack();
  }

  /*
   * ========================================================================
   * Timer
   * ========================================================================
   */

  private void StartTimer()
  {
    // Stops a running countdown so that a restart begins at the full count.
    if (m_down_timer.IsRunning())
      m_down_timer.Stop();
    m_timer = m_me_info.GetTimer();
    fm_Button1.setEnabled(false);
    // With a 10-second timer, Button1 is disabled and reads "10 Sekunden". The timer fires ten
    // times, OnTimeDown shows 9 down to 1, and on the tenth tick StopTimer restores the label.
    fm_Button1.setText(String.format("%s Sekunden", m_timer));
    // The repeat count equals the seconds, so the timer fires once for each second counted down.
    m_down_timer.SetRepeats(m_timer);
    m_down_timer.Start();
  }

  private void StopTimer()
  {
    m_down_timer.Stop();
    // Re-enables Button1 and restores its configured label after the countdown.
    fm_Button1.setEnabled(true);
    fm_Button1.setText(m_me_info.get_button_1());
  }

  public void OnTimeDown()
  {
    // If the dialog was hidden during the countdown, the timer stops without touching the button.
    if (!isVisible())
    {
      m_down_timer.Stop();
    }
    else
    {
      m_timer--;
      if (m_timer > 0)
      {
        // Below 10, two leading spaces keep the label about as wide as with two digits.
        if (m_timer > 9)
          fm_Button1.setText(String.format("%s Sekunden", m_timer));
        else
          fm_Button1.setText(String.format("  %s Sekunden", m_timer));
      }
      else
      {
        StopTimer();
      }
    }
  }

  @Override
  public void dispose()
  {
    // Stops the countdown so that OnTimeDown cannot fire after the window is disposed.
    if (m_down_timer.IsRunning())
      m_down_timer.Stop();
    super.dispose();
  }

  /*
   * ========================================================================
   * Thread Dialog
   * ========================================================================
   */
  
  public static Ergebnis DoQuasiModal(MessageInfo info)
  {
    // Passes a null parent, so the dialog is shown without an owner rather than with the current
    // parent window.
    return DoQuasiModal(null, info);
  }

  public static Ergebnis DoQuasiModal(Window parent, MessageInfo info)
  {
    try
    {
      // StartQuasiModal receives the original parent before the iconified check. The finally block
      // makes sure EndQuasiModal runs even if Do throws.
      SwingDialogHelper.StartQuasiModal(parent);
      // An iconified frame is not used as owner, and the dialog is shown without one.
      if (parent instanceof Frame f && (f.getExtendedState() & Frame.ICONIFIED) == Frame.ICONIFIED) {
          parent = null; // kein iconifiziertes Fenster als Owner verwenden
      }
      return Do(parent, info);
    }
    finally
    {
      SwingDialogHelper.EndQuasiModal();
    }
  }

  public static Ergebnis DoWithLink(MessageInfo info, Runnable link)
  {
    // ConnectLink runs before DoThreadIntern so that the link label is shown with its text;
    // Ignorieren is passed as EDT.call's fallback result.
    return EDT.call(() -> (new SwingMessageDialog(info)).ConnectLink(link).DoThreadIntern(), Ergebnis.Ignorieren);
  }

  /**
   * Führt den Dialog mit dem aktuellen Parent-Window als Besitzer aus.
   */
  public static Ergebnis Do(MessageInfo info)
  {
    // Builds and runs the dialog through EDT.call with Ignorieren as the fallback result.
    return EDT.call(() -> (new SwingMessageDialog(info)).DoThreadIntern(), Ergebnis.Ignorieren);
  }

  /**
   * Führt den Dialog mit dem Fenster parent als Besitzer aus.
   */
  public static Ergebnis Do(Window parent, MessageInfo info)
  {
    return EDT.call(() -> (new SwingMessageDialog(info, parent)).DoThreadIntern(), Ergebnis.Ignorieren);
  }

  /**
   * Sets the result and hides the window without disposing; DoThreadIntern disposes it once
   * setVisible returns.
   */
  void OnButtonEinsClicked()
  {
    m_ergebnis = Ergebnis.Button1;
    setVisible(false);
  }

  void OnButtonZweiClicked()
  {
    m_ergebnis = Ergebnis.Button2;
    setVisible(false);
  }

  void OnButtonDreiClicked()
  {
    m_ergebnis = Ergebnis.Button3;
    setVisible(false);
  }

  /*
   * ========================================================================
   * Error Dialog
   * ========================================================================
   */

  public static void Error(String titel, String error)
  {
    // Applies the network-message correction before adding the German prefix, then shows an
    // OK-only error with the abort bubble.
    error = Network.CorrectNetworkFehlerMeldung(error);
    error = String.format("Es ist folgender Fehler aufgetreten: <br>%s", error);

    Do(new MessageInfo(titel, error, TEXT_ERROR_OK,
        Modus.Fehler, TEXT_ERROR_OK_BUBBLE));
  }


  public static void Error(String titel)
  {
    // Shows the fixed unexpected-error text under the given title.
    Do(new MessageInfo(titel, TEXT_ERROR_TEXT_PLAIN, TEXT_ERROR_OK,
        Modus.Fehler, TEXT_ERROR_OK_BUBBLE));
  }

  public static void Error(Throwable e)
  {

    // Silent and cancel exceptions end here without any dialog.
    if (e instanceof ZenlatroSilentException)
      return;

    if (e instanceof SilentCancelException) 
      return;

    // A gRPC status is converted to a ZenlatroException when the helper can map it. If not, it
    // falls through the chain below and, as a RuntimeException, reaches RuntimeError.
    if (e instanceof StatusRuntimeException)
    {
      final ZenlatroException zenlatroException = GrpcErrorHelper.GetGrpcException((StatusRuntimeException)e);
      if (zenlatroException != null)
      {
        ZenlatroError(zenlatroException);
        return;
      }
    }

    // Checks run top to bottom and the first match wins. Lock and XML exceptions are
    // ZenlatroExceptions, since they are passed to CheckActionLink, so they must stay above the
    // general ZenlatroException branch.
    if (e instanceof ParseException)
      ParseError((ParseException) e);

    else if (e instanceof JDOMException)
      JDomError((JDOMException) e);

    else if (e instanceof IOException)
      IOError((IOException) e);

    else if (e instanceof ZenlatroXmlMemberException)
      XmlMemberError((ZenlatroXmlMemberException) e);

    else if (e instanceof ZenlatroXmlException)
      XmlError((ZenlatroXmlException) e);

    else if (e instanceof ZenlatroLockException)
      ZenlatroLockError((ZenlatroLockException) e);

    else if (e instanceof ZenlatroException)
      ZenlatroError((ZenlatroException) e);

    else if (e instanceof RuntimeException)
      RuntimeError((RuntimeException) e);

    else
      SonstError(e);

  }

  public static void LizenzServerError(Throwable e)
  {
    // Shows only the localized message, with no print text and no bubble.
    String error = String.format("<p>Fehler beim Zugriff auf den Lizenzserver:<br> %s</p>",
        e.getLocalizedMessage());
    Do(new MessageInfo("Lizenzserver", error, TEXT_ERROR_OK, Modus.Fehler));
  }

  private static void SonstError(Throwable e)
  {
    // Same layout as RuntimeError, used for checked throwables that match no other branch.
    String print_message = GetMessageStack(e) + TEXT_ERROR_HINWEIS;
    String error_text = Network.CorrectNetworkFehlerMeldung(e.getLocalizedMessage());
    error_text = String.format(TEXT_RUNTIMEERROR_PLAIN, error_text);

    Do(new MessageInfo(TEXT_RUNTIMEERROR_TITEL, error_text, TEXT_RULE_OK, Modus.Fehler)
        .SetPrintMessage(print_message));
  }

  public static void Error(Throwable e, String titel)
  {
    // Skips type dispatch and print text and shows the corrected message under the caller's title.
    final String error = Network.CorrectNetworkFehlerMeldung(e.getLocalizedMessage());
    String errortext = String.format(TEXT_RUNTIMEERROR_PLAIN, error);
    Do(new MessageInfo(titel, errortext, TEXT_ERROR_OK,
        Modus.Fehler));
  }

  private static void ParseError(ParseException e)
  {
    // The localized message is appended directly after the colon, with no separating space.
    String error = "Beim Umwandeln ist folgender Fehler aufgetreten:" + e.getLocalizedMessage();
    Do(new MessageInfo(
        "Umwandlungsfehler", error, TEXT_ERROR_OK,
        Modus.Fehler, TEXT_ERROR_OK_BUBBLE));
  }

  private static void ZenlatroError(ZenlatroException e)
  {
    String print_stack = GetMessageStack(e) + TEXT_ERROR_HINWEIS;

    // The title, the reason and the extra width come from the exception, and the print text adds
    // the full stack.
    final MessageInfo me = new MessageInfo(e.getTitel(), e.GetGrund(), TEXT_ERROR_OK,
        Modus.Fehler, TEXT_ERROR_OK_BUBBLE).SetExtraSize(e.GetExtraSize()).SetPrintMessage(print_stack);

    CheckActionLink(me, e);
    Do(me);
  }

  private static void CheckActionLink(MessageInfo me, ZenlatroException e)
  {
    // Adds a link only when the exception carries one; the dialog then wires it only if
    // UserInterfaceCore allows action calls.
    if (e.HasActionLink())
      me.SetLinkAction(e.GetActionLinkText(), e.GetActionLinkId());
  }

  private static void ZenlatroLockError(ZenlatroLockException e)
  {

    // The extra size of 30 widens the content to 363 before scaling, to make room for the lock
    // details.
    final MessageInfo me = new MessageInfo(
        "Objekt in Bearbeitung", SwingMessageDialog.GetLockMessage(e),
        "Abbruch", Modus.Hinweis, "Der Vorgang kann nicht weiter ausgeführt werden und wird abgebrochen.")
        .SetExtraSize(30);

    CheckActionLink(me, e);
    Do(me);
  }

  /**
   * Builds a lock description from server lookups through the client manager. If any lookup
   * throws, it returns the exception's own reason instead.
   */
  private static String GetLockMessage(ZenlatroLockException exception)
  {
    final LockState lockstate = exception.GetLockState();
    try
    {
      final String objekt = Network.GetClientManager().GetObjectInfoFromZenlatroUID(lockstate.GetLockObjectUID()).GetItemText(5650);
      String user_label = "User";
      String service_label = "";
      String user = "";

      // For a service lock the label reads "Service" with the service name; otherwise it reads
      // "User" with the lock owner's name.
      if (lockstate.IsService())
      {
        user_label = "";
        service_label = "Service";
        user = lockstate.GetLockOwnerServiceName();
      }
      else
      {
        user = Network.GetClientManager().GetObjectInfoFromZenlatroUID(lockstate.GetLockOwnerUID()).GetItemText(5650);
      }

      final String session_id = StringHelper.Long(lockstate.GetLockOwnerSessionID());
      String thread_id = StringHelper.Long(lockstate.GetLockOwnerThreadID());

      // When the logged-in user owns the lock and the object UID is set, the numeric thread id is
      // replaced with the local thread name.
      if (lockstate.GetLockObjectUID().IsNotNull() &&
          Network.GetClientManager().GetAnmeldeBearbeiter().GetZenlatroUID().equals(lockstate.GetLockOwnerUID()))
      {
        thread_id = ThreadHelper.GetNameForID(lockstate.GetLockOwnerThreadID());
      }

      final String message = "<p>Das folgende Objekt wird gerade anderweitig verwendet:</p>"
          + "<p style=\"margin-top:3px;margin-left:6px;\">Objekt: %s</p>"
          + "<p style=\"margin-left:6px;\">%s: %s</p>"
          + "<p style=\"margin-left:6px;\">Session: %s</p>"
          + "<p style=\"margin-left:6px;margin-bottom:3px;\">Thread: %s</p>";
      // The user and service labels are concatenated, and exactly one of them is non-empty.
      return StringHelper.Format(message, objekt, user_label + service_label, user,
          session_id, thread_id);
    }
    catch (Exception e1)
    {
      return exception.GetGrund();
    }
  }

  private static void XmlError(ZenlatroXmlException e)
  {
    String print_message = GetMessageStack(e) + TEXT_ERROR_HINWEIS;

    // The file name and the reason from the exception fill the two slots of the XML format.
    final String message = String.format(TEXT_XMLERROR_PLAIN,
        e.get_dateiname(), e.get_grund());

    final MessageInfo me = new MessageInfo(TEXT_XMLERROR_TITEL,
        message, TEXT_RULE_OK, Modus.Fehler)
            .SetPrintMessage(print_message);

    CheckActionLink(me, e);
    Do(me);
  }

  private static void XmlMemberError(ZenlatroXmlMemberException e)
  {
    String print_message = GetMessageStack(e) + TEXT_ERROR_HINWEIS;
    // Uses the same XML format as XmlError; only the title constant differs.
    final String message = String.format(TEXT_XMLERROR_PLAIN, e.get_dateiname(), e.get_grund());

    final MessageInfo me = new MessageInfo(TEXT_XMLMEMBERERROR_TITEL,
        message, TEXT_RULE_OK, Modus.Fehler)
            .SetPrintMessage(print_message);

    CheckActionLink(me, e);
    Do(me);
  }

  private static void IOError(IOException e)
  {
    String print_message = GetMessageStack(e) + TEXT_ERROR_HINWEIS;

    // Shows the localized IO message as the reason and keeps the full stack for printing.
    final String message = String.format(TEXT_IOERROR_PLAIN, e.getLocalizedMessage());
    Do(new MessageInfo(TEXT_IOERROR_TITEL, message, TEXT_RULE_OK,
        Modus.Fehler).SetPrintMessage(print_message));
  }

  private static void JDomError(JDOMException e)
  {
    String print_message = GetMessageStack(e) + TEXT_ERROR_HINWEIS;

    // The JDOM format has one slot, filled with the localized parser message.
    final String message = String.format(TEXT_JDOMERROR_PLAIN,
        e.getLocalizedMessage());
    Do(new MessageInfo(TEXT_JDOMERROR_TITEL, message, TEXT_RULE_OK,
        Modus.Fehler).SetPrintMessage(print_message));
  }

  private static void RuntimeError(RuntimeException e)
  {
    String print_message = GetMessageStack(e) + TEXT_ERROR_HINWEIS;
    // Corrects network messages before formatting; the public RuntimeError(String,
    // RuntimeException) does not.
    String error_text = Network.CorrectNetworkFehlerMeldung(e.getLocalizedMessage());
    error_text = String.format(TEXT_RUNTIMEERROR_PLAIN, error_text);

    Do(new MessageInfo(TEXT_RUNTIMEERROR_TITEL, error_text, TEXT_RULE_OK, Modus.Fehler)
        .SetPrintMessage(print_message));
  }

  /**
   * Class and method names go through HtmlHelper.GetPlainText before insertion. A negative line
   * number becomes "unbekannt", and an empty trace yields an empty string.
   */
  public static String GetStackTrace(Throwable e)
  {
    final StringBuffer stack_zeile = new StringBuffer();

    final StackTraceElement[] trace = e.getStackTrace();
    final int len = trace.length;
    for (int index = 0; index < len; index++)
    {
      final String klasse = HtmlHelper.GetPlainText(trace[index].getClassName());
      final String methode = HtmlHelper.GetPlainText(trace[index].getMethodName());
      String zeile_text = "unbekannt";

      final int zeile = trace[index].getLineNumber();
      if (zeile >= 0)
        zeile_text = StringHelper.Int(zeile);

      stack_zeile.append(String.format(TEXT_STACK_ELEMENT, klasse, methode, zeile_text));
    }

    return stack_zeile.toString();
  }

  public static String GetMessageStack(Throwable e)
  {
    // String.format writes a null localized message as the text "null".
    final String message = String.format(TEXT_MESSAGE, e.getLocalizedMessage());
    final String stack_trace = GetStackTrace(e);
    return message + stack_trace;
  }

  public static void RuntimeError(String titel, RuntimeException e)
  {
    // Logs before showing the dialog, so the error is recorded even while the dialog stays open.
    LogHelper.Error2("SwingMessageDialog::RuntimeError", e);

    String print_stack = GetMessageStack(e) + TEXT_ERROR_HINWEIS;
    final String message = String.format(TEXT_RUNTIMEERROR_PLAIN, e.getLocalizedMessage());
    final MessageInfo me = new MessageInfo(titel, message, TEXT_ERROR_OK,
        Modus.Fehler, TEXT_ERROR_OK_BUBBLE).SetPrintMessage(print_stack);

    Do(me);
  }

  /**
   * Replaces any link signal set by InitMessageInfo; it returns this so the call can be chained
   * before DoThreadIntern.
   */
  private SwingMessageDialog ConnectLink(final Runnable link)
  {
    final Signal signal = new Signal();
    signal.Connect(link);
    m_signal_link = signal;
    return this;
  }

  @Override
  public SwingMyWizard.ReturnCode Exec()
  {
    // This dialog is not run through Exec, which reports cancel.
    return SwingMyWizard.ReturnCode.cancel;
  }

  public void FreeAll()
  {
    // Removes the dialog from the helper's stack, disposes it, and then notifies SwingBasic that
    // the dialog has ended.
    SwingDialogHelper.RemoveDialogFromStack(this);
    dispose();
    SwingBasic.GetSwingBasic().ExitDialog(this);
  }

  @Override
  public Window GetWindow()
  {
    return this;
  }

  @Override
  public void SetFrameTitel(String titel)
  {
    setTitle(titel);
  }

  @Override
  public JButton GetActiveDefaultButton()
  {
    // Returns null when the info asks for no default or the dialog is not the active window.
    if (m_me_info.IsNoDefault())
      return null;
    if (isActive())
    {
      return getRootPane().getDefaultButton();
    }
    return null;
  }

  /*
   * ========================================================================
   * Window Listener
   * ========================================================================
   */
  
  @Override
  public void windowOpened(WindowEvent e)
  {
  }

  @Override
  public void windowClosing(WindowEvent e)
  {
  }

  @Override
  public void windowClosed(WindowEvent e)
  {
  }

  @Override
  public void windowIconified(WindowEvent e)
  {
  }

  @Override
  public void windowDeiconified(WindowEvent e)
  {
  }

  @Override
  public void windowActivated(WindowEvent e)
  {
    // Defers bringSafelyToFront through a short TimerControl instead of calling it inside the
    // activation event.
    new TimerControl(100, 1).Start(
        () -> { this.bringSafelyToFront(this); });
  }

  private void LogWindowsPos(String text)
  {
    // Writes the position and size to standard output after the given prefix.
    System.out.println(text + this.getX() + " / " + this.getY() + " " + this.getWidth() + " " + this.getHeight());
  }

  @Override
  public void windowDeactivated(WindowEvent e)
  {
  }

  void bringSafelyToFront(JDialog d) 
  {
    // Returns early while a modal dialog owned by this one is showing, so the child is not
    // covered.
    for (Window w : d.getOwnedWindows()) 
    {
      if (w.isShowing() && w instanceof Dialog di && di.isModal()) 
      {
        return;
      }
    }
    // Always-on-top is switched on briefly to raise the window. The invokeLater callback switches
    // it back off only if it was off before, and requests focus again.
    boolean wasAOT = d.isAlwaysOnTop();
    if (!wasAOT) d.setAlwaysOnTop(true);
    d.requestFocusInWindow();
    SwingUtilities.invokeLater(() -> {
      if (!wasAOT) d.setAlwaysOnTop(false);
      d.requestFocusInWindow();
    });
  }
}
