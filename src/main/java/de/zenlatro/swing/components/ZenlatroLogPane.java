/*
 * Shows log text in a read-only text area inside a scroll pane that fills the panel. Each method
 * that changes or scrolls the text first checks whether it runs on the Swing event thread. If not,
 * it reposts a call to itself with invokeLater, so updates may come from any thread and are
 * applied later in posting order. GetText instead waits with invokeAndWait so it can return the
 * text. GetRedirectedOutputStream offers a PrintStream whose output goes to a capturer that has
 * this pane as its text consumer.
 */
package de.zenlatro.swing.components;

import de.zenlatro.core.helper.ITextConsumer;
import de.zenlatro.core.helper.OutputStreamCapturer;

import java.awt.BorderLayout;
import java.awt.EventQueue;
import java.io.OutputStream;
import java.io.PrintStream;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * This class represents a part of the zenlatro GUI and provides a scrollable text pane that can be used for log output.
 *
 */
@SuppressWarnings("serial")
public class ZenlatroLogPane extends JPanel implements ITextConsumer {
    private final JTextArea output;
    private final JScrollPane scrollpane;

    public ZenlatroLogPane() {
        setLayout(new BorderLayout());
        
        output = new JTextArea();
        // Read-only, so only the methods below change the content.
        output.setEditable(false);

        scrollpane = new JScrollPane(output);
        add(scrollpane);
        
    }

    public void AppendText(final String text)
    {
        if (EventQueue.isDispatchThread()) {            
            output.append(text);
            // Moving the caret to the end makes the enclosing scroll pane follow the newest text.
            output.setCaretPosition(output.getText().length());
        } else {
            EventQueue.invokeLater(new Runnable() {
                public void run() {
                    AppendText(text);
                }
            });
        }
    }

    public void ClearText()
    {
        if (EventQueue.isDispatchThread()) {            
            output.setText("");
            output.setCaretPosition(output.getText().length());
        } else {
            EventQueue.invokeLater(new Runnable() {
                public void run() {
                    ClearText();
                }
            });
        }
    }

    public void ScrollToTop()
    {
        if (EventQueue.isDispatchThread()) {            
            output.setCaretPosition(0);
        } else {
            EventQueue.invokeLater(new Runnable() {
                public void run() {
                    ScrollToTop();
                }
            });
        }
    }

    public void ScrollToEnd()
    {
        if (EventQueue.isDispatchThread()) {            
            output.setCaretPosition(output.getText().length());
        } else {
            EventQueue.invokeLater(new Runnable() {
                public void run() {
                    ScrollToEnd();
                }
            });
        }
    }

    public String GetText()
    {
        // A final buffer lets the event-thread runnable pass its result back to the waiting
        // caller.
        final StringBuffer text = new StringBuffer();
        if (EventQueue.isDispatchThread()) {
        	return output.getText();            
        }
        else
        {
        	try{
        	// Blocks until the event thread has run GetText, which then takes the direct branch;
        	// if the wait throws, the buffer stays empty and an empty string is returned.
        	EventQueue.invokeAndWait(new Runnable() {
        		
        		public void run() {
        			text.append(GetText());
        		}
        	});
        	}catch(Exception ex)
        	{
        		
        	}
        	return text.toString();
        }
    }
    /**
     * Gets an output stream that can be used to redirect text output into this text component
     */
    public OutputStream GetRedirectedOutputStream()
    {
    	// The capturer is given this pane as its ITextConsumer.
    	return new PrintStream(new OutputStreamCapturer(this));
    }

    public void SetText(final String text)
    {
        if (EventQueue.isDispatchThread()) {            
            output.setText(text);
            output.setCaretPosition(output.getText().length());
        } else {
            EventQueue.invokeLater(new Runnable() {
                public void run() {
                    SetText(text);
                }
            });
        }
    }
}
