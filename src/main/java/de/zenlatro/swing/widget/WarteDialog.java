package de.zenlatro.swing.widget;

import de.zenlatro.core.helper.ZenlatroLambdaWrapper;
import de.zenlatro.core.helper.ZenlatroRunnable;
import de.zenlatro.jpa.helper.ZenlatroLambdaReadOnlyWrapper;
import de.zenlatro.jpa.helper.ZenlatroLambdaSessionWrapper;
import de.zenlatro.swing.control.ButtonControl;
import de.zenlatro.swing.widget.base.IDialogInterface;
import de.zenlatro.swing.widget.base.SwingDialogHelper;
import de.zenlatro.swing.widget.base.SwingMyWizard;

import java.awt.Window;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;

/**
 * Wait dialog that shows a busy text while an optional task runs; when the task finishes, its
 * callback closes the dialog through OnClose().
 */
public class WarteDialog extends Ui_WarteDialog implements IDialogInterface
{
	ButtonControl m_abruch;
	private ZenlatroRunnable m_runner = null;
	
	public static final String SlotOnClose = "OnClose";	
		
	public WarteDialog(JFrame parent)
	{
		super(parent);
		m_abruch = new ButtonControl(fm_AbbruchButton);
		Init();
	}

	public WarteDialog(JDialog parent)
	{
		super(parent);
		m_abruch = new ButtonControl(fm_AbbruchButton);
		Init();
	}

	public WarteDialog()
	{
		super();
		m_abruch = new ButtonControl(fm_AbbruchButton);
		Init();
	}
	
	/**
	 * hier wird ein standard Text gesetzt, den der User bekommt, wenn er warten soll bis 
	 * eine aktion durchgeführt worden ist.
	 * @param text
	 * @return
	 */
	public WarteDialog SetText(String text)
	{
		fm_BusyLabel.setText(text);
		return this;
	}
	
	/**
	 * setzt den text des Knopfes Abbruch
	 * @param buttontext
	 * @return
	 */
	public WarteDialog SetButtonText(String buttontext)
	{
		m_abruch.SetText(buttontext);
		return this;
	}
	
	private void Init()
	{
		// Every constructor wires the cancel button to OnClose(), so a click cancels the running
		// task before hiding the window; ConnectCloseClicked only adds further receivers.
		m_abruch.ConnectClicked(this, SlotOnClose);
	}
	
	public void SetModal(boolean modal)
	{
		setModal(modal);
	}
	
	/**
	 * schaltet den Abbruch knopf ein oder aus.
	 * @param enabled
	 */
	public void SetCloseButtonEnabled(boolean enabled)
	{
		m_abruch.SetVisible(enabled);
	}
	
	/**
	 * verbindet slots mit den Schaltern OnClose.
	 * @param receiver
	 * @param slot
	 */
	public WarteDialog ConnectCloseClicked(Object receiver, String slot)
	{
		m_abruch.ConnectClicked(receiver, slot);
		return this;
	}
	
	public void OnClose()
	{
		// Cancelling and dropping the runner first means a later Exec without a new SetTask starts
		// nothing.
		EndTask();
		setVisible(false);
		dispose();
	}
	
	/**
	 * kann in der OnClose verbindung die nicht readonly ist verwendet werden
	 * damit die Warte Seite dann mit dem richtigen Schreibenden Sitzungsobjekt geschlossen wird
	 * @param dummy
	 */
	public void OnClose(Object dummy)
	{
		// Unlike OnClose(), the task is not cancelled here; only the window is hidden and
		// released.
		setVisible(false);
		dispose();
	}
	
	/**
	 * in manchen flows haben wir kein abbruch Knopf, da der knopf vom 
	 * Assistenten verwendet wird. also jetzt verbergen.
	 */
	public void HideButton()
	{
		m_abruch.SetVisible(false);
	}

	/**
	 * hier wird das Fenster angezeigt und modal ausgeführt
	 */
	@Override
	public SwingMyWizard.ReturnCode Exec()
	{
		SwingDialogHelper.OnDialogOpen(this);
		// If the dialog is modal, setVisible(true) blocks until it is hidden, so the task has to
		// start before it; the finish callback then ends that wait through OnClose().
		RunTask();
		setVisible(true);
		// Takes the dialog off the stack and gives focus back to the previous window.
		SwingDialogHelper.OnDialogClosed(this);
		dispose(); 
		return SwingMyWizard.ReturnCode.ok;
	}

	@Override
	public void SetFrameTitel(String titel)
	{
		setTitle(titel);
	}

	@Override
	public JButton GetActiveDefaultButton()
	{
		return null;
	}

	@Override
	public Window GetWindow()
	{
		return this;
	}
	
	/**
	 * hier setzen wir unser Interface 
	 * @param runner
	 * @return
	 */
	public WarteDialog SetTask(Runnable runner)
	{
		// Each setter replaces any earlier runner, and they differ only in the wrapper class; the
		// finish callback closes the dialog.
		m_runner = new ZenlatroLambdaWrapper(runner);
		m_runner.ConnectAWTFinished( () -> OnClose() );
		return this;
	}

	public WarteDialog SetReadOnlyTask(Runnable runner)
	{
		m_runner = new ZenlatroLambdaReadOnlyWrapper(runner);
		m_runner.ConnectAWTFinished( () -> OnClose() );
		return this;
	}

	public WarteDialog SetSessionTask(Runnable runner)
	{
		m_runner = new ZenlatroLambdaSessionWrapper(runner);
		m_runner.ConnectAWTFinished( () -> OnClose() );
		return this;
	}
	
	private void RunTask()
	{
		// Without a task, Exec only shows the dialog until the cancel button or OnClose() hides
		// it.
		if (m_runner != null)
		{
			m_runner.Start();
		}
	}
	private void EndTask()
	{
		if (m_runner != null)
		{
			m_runner.Cancel();
		}
		m_runner = null;
	}
}
