/*
 * Wraps a JTabbedPane in a TabControl and records the page-activated, page-deactivated and
 * tab-changed signals as strings in m_calls, so a single list comparison checks both which signals
 * fire and in what order. Handlers are found by name, and the two page handlers take the page's
 * JPanel as their argument.
 */
package de.zenlatro.swing.control;

import static de.zenlatro.swing.control.ControlTestSupport.OnEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

@Timeout(20)
public class TabControlTest
{
    public final List<String> m_calls = new ArrayList<>();

    public void OnActivated(JPanel panel)
    {
        m_calls.add("an " + panel.getName());
    }

    public void OnDeactivated(JPanel panel)
    {
        m_calls.add("aus " + panel.getName());
    }

    public void OnTab()
    {
        m_calls.add("tab");
    }

    @Test
    void ChangingTabDeactivatesOldAndActivatesNewPage() throws Exception
    {
        OnEdt(() ->
        {
            JTabbedPane tabs = new JTabbedPane();
            JPanel eins = new JPanel();
            eins.setName("eins");
            JPanel zwei = new JPanel();
            zwei.setName("zwei");
            tabs.addTab("Eins", eins);
            tabs.addTab("Zwei", zwei);
            // Init runs before the handlers are connected, so nothing about the starting tab
            // "eins" is recorded.
            TabControl control = new TabControl(tabs).Init();
            control.ConnectPageActivated(this, "OnActivated", JPanel.class);
            control.ConnectPageDeactivated(this, "OnDeactivated", JPanel.class);
            control.ConnectTabChanged(this, "OnTab");

            tabs.setSelectedIndex(1);
            tabs.setSelectedIndex(0);
            // On each switch, activation comes before the tab signal; the first switch reports no
            // deactivation of "eins", and the second reports "aus zwei" before "an eins".
            assertEquals(List.of("an zwei", "tab", "aus zwei", "an eins", "tab"), m_calls);
        });
    }
}
