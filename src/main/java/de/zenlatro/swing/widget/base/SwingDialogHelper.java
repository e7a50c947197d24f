package de.zenlatro.swing.widget.base;

import de.zenlatro.swing.helper.WidgetHelper;
import de.zenlatro.swing.util.signal.Signal;

import java.awt.Dialog;
import java.awt.Window;
import java.util.LinkedList;
import java.util.function.Consumer;

/**
 * Static stack of open dialogs, kept in a LinkedList whose last entry is the topmost one, plus the
 * temporary parent and the quasi-modal hooks. The list is unsynchronized, and
 * GetCurrentModalObject is documented as usable only inside invoke calls.
 */
public class SwingDialogHelper
{
	private final static LinkedList<IDialogInterface> m_modal_dialog_list = new LinkedList<IDialogInterface>();
	private final static Signal m_dialog_opened = new Signal();
	private final static Signal m_dialog_closed = new Signal();
	private static Consumer<Window> m_start_quasi_modal_call = null;
	private static Runnable m_end_quasi_modal_call = null;
	private static IDialogInterface m_zeit_auto_dialog = null;
	private static Window m_temp_parent = null;

	/**
	 * Versucht das Fenster modal zu machen
	 * @param dialog
	 */
	public static void OnDialogOpen(IDialogInterface dialog, boolean emit)
	{
		// Removing first moves a reopened dialog to the top instead of leaving a second entry
		// further down.
		RemoveDialogFromStack(dialog); // ohne den vorigen entfernen können wir vermutlich nicht zum Vorherigen zurück kehren
		m_modal_dialog_list.add(dialog);
		if (emit)
			m_dialog_opened.Emit();
	}

	public static void OnDialogOpen(IDialogInterface dialog)
	{
		OnDialogOpen(dialog, true);
	}

	/**
	 * Entfernt das Fenster von der Liste, bei einem erneuten exec sieht das interne Modal nämlich so aus, als wenn es schon zugemacht wäre
	 * @param dialog
	 */
	public static void OnDialogClosed(IDialogInterface dialog, boolean emit)
	{
		RemoveDialogFromStack(dialog);
		// A temporary parent takes priority over the top of the stack, just as in
		// GetCurrentParentWindow.
		if (SwingDialogHelper.GetTempParent() != null)
		{
			SwingDialogHelper.GetTempParent().requestFocusInWindow();
			SwingDialogHelper.GetTempParent().repaint();
		}
		else if (SwingDialogHelper.GetOpenDialogCount() > 0)
		{
			IDialogInterface last_dialog = SwingDialogHelper.m_modal_dialog_list.getLast();
			Window window = last_dialog.GetWindow();
			if (window != null)
			{ // fenster kann null sein.
				window.requestFocusInWindow();
				window.repaint();
			}
		}
		if (emit)
			m_dialog_closed.Emit();
	}

	public static void OnDialogClosed(IDialogInterface dialog)
	{
		OnDialogClosed(dialog, true);
	}
	
	/**
	 * The loop is needed because LinkedList.remove drops only the first equal entry.
	 */
	public static void RemoveDialogFromStack(IDialogInterface dialog)
	{
		// damit wir kein Müll auf dem Stack lassen.
		while (SwingDialogHelper.m_modal_dialog_list.contains(dialog))
			SwingDialogHelper.m_modal_dialog_list.remove(dialog);
	}
	/**
	 * Slot wird aufgerufen, wenn ein Dialog geöffnet wird.
	 * @param receiver
	 * @param slot
	 */
	public static void ConnectDialogOpened(Object receiver, String slot)
	{
		m_dialog_opened.Connect(receiver, slot);
	}
	
	/**
	 * Slot wird aufgerufen, wenn ein Dialog geschlossen wird
	 * @param receiver
	 * @param slot
	 */
	public static void ConnectDialogClosed(Object receiver, String slot)
	{
		m_dialog_closed.Connect(receiver, slot);
	}

	/**
	 * verbindet Begin und ende vom Quasi Modal call.
	 * @param start_call
	 * @param end_call
	 */
	public static void ConnectQuasiModalCall(Consumer<Window> start_call, Runnable end_call)
	{
		// A later call replaces both hooks; passing null turns that hook into a no-op.
		m_start_quasi_modal_call = start_call;
		m_end_quasi_modal_call = end_call;
	}
	
	/**
	 * gibt die Anzahl der geöffneten Dialoge zurück.
	 * 
	 * @return
	 */
	public static int GetOpenDialogCount()
	{
		return m_modal_dialog_list.size();
	}

	/**
	 * holt das letzte geöffnete fenster, das Sichtbar ist
	 * Darf nur innnerhalb von invoke Aufrufen.
	 * @return
	 */
	public static IDialogInterface GetCurrentModalObject()
	{
		if (!SwingDialogHelper.m_modal_dialog_list.isEmpty())
		{
			IDialogInterface dialog = SwingDialogHelper.m_modal_dialog_list.getLast();
			while (dialog != null)
			{
				// Hidden dialogs on top are popped until a showing one is found; if none is left,
				// the result is null.
				if (dialog.GetWindow() == null || !dialog.GetWindow().isShowing())
				{
					SwingDialogHelper.m_modal_dialog_list.removeLast();
					dialog = null;
					if (!SwingDialogHelper.m_modal_dialog_list.isEmpty())
					{
						dialog = SwingDialogHelper.m_modal_dialog_list.getLast();
					}
				}
				else
					break; // wir sind raus
			}
			return dialog;
		}
		return null; // es ist eben nichts sichtbar.
	}

	/**
	 * holt den aktuellen Dialog.
	 * Wenn keiner vorhanden ist null.
	 * @return
	 */
	public static Dialog GetCurrentDialog()
	{
		// No visibility check here; the result is null when the top window is not a
		// java.awt.Dialog.
		if (!m_modal_dialog_list.isEmpty())
		{
			Window window = m_modal_dialog_list.getLast().GetWindow();
			if (window instanceof Dialog)
			{
				return (Dialog)window;
			}
		}
		return null;
	}
	
	/**
	 * holt das Window, das als parent verwendet werden sollte.
	 * Wenn es einen dialog gibt, wird der verwendet.
	 * wenn nicht, dann das MainWindow.
	 * Die abfrage auf sichtbarkeit ist nötig, die Das Fenster je nach änderungen nicht mehr gültig sein kann.
	 * @return
	 */
	public static Window GetCurrentParentWindow()
	{
		// The temporary parent is returned without checking whether it is showing.
		if (GetTempParent() != null)
			return GetTempParent();

		IDialogInterface dialog_object = GetCurrentModalObject();
		if (dialog_object != null)
		{
			// The dialog object itself must be a showing Window, as WarteDialog is; otherwise the
			// main window is used.
			if ((dialog_object instanceof Window) && ((Window)dialog_object).isShowing())
				return (Window)dialog_object;
		}
		return WidgetHelper.GetMainWindow();  
	}

	/**
	 * holt das Zeitautomat, wenn es gibt , und das Fenster sichtbar ist.
	 * oder null
	 * @return
	 */
	public static IDialogInterface GetZeitAutoDialog()
	{
		// Returns null while the registered dialog is hidden, but keeps the field set.
		if (m_zeit_auto_dialog != null)
		{
			if (m_zeit_auto_dialog.GetWindow() == null || !m_zeit_auto_dialog.GetWindow().isShowing())
			{
				return null;
			}
		}
		return m_zeit_auto_dialog;
	}

	/**
	 * gibt den Temporären parent zurück, hier wird er nur gespeichtert. 
	 * @return
	 */
	private static Window GetTempParent()
	{
		return m_temp_parent;
	}
	
	public static void ClearZeitAutoDialog()
	{
		SwingDialogHelper.m_zeit_auto_dialog = null;
	}
	
	public static void SetZeitAutoDialog(IDialogInterface dialog)
	{
		SwingDialogHelper.m_zeit_auto_dialog = dialog;
	}

	/**
	 * setzt ein Temporäres Fenster ein, das als parent für dialoge verwendet werden wird.
	 * @param dialog
	 */
	public static void SetTempParent(IDialogInterface dialog)
	{
		m_temp_parent = dialog.GetWindow();
	}
	
	public static void RemoveTempParent(IDialogInterface dialog)
	{
		if (m_temp_parent == dialog.GetWindow())
			m_temp_parent = null;
	}
	/**
	 * setzt ein Temporäres Fenster ein, das als parent für dialoge verwendet werden wird.
	 * @param window
	 */
	public static void SetTempParent(Window window)
	{
		// There is only one temporary parent; setting it overwrites any earlier one.
		m_temp_parent = window;
	}
	
	public static void ClearTempParent()
	{
		m_temp_parent = null;
	}

	public static void ClearTempParent(Window parent)
	{
		// Clears only when the given window is still the current parent, so a newer temporary
		// parent survives.
		if (m_temp_parent == parent)
			m_temp_parent = null;
	}

	/**
	 * Only removes the dialog from the stack, without a signal and without moving focus.
	 */
	public static void FreeAll(IDialogInterface dialog)
	{
		RemoveDialogFromStack(dialog);
	}
	
	/**
	 * startet fürs Framework das Quasi Modal
	 * @param window
	 */
	public static void StartQuasiModal(Window window)
	{
		// Without ConnectQuasiModalCall, StartQuasiModal and EndQuasiModal do nothing.
		if (m_start_quasi_modal_call != null)
		{
			m_start_quasi_modal_call.accept(window);
		}
	}
	
	/**
	 * beendet fürs Framework das Quasi Modal
	 */
	public static void EndQuasiModal()
	{
		if (m_end_quasi_modal_call != null)
		{
			m_end_quasi_modal_call.run();
		}
	}
}
