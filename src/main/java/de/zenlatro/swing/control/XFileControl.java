/*
 * Edits a file or directory path as plain text, with a button that opens a chooser dialog instead
 * of a popup list. The text is the model: GetModelObject and GetPfad build a new File from it on
 * each call. Typing, edits and dialog picks all emit m_signal_changed, which is connected to
 * OnCheckValidFile, so the text turns red whenever IsValid fails. SetDir and SetFile switch
 * between directory and file mode; directory mode is the default.
 */
package de.zenlatro.swing.control;

import de.zenlatro.swing.components.JPopTextField;
import de.zenlatro.swing.helper.SwingFileHelper;

import java.awt.Color;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JComponent;

/**
 * Interface zur Auswahl von Dateien bzw. Pfade über den Dateidialog (JfileChooser)
 *
 *
 */
public class XFileControl extends XBasicComboControl<File> {

   /**
    * Mode and dialog settings read by ShowFileAuswahl and IsValid; m_suffix is used only in file
    * mode.
    */
   boolean m_is_dir = true;
   boolean m_is_edit = true;
   String m_suffix = "*";
   String m_hinweistext = "Bitte auswählen";

   /**
    * Initialisierung des Steuerelements
    */
   public XFileControl(JPopTextField combobox) {
      super(combobox);
      InitComponents();
   }

   @Override
   protected void InitComponents() {
      m_combobox.setText("");
      super.InitComponents();

      m_signal_changed.SetDelay(50, 300);
      // Routes every Emit in this class to the validity check and recolouring.
      m_signal_changed.Connect(this, "OnCheckValidFile()");
      m_combobox.SetArrowRight();
      // The popup hooks below are empty and GetPopupWidget returns null, so no popup keys are
      // kept.
      m_popup_key_set.clear(); // Keys werden nicht benutzt
   }

   @Override
   protected void CheckChangedEditValue(boolean message) {
      m_signal_changed.Emit();
   }

   @Override
   protected String ValueToString(File value) { // NO_UCD
      return value.getAbsolutePath();
   }

   @Override
   protected File StringToValue(String valuestring) {
      return new File(valuestring);
   }

   @Override
   protected File GetModelObject() {
      // Unlike GetPfad, this keeps surrounding spaces.
      return new File(m_combobox.getText());
   }

   @Override
   protected void InitPopupWidget() {
   }

   @Override
   protected JComponent GetPopupWidget() {
      return null;
   }

   /**
    * Prüft, ob Pfad eine gültigen Pfad|datei beschreibt und ändert Anzeige
    */
   public void OnCheckValidFile() {

      SetAuswahlOk(IsValid());
   }

   private void SetAuswahlOk(boolean ok) {
      m_combobox.setForeground(ok ? Color.black : Color.red);
   }

   @Override
   protected void OnKeyTyped() {

      m_signal_changed.Emit();
   }

   /**
    * Implementierung des Signals, das eine Änderung des Edit-feld, bzw. eines ausgewählten dokuments signalisiert.
    *
    * @param receiver
    * @param slot
    */
   public void ConnectPfadChanged(Object receiver, String slot) {
      super.ConnectAuswahlChanged(receiver, slot);
   }

   public File GetPfad() {
      return new File(m_combobox.getText().trim());
   }

   public void SetPfad(File file) {
      // Sets the text without emitting, so the colour and listeners update only at the next Emit.
      m_combobox.setText(file.getAbsolutePath());
   }

   @Override
   protected void ConfirmPopupWidget() {
   }

   @Override
   protected void InitActionListener(ActionListener listener) {
   }

   @Override
   public void ShowPopup() {

      if (!m_combobox.isEnabled())
         return; // kein Dialog anzeigen

      // Set before the dialog opens, so it stays set even when the dialog returns nothing.
      m_modified = true; // Explizite Eingabe durch Datei-Button
      String read_new_path = ShowFileAuswahl();
      // An empty result leaves the text as it was and emits nothing.
      if (!read_new_path.isEmpty()) {
         m_combobox.setText(read_new_path);
         m_signal_changed.Emit();
      }
   }

   private String ShowFileAuswahl() {
      if (m_is_dir) {
         return SwingFileHelper.GetExistingDirectory(m_hinweistext, m_combobox.getText());
      } else {
         return SwingFileHelper.GetOpenFileName(m_combobox.getText(), m_hinweistext, m_suffix);
      }
   }

   public void SetDir(String hinweistext) {
      m_is_dir = true;
      m_hinweistext = hinweistext;
   }

   public void SetFile(String hinweistext, String suffix) {
      m_is_dir = false;
      m_hinweistext = hinweistext;
      m_suffix = suffix;
   }

   public boolean IsValid() {

      String pfad = m_combobox.getText().trim();
      File file = new File(pfad);

      // Empty or missing paths are invalid. An existing path must then match the mode, so a plain
      // file in directory mode is shown red.
      if (pfad.isEmpty())
         return false;

      if (!file.exists())
         return false;

      if (m_is_dir)
         return file.isDirectory();
      return file.isFile(); // File

   }

}
