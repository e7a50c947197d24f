/*
 * Checks HtmlControl on a read-only JEditorPane. SetText must fire one text-changed signal, the
 * plain text must drop the markup and the HTML text must keep the bold tag. Of two hyperlink
 * events for the same link, only ACTIVATED may reach OnLink with the URL. Handlers are connected
 * by method name.
 */
package de.zenlatro.swing.control;

import static de.zenlatro.swing.control.ControlTestSupport.OnEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JEditorPane;
import javax.swing.event.HyperlinkEvent;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

@Timeout(20)
public class HtmlControlTest
{
    public final List<URL> m_links = new ArrayList<>();
    public int m_changed = 0;

    public void OnLink(URL url)
    {
        m_links.add(url);
    }

    public void OnChanged()
    {
        m_changed++;
    }

    @Test
    void LinkClickSendsTheUrlAndTextIsShownStyled() throws Exception
    {
        OnEdt(() ->
        {
            JEditorPane pane = new JEditorPane();
            pane.setEditable(false);
            HtmlControl control = new HtmlControl(pane);
            // URL.class names the parameter type of OnLink, so the handler that takes one URL can
            // be found.
            control.ConnectHyperlinkClicked(this, "OnLink", URL.class);
            control.ConnectTextChanged(this, "OnChanged");
            control.SetText("<b>Hallo</b> <a href=\"https://example.org/info\">Info</a>");
            assertEquals(1, m_changed);
            assertTrue(control.GetPlainText().contains("Hallo Info"));
            assertTrue(control.GetHtmlText().contains("<b>Hallo</b>"));

            URL url = new URL("https://example.org/info");
            pane.fireHyperlinkUpdate(new HyperlinkEvent(pane, HyperlinkEvent.EventType.ENTERED, url));
            // ENTERED only means the pointer is over the link; with one URL in the list it was
            // ignored, and only ACTIVATED counted.
            pane.fireHyperlinkUpdate(new HyperlinkEvent(pane, HyperlinkEvent.EventType.ACTIVATED, url));
            assertEquals(List.of(url), m_links);
        });
    }
}
