/*
 * Thin wrapper over the AWT system clipboard that handles plain text only. SetText logs and
 * swallows every failure, while GetClipboardInfo passes read errors on to its caller and wraps the
 * result in an immutable ClipInfo.
 */
package de.zenlatro.core.helper;

import de.zenlatro.config.local.LogHelper;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

/**
 * Access to the system clipboard. Reading may block while another program answers slowly, so
 * callers read through SwingClipboardHelper, which gives up after a timeout.
 */
public class ClipboardHelper
{
    /**
     * What the clipboard held when it was read: its text, null if none is offered.
     */
    public static class ClipInfo
    {
        public final String m_text;

        public ClipInfo(String text)
        {
            m_text = text;
        }

        public static ClipInfo empty()
        {
            return new ClipInfo(null);
        }
    }

    /**
     * Puts the text on the system clipboard. Failures are logged, not thrown.
     */
    public static void SetText(String text)
    {
        try
        {
            StringSelection selection = new StringSelection(text);
            // The selection also serves as clipboard owner, so no extra owner object is needed for
            // the lost-ownership callback.
            Toolkit.getDefaultToolkit().getSystemClipboard().setContents(selection, selection);
        }
        catch (Exception e)
        {
            LogHelper.Error(e);
        }
    }

    /**
     * Reads the current clipboard content.
     */
    public static ClipInfo GetClipboardInfo() throws IOException, UnsupportedFlavorException
    {
        Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
        Transferable content = clipboard.getContents(null);
        if (content == null)
            return ClipInfo.empty();

        String text = null;
        // Content without a string flavour, such as an image or a file list, also yields null
        // text. getTransferData can still throw if the content changes between this check and the
        // read.
        if (content.isDataFlavorSupported(DataFlavor.stringFlavor))
            text = (String) content.getTransferData(DataFlavor.stringFlavor);
        return new ClipInfo(text);
    }
}
