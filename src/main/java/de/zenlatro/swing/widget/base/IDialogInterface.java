package de.zenlatro.swing.widget.base;

import java.awt.Window;

import javax.swing.JButton;

/**
 * Contract for windows kept on the SwingDialogHelper stack; GetWindow may return null.
 */
public interface IDialogInterface
{
	public SwingMyWizard.ReturnCode Exec();
	
	public void SetFrameTitel(String titel);
	
	/**
	 * wird der Knopf ohne aktion geklickt, soll der Assistent den Default Knopf vor ausführen
	 * dann kommen wir aus der Sperre, in die wir ihn schicken wollen.
	 * @return
	 */
	public JButton GetActiveDefaultButton();

	/**
	 * verwende ich um das fenster zu modalisieren
	 * @return
	 */
	public Window GetWindow();

}
