/*
 * Checks two thin wrappers around Swing components, each test running its body on the event
 * dispatch thread through OnEdt. LabelControl is expected to keep the label's first text as a
 * format template. ComponentControl is expected to pass a panel click on to its callback and to
 * report an empty tool tip as none.
 */
package de.zenlatro.swing.control;

import static de.zenlatro.swing.control.ControlTestSupport.Click;
import static de.zenlatro.swing.control.ControlTestSupport.OnEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

@Timeout(20)
public class LabelControlTest
{
    @Test
    void FormatTemplateAndClickListener() throws Exception
    {
        OnEdt(() ->
        {
            JLabel label = new JLabel("Datei: %s");
            LabelControl control = new LabelControl(label);
            // A one-element array lets the lambda change the counter.
            int[] klicks = new int[1];
            control.SetFormatString("brief.pdf");
            assertEquals("Datei: brief.pdf", label.getText());
            // The label now reads "Datei: brief.pdf", which has no %s. Getting "Datei: fax.pdf"
            // therefore shows that formatting starts again from the stored template, not from the
            // current text.
            control.SetFormatString("fax.pdf");
            assertEquals("Datei: fax.pdf", label.getText());

            control.ConnectClickListener(() -> klicks[0] += 10);
            control.ConnectClickListener(() -> klicks[0]++);
            Click(label, 1, 1, MouseEvent.BUTTON1);
            // The result is 1, not 11 or 10, so only the listener connected last runs.
            assertEquals(1, klicks[0]);
        });
    }

    @Test
    void ComponentAndBusyControlsWrapTheirComponent() throws Exception
    {
        OnEdt(() ->
        {
            JPanel panel = new JPanel();
            int[] klicks = new int[1];
            ComponentControl<JPanel> control = new ComponentControl<>(panel);
            control.ConnectClicked(() -> klicks[0]++);
            control.SetToolTip("");
            Click(panel, 1, 1, MouseEvent.BUTTON1);
            assertEquals(1, klicks[0]);
            // The empty string set above comes back as null, not as "".
            assertEquals(null, control.GetToolTip());
        });
    }
}
