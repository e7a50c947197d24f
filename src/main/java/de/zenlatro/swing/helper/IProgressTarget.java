/*
 * Receives progress reports: a range, the current step, two kinds of message, a color, a stop
 * signal and the intermediate flag.
 */
package de.zenlatro.swing.helper;

import java.awt.Color;

public interface IProgressTarget 
{
	void SetRange(int range);
	void SetCurrentProgress(int current);
	void SetOnTopColor(Color color);
	void StoppProgress();
	void SetProgressMessage(String message);
	void SetMessage(String message);
	void SetIntermediate(boolean intermediate);
}
