package de.zenlatro.richclient;

import java.awt.Component;

/**
 * Listener, der beim Schließen eines Tabs angesprochen wird.
 */
public interface SeaGlassTabCloseListener {
	/**
	 * Wird aufgerufen, bevor der Tab mit dem Index geschlossen wird.
	 * @param index
	 * @return
	 */
	public  boolean tabAboutToBeClosed(int index);
	
	/**
	 * Wird aufgerufen, nachdem ein Tab geschlossen wurde.
	 * @param title
	 * @param component
	 */
	public void tabClosed(final String title, Component component);
	

}
