package de.zenlatro.core.helper;

import de.zenlatro.config.local.LogHelper;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Access to the system clipboard. Reading may block while another program answers slowly, so
 * callers read through SwingClipboardHelper, which gives up after a timeout.
 */
public class ClipboardHelper
{
    /**
     * What the clipboard held when it was read: text, files and image, each only if offered
     * (else null, or an empty list for the files).
     */
    public static class ClipInfo
    {
        public final String     m_text;
        public final List<File> m_file_list;
        public final Image      m_image;

        public ClipInfo(String text, List<File> file_list, Image image)
        {
            m_text = text;
            m_file_list = file_list;
            m_image = image;
        }

        public static ClipInfo empty()
        {
            return new ClipInfo(null, new ArrayList<>(), null);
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
    @SuppressWarnings("unchecked")
    public static ClipInfo GetClipboardInfo() throws IOException, UnsupportedFlavorException
    {
        Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
        Transferable content = clipboard.getContents(null);
        if (content == null)
            return ClipInfo.empty();

        String text = null;
        List<File> file_list = new ArrayList<>();
        Image image = null;
        if (content.isDataFlavorSupported(DataFlavor.stringFlavor))
            text = (String) content.getTransferData(DataFlavor.stringFlavor);
        if (content.isDataFlavorSupported(DataFlavor.javaFileListFlavor))
            file_list.addAll((List<File>) content.getTransferData(DataFlavor.javaFileListFlavor));
        if (content.isDataFlavorSupported(DataFlavor.imageFlavor))
            image = (Image) content.getTransferData(DataFlavor.imageFlavor);
        return new ClipInfo(text, file_list, image);
    }
}
