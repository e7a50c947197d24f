package de.zenlatro.swing.control;

import static de.zenlatro.swing.control.ControlTestSupport.OnEdt;
import static de.zenlatro.swing.control.ControlTestSupport.WaitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;

import javax.help.JHelp;
import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

@Timeout(30)
public class HilfeButtonControlTest
{
    private static JHelp FindHelp(Container container)
    {
        for (Component comp : container.getComponents())
        {
            if (comp instanceof JHelp)
                return (JHelp) comp;
            if (comp instanceof Container)
            {
                JHelp help = FindHelp((Container) comp);
                if (help != null)
                    return help;
            }
        }
        return null;
    }

    private static JHelp ShownHelp()
    {
        for (Window window : Window.getWindows())
        {
            if (window.isShowing())
            {
                JHelp help = FindHelp(window);
                if (help != null)
                    return help;
            }
        }
        return null;
    }

    @Test
    void ClickOpensHelpAtTheEntryPoint() throws Exception
    {
        JButton button = new JButton("?");
        OnEdt(() -> new HilfeButtonControl(button, new HelpAction("Hilfe", "Neue Akte", "Akte.neu")));
        SwingUtilities.invokeLater(button::doClick);

        assertTrue(WaitFor(() -> ShownHelp() != null));
        OnEdt(() ->
        {
            JHelp help = ShownHelp();
            assertEquals("Akte.neu", help.getModel().getCurrentID().id);
            SwingUtilities.getWindowAncestor(help).dispose();
        });
    }
}
