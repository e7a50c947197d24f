/*
 * Checks both directions of drag and drop without a real drag gesture or the system clipboard.
 * Ablage, a DragAndDropControl attached to a label, receives a text/uri-list file drop and a plain
 * text drop, which Drop feeds straight into its drop method through a synthetic event. A
 * FileTransferControl on a JList exports its selected files to a private clipboard as a Java file
 * list. The control's methods are called on the event thread through OnEdt.
 */
package de.zenlatro.swing.control;

import static de.zenlatro.swing.control.ControlTestSupport.OnEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Point;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetDropEvent;
import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.TransferHandler;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

@Timeout(20)
public class DragAndDropControlTest
{
    @TempDir
    Path m_dir;

    /** Drop handler as a page would write it: keeps what was dropped. */
    static class Ablage extends DragAndDropControl
    {
        /**
         * Holds one entry per drop, in drop order: the String for a text drop, otherwise the
         * result of GetFileList, so both kinds can be compared in one list.
         */
        final List<Object> m_dropped = new ArrayList<>();

        @Override
        public DropAction OnDragEnter(Collection<MimeTyp> mimeTypes, JComponent component, Point pos, DropAction action)
        {
            // Returning the offered action unchanged accepts every drag entering the component;
            // OnDragMove below does the same for movement.
            return action;
        }

        @Override
        public DropAction OnDragMove(Collection<MimeTyp> mimeTypes, JComponent component, Point pos, DropAction action)
        {
            return action;
        }

        @Override
        public void OnDragLeave()
        {
        }

        @Override
        public DropAction OnDrop(MimeWrapper mime_wrapper, JComponent component, Point pos, DropAction action)
        {
            m_dropped.add(mime_wrapper.IsText() ? mime_wrapper.GetText() : mime_wrapper.GetFileList());
            // The drop is always reported as a copy, whatever action was offered.
            return DropAction.Copy;
        }
    }

    /**
     * Calls drop directly with an event whose getTransferable is overridden to return daten, so
     * the handler reads the given data instead of a live drag session; the point (5, 5) and COPY
     * for both the drop and the source actions are fixed.
     */
    private static void Drop(Ablage ablage, Transferable daten)
    {
        ablage.drop(new DropTargetDropEvent(ablage.getDropTargetContext(), new Point(5, 5), DnDConstants.ACTION_COPY, DnDConstants.ACTION_COPY)
        {
            @Override
            public Transferable getTransferable()
            {
                return daten;
            }
        });
    }

    /** A file list as the Linux desktop hands it over: a text/uri-list string. */
    private static Transferable UriList(File file) throws Exception
    {
        // The representation class String makes getTransferData hand back text rather than a
        // stream.
        DataFlavor uri_flavor = new DataFlavor("text/uri-list;class=java.lang.String");
        return new Transferable()
        {
            @Override
            public DataFlavor[] getTransferDataFlavors()
            {
                return new DataFlavor[] { uri_flavor };
            }

            @Override
            public boolean isDataFlavorSupported(DataFlavor flavor)
            {
                return uri_flavor.equals(flavor);
            }

            @Override
            public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException
            {
                // The payload starts with a comment line and ends lines with CRLF, as the
                // text/uri-list format allows; the handler must skip the "#" line and turn the
                // file URI back into a File.
                return "# Kommentar\r\n" + file.toURI() + "\r\n";
            }
        };
    }

    @Test
    void DroppedFilesAndTextReachTheHandler() throws Exception
    {
        File brief = m_dir.resolve("brief.pdf").toFile();
        assertTrue(brief.createNewFile());
        OnEdt(() ->
        {
            JLabel ziel = new JLabel("hier ablegen");
            Ablage ablage = new Ablage();
            ablage.InitComponent(ziel);
            // InitComponent makes the control itself the label's drop target, so getDropTarget
            // returns the Ablage.
            assertEquals(ablage, ziel.getDropTarget());

            Drop(ablage, UriList(brief));
            Drop(ablage, new StringSelection("Notiz"));
            // The file drop arrives as a one-element list holding the File, and the text drop as
            // the plain string, in the order dropped.
            assertEquals(List.of(List.of(brief), "Notiz"), ablage.m_dropped);
        });
    }

    @Test
    void SelectedFilesAreExportedAsFileList() throws Exception
    {
        // The file is not created in this test, since only the File object is passed through the
        // export.
        File brief = m_dir.resolve("brief.pdf").toFile();
        OnEdt(() ->
        {
            JList<String> liste = new JList<>(new String[] { "brief.pdf" });
            // The anonymous control is built only for its effect on the list: it supplies the
            // transfer handler whose export uses GetSelectedFileList, and the instance itself is
            // not kept.
            new FileTransferControl(liste)
            {
                @Override
                public List<File> GetSelectedFileList()
                {
                    // A fixed answer replaces the selection lookup, so nothing has to be selected
                    // in the JList.
                    return List.of(brief);
                }

                @Override
                public Icon GetSelectedIcon()
                {
                    return null;
                }
            };
            // A private named Clipboard keeps the export off the system clipboard.
            Clipboard clipboard = new Clipboard("test");
            liste.getTransferHandler().exportToClipboard(liste, clipboard, TransferHandler.COPY);
            // The exported data must offer javaFileListFlavor with exactly the files returned by
            // GetSelectedFileList.
            assertEquals(List.of(brief), clipboard.getData(DataFlavor.javaFileListFlavor));
        });
    }
}
