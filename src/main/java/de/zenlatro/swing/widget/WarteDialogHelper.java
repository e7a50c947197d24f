package de.zenlatro.swing.widget;

import de.zenlatro.core.helper.SyncHelper;

import javax.swing.SwingUtilities;

/**
 * Holds at most one shared wait dialog; Start does nothing while one exists, and Close does
 * nothing without one.
 */
public class WarteDialogHelper
{
	private static volatile WarteDialog dialog = null;
	private static SyncHelper syncHelper = new SyncHelper();
	
	public static void Close()
	{
		// Queued behind a pending StartIntern, so work that ends quickly still closes the dialog.
		SwingUtilities.invokeLater(() -> CloseIntern());
	}
	
	public static void Start(String frame_titel, String warte_text)
	{
		if (dialog != null)
			return;
		// Creation runs later on the event dispatch thread, so dialog stays null until StartIntern
		// has run.
		SwingUtilities.invokeLater(() -> StartIntern(frame_titel, warte_text));
	}
	
	private static void StartIntern(String frame_titel, String text)
	{
		synchronized (syncHelper)
		{
			if (dialog != null)
				return;
			dialog = new WarteDialog();
			dialog.SetText(text);
			dialog.SetFrameTitel(frame_titel);
			dialog.setVisible(true);
		}
	}
	
	private static void CloseIntern()
	{
		synchronized (syncHelper)
		{
			if (dialog == null)
				return;
			dialog.OnClose();
			dialog = null;
		}
	}
}
