/*
 * Shows one shared "please wait" dialog with a hint label and a progress bar, driven entirely
 * through static methods. Show builds the dialog only when none exists and queues pack and
 * setVisible on the event thread. The setters hand their change to SwingBasic.Run and do nothing
 * while no dialog exists. Hide queues disposal and clears the shared reference, so the next Show
 * builds a fresh dialog. The main method runs a demo that counts ten one-second steps on a pool
 * thread and then exits the JVM.
 */
package de.zenlatro.swing.helper;

import de.zenlatro.config.local.Config;
import de.zenlatro.config.local.LogHelper;
import de.zenlatro.core.config.LocalConfig;
import de.zenlatro.core.helper.ZenlatroThreadPoolHelper;
import de.zenlatro.swing.control.LabelControl;
import de.zenlatro.swing.control.ProgressbarControl;

import java.awt.EventQueue;

public class BitteWartenWindow extends Ui_BitteWarten 
{
	public static void main(String[] args) 
	{
		SwingBasic.Init();
		SwingBasic.SetZenlatroStyle();
		LocalConfig.LoadConfig();
		SwingSizeHelper.Init();
		EventQueue.invokeLater(() -> StartDialog());
	}

	/**
	 * Runs on a pool thread, sleeping one second before each of the steps 0 through 9, then hides
	 * the dialog and ends the process.
	 */
	private static void CountProgress()
	{
		for(int i=0;i<10;i++)
		{
			Config.Sleep(1000);
			SetCurrent(i);
		}
		Hide();
		System.exit(0);
	}
	
	private static void StartDialog()
	{
		Show("Bitte warten sie auf die Vorbereitung der Druckvorlage.", 10);
		ZenlatroThreadPoolHelper.AddTask(()-> CountProgress());		
	}
	
	/**
	 * The single shared dialog, where null means none is open; Show sets it and Hide clears it on
	 * the event thread.
	 */
	static BitteWartenWindow m_warten_window = null;
	LabelControl m_hinweis = new LabelControl(fm_hinweis).SetFormatString("Bitte warten ...");
	ProgressbarControl m_progress = new ProgressbarControl(fm_progressbar);
	
	public static void Show()
	{
		Show("Bitte warten ... ", 0, false);
	}
	
	public static void Show(String text)
	{
		Show(text, 0, false);
	}
	
	public static void Show(String text, int progress_range)
	{
		Show(text, progress_range, false);
	}
	
	/**
	 * Text, progress range and modality are applied only when no dialog exists yet; later calls
	 * ignore their arguments and just queue another pack and show for the existing dialog.
	 */
	public static void Show(String text, int progress, boolean modal)
	{
		if(m_warten_window == null)
		{
			m_warten_window = new BitteWartenWindow(text, progress);
			m_warten_window.setModal(modal);
			if(modal && EventQueue.isDispatchThread())
			{
				if(LogHelper.LOG_DEBUG)
				{
					LogHelper.LogError("DEBUG: Aufruf von ShowModal im Event-Thread. Stellen Sie sicher, dass Hide in einem anderen Thread aufgerufen wird");
				}
			}
		}
		EventQueue.invokeLater(new Runnable() {
			@Override
			public void run() 
			{
				// Rechecked because a Hide queued earlier may have cleared the reference before
				// this task runs.
				if(m_warten_window != null)
				{
					m_warten_window.pack();
					m_warten_window.setVisible(true);
				}
			}
		});
	}
	
	/**
	 * Hiding, disposing and clearing happen in one event-thread task, so a show task queued after
	 * it finds null and does nothing.
	 */
	public static void Hide()
	{
		if(m_warten_window != null)
		{
			EventQueue.invokeLater(new Runnable() {
				@Override
				public void run() 
				{
					if(m_warten_window != null)
					{
						m_warten_window.setAlwaysOnTop(false);
						m_warten_window.setVisible(false);
						m_warten_window.dispose();
						m_warten_window = null;
					}
				}
			});
		}
	}
	
	/**
	 * A progress_range above 0 gives a determinate bar with that range, for example 10 in the
	 * demo; 0 or less, as every shorter Show overload passes, switches the bar to intermediate.
	 */
	public BitteWartenWindow(String text, int progress_range) 
	{
		super();
		setModal(false);
		setAlwaysOnTop(true);
		m_hinweis.SetFormatString(text);
		if(progress_range > 0)
		{
			m_progress.SetIntermediate(false);
			m_progress.SetRange(progress_range);
		}
		else
		{
			m_progress.SetIntermediate(true);
		}
	}
	
	/**
	 * Like SetRange, SetCurrent and SetIntermediate below, this returns without effect while no
	 * dialog exists.
	 */
	public static void SetText(final String text)
	{
		if(m_warten_window == null)
		{
			return;
		}
		SwingBasic.Run(()->m_warten_window.m_hinweis.SetFormatString(text));
	}
	
	public static void SetRange(final int range)
	{
		if(m_warten_window == null)
		{
			return;
		}
		SwingBasic.Run(()->m_warten_window.m_progress.SetRange(range));
	}
	
	public static void SetCurrent(final int current)
	{
		if(m_warten_window == null)
		{
			return;
		}
		SwingBasic.Run(()->m_warten_window.m_progress.SetCurrentProgress(current));
	}
	
	public static void SetIntermediate(final boolean intermediate)
	{
		if(m_warten_window == null)
		{
			return;
		}
		SwingBasic.Run(()->m_warten_window.m_progress.SetIntermediate(intermediate));
	}
		
}
