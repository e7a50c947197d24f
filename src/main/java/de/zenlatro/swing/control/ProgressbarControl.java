/*
 * Wraps a JProgressBar, and optionally a JLabel, as an IProgressTarget so that the
 * SwingProgressHandler returned by GetProgressHandler can drive it. Range, value, message and
 * indeterminate calls all make the bar visible first. StoppProgress resets the value to 0 and
 * hides the bar only when SetShowOnlyWhenProgress(true) was called. Hiding the bar also blanks the
 * label, so text never stays on screen next to a hidden bar.
 */
package de.zenlatro.swing.control;

import de.zenlatro.core.helper.IProgressHandler;
import de.zenlatro.swing.helper.IProgressTarget;
import de.zenlatro.swing.helper.SwingProgressHandler;

import java.awt.Color;

import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

public class ProgressbarControl implements IProgressTarget {
    private final JProgressBar m_progress_bar;
    /**
     * Stays null when the one-argument constructor is used, so every label access checks for null
     * first.
     */
    private LabelControl m_progress_label = null;
    /**
     * Read only by StoppProgress, to decide whether finishing progress also hides the bar.
     */
    private boolean m_show_only_when_progress = false;

    public ProgressbarControl(JProgressBar progressbar) {
        m_progress_bar = progressbar;
    }

    public ProgressbarControl(JProgressBar progressbar, JLabel progresslabel) {
        m_progress_bar = progressbar;
        m_progress_label = new LabelControl(progresslabel);
        m_progress_label.SetFormatString("");
    }

    public void SetRange(int min_range, int max_range) {
        SetVisible(true);
        // The minimum is clamped so it never exceeds the maximum; SetRange(10, 5) gives minimum 5
        // and maximum 5.
        min_range = Math.min(min_range, max_range);
        m_progress_bar.setMinimum(min_range);
        m_progress_bar.setMaximum(max_range);
        // Indeterminate mode is switched off later on the event thread, whereas SetRange(int)
        // switches it off right away.
        SwingUtilities.invokeLater(() -> {
            if (m_progress_bar.isIndeterminate()) {
                m_progress_bar.setIndeterminate(false);
            }
        });
    }

    public void SetCurrentValue(int value) {
        SetVisible(true);
        m_progress_bar.setValue(value);
    }

    public int GetCurrentValue() {
        return m_progress_bar.getValue();
    }

    public void SetEnabled(boolean enabled) {
        m_progress_bar.setEnabled(enabled);
    }

    public boolean IsEnabled() {
        return m_progress_bar.isEnabled();
    }

    public void SetShowOnlyWhenProgress(boolean show_when_progress) {
        m_show_only_when_progress = show_when_progress;
    }

    public void SetVisible(boolean visible) {
        m_progress_bar.setVisible(visible);
        if (m_progress_label != null) {
            // Only hiding touches the label; showing leaves the current label text as it is.
            if (!visible) {
                m_progress_label.SetFormatString("");
            }
        }
    }

    public boolean IsVisible() {
        return m_progress_bar.isVisible();
    }

    public void SetForegroundColor(Color color) {
        m_progress_bar.setForeground(color);
    }

    public void SetBackgroundColor(Color color) {
        m_progress_bar.setBackground(color);
    }

    @Override
    public void SetIntermediate(boolean intermediate) {
        SetVisible(true);
        // The bar is changed only when the mode actually differs from the current one.
        if (m_progress_bar.isIndeterminate() != intermediate) {
            m_progress_bar.setIndeterminate(intermediate);
        }
    }

    public IProgressHandler GetProgressHandler() {
        // Each new handler starts with a blank label.
        if (m_progress_label != null) {
            m_progress_label.SetFormatString("");
        }
        return new SwingProgressHandler(this);
    }

    @Override
    public void SetRange(int range) {
        SetVisible(true);
        if (m_progress_bar.isIndeterminate()) {
            m_progress_bar.setIndeterminate(false);
        }
        // The range is zero-based; SetRange(100) gives 0 to 100.
        m_progress_bar.setMinimum(0);
        m_progress_bar.setMaximum(range);
    }

    @Override
    public void SetCurrentProgress(int current) {
        SetVisible(true);
        m_progress_bar.setValue(current);
    }

    @Override
    public void SetOnTopColor(Color color) {
    }

    @Override
    public void StoppProgress() {
        // The value is reset even when the bar stays visible, so the next run starts empty.
        m_progress_bar.setValue(0);
        if (m_show_only_when_progress) {
            SetVisible(false);
        }
    }

    @Override
    public void SetProgressMessage(String message) {
        SetVisible(true);
        if (m_progress_label != null) {
            m_progress_label.SetFormatString(message);
        }
    }

    @Override
    public void SetMessage(String message) {
        SetProgressMessage(message);
    }

}
