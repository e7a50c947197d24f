/*
 * Base panel for dialog and wizard pages. It supplies default answers for the IMyPage callbacks
 * and gives each instance a unique card name. Three signals forward page change, Weiter and Cancel
 * events to receivers connected by slot name. A page can be placed in a SwingMyDialog through
 * InitDialog, after which Exec runs that dialog. A first-activation flag makes OnPageFirstActivate
 * run once.
 */
package de.zenlatro.swing.widget.base;

import de.zenlatro.core.helper.IScriptable;
import de.zenlatro.core.helper.LaenderInfo;
import de.zenlatro.swing.control.EingabeControl;
import de.zenlatro.swing.util.signal.Signal1;
import de.zenlatro.swing.widget.util.NextInfo;

import java.awt.Color;
import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import persistent.IObjectInfo;

public abstract class SwingMyPage extends JPanel implements IMyPage {
  private static final long serialVersionUID = -3957897690219206387L;
  /**
   * One counter shared by all instances; each constructor takes the next value, so the names run
   * card1, card2 and so on.
   */
  private static int m_card_count = 1;
  private String m_card_name = "";

  /**
   * Jeder muss den Titel liefern
   * 
   * @return
   */
  @Override
  public abstract String GetTitel();

  /**
   * Liefert die Farbe des Titels
   * 
   * @return
   */
  @Override
  public Color GetTitelColor() {
    return Color.black;
  }

  /**
   * Liefert das Icon der Seite
   * 
   * @return
   */
  @Override
  public Icon GetIcon() {
    return null;
  }

  @Override
  public void GetNextInfo(NextInfo nextinfo) {
    // By default the page leaves nextinfo without components.
    nextinfo.ClearComponents();
  }

  /**
   * Attaches the page to an existing dialog; m_dialog has to be set like this before Exec is
   * called.
   */
  public void InitDialog(SwingMyDialog dialog) {
    m_dialog = dialog;
    m_dialog.AddPage(this);
  }

  /**
   * Creates a new dialog, sets its title and OK button text, packs it and returns it so the caller
   * can adjust it further.
   */
  public SwingMyDialog InitDialog(String titel, String ok_button_text) {
    m_dialog = new SwingMyDialog();
    m_dialog.SetFrameTitel(titel);
    m_dialog.m_ok_button.SetText(ok_button_text);
    m_dialog.AddPage(this);
    m_dialog.pack();
    return m_dialog;
  }

  public SwingMyWizard.ReturnCode Exec() {
    if (m_dialog != null) {
      return m_dialog.Exec();
    } else {
      // A page that was never given a dialog cannot be run this way; SwingMyFramePage overrides
      // Exec with its own frame.
      throw new UnsupportedOperationException(this.getClass().getSimpleName()
          + ": Keine Dialog implementiert.");
    }
  }

  /**
   * Methode zum Freigeben des Dialogs
   */
  @Override
  public void OnPageDeactivate() {}

  /**
   * Methode zum Aktivieren des Dialogs
   */
  @Override
  public void OnPageActivate() {
    // The flag is cleared before the call, so OnPageFirstActivate runs once even if it leads to
    // another activation.
    if (m_first_activate) {
      m_first_activate = false;
      OnPageFirstActivate();
    }
  }

  /**
   * Methode zum Freigeben des Dialogs - einmalig beim Anzeigen des Dialogs
   */
  public void OnPageFirstActivate() {}

  public void InitDB() {}

  public void ExitDB() {}

  public SwingMyPage() {
    // Not opaque by default, so the dialog background shows through.
    this.setOpaque(false);
    m_card_name = String.format("card%s", m_card_count);
    m_card_count++;
  }

  /*
   * Defaults
   */
  @Override
  public boolean CanNext() {
    return true;
  }

  @Override
  public boolean CanBack() {
    return true;
  }

  @Override
  public boolean CanFinish() {
    // Finishing is allowed exactly when moving on is, unless a subclass overrides one of the two.
    return CanNext();
  }

  /*
   * EVENTS
   */
  private final Signal1<SwingMyPage> m_changeEvent = new Signal1<>(SwingMyPage.class);
  /**
   * Each signal passes the emitting page to receivers connected by object, slot name and class.
   */
  private final Signal1<SwingMyPage> m_weiterEvent = new Signal1<>(SwingMyPage.class);
  private final Signal1<SwingMyPage> m_cancelEvent = new Signal1<>(SwingMyPage.class);

  @Override
  public void ConnectPageChanged(final Object receiver, final String slot, Class<?> klasse) {
    m_changeEvent.Connect(receiver, slot, klasse);
  }

  @Override
  public void ConnectWeiter(final Object receiver, final String slot, Class<?> klasse) {
    m_weiterEvent.Connect(receiver, slot, klasse);
  }

  @Override
  public void ConnectCancel(final Object receiver, final String slot, Class<?> klasse) {
    m_cancelEvent.Connect(receiver, slot, klasse);
  }

  @Override
  public void OnPageChanged() {
    m_changeEvent.Emit(this);
  }

  @Override
  public void OnWeiterClicked() {
    m_weiterEvent.Emit(this);
  }

  @Override
  public void OnCancelClicked() {
    m_cancelEvent.Emit(this);
  }

  /**
   * Strings matching the three emitting method names, for use as slot arguments.
   */
  public static final String SlotOnPageChanged = "OnPageChanged";
  public static final String SlotOnWeiterClicked = "OnWeiterClicked";
  public static final String SlotOnCancelClicked = "OnCancelClicked";

  @Override
  public String GetUniqueCardName() {
    return m_card_name;
  }

  @Override
  public void SetContentNew() {}

  // Script und Objekt, für das die Eingabe gedacht ist
  protected String m_land_iso = LaenderInfo.GetCurrentLandISO();
  protected EingabeControl m_eingabeControl = new EingabeControl();
  protected IObjectInfo m_akte_oder_person = null;

  @Override
  public void SetScriptabele(IScriptable script_object) {
    m_scriptObject = script_object;
  }

  @Override
  public void SetBrowseInfo(IObjectInfo browseInfo) {
    m_akte_oder_person = browseInfo;
    // A null object clears m_akte_oder_person but keeps the previous m_land_iso.
    if (m_akte_oder_person != null) {
      // 1906: Laender-ISO-Code des Objekts
      m_land_iso = m_akte_oder_person.GetDatenText(1906);
    }
  }

  protected IScriptable m_scriptObject = null;

  /**
   * Jede ersetzende Daten (_ObjectPersInfo o.ä.) an neues Objekt anpassen
   */
  public void SetNewContent() {
    // Here it only puts m_eingabeControl into ignore mode.
    m_eingabeControl.SetIgnore(true);
  }

  private boolean m_first_activate = true;
  protected SwingMyDialog m_dialog = null;

  @Override
  public Component GetComponent() {
    return this;
  }

  public JDialog GetAncestor() {
    // Returns null when the page is not in any window; a window ancestor that is not a JDialog
    // makes the cast throw ClassCastException.
    return (JDialog) SwingUtilities.getWindowAncestor(this);
  }
}
