/*
 * Starts a drag that offers one file from a component. Start installs a TransferHandler whose
 * transferable supports only the Java file list flavor and returns a list holding that single
 * file. It then clears the component's drop target, sets a drag image and calls exportAsDrag with
 * a synthetic mouse-pressed event. The image is either the one chosen through SetDragImage or a
 * default SVG, both read at PI_32 size. When the export ends, a button's pressed state is cleared.
 */
package de.zenlatro.swing.control;

import de.zenlatro.swing.helper.SwingSizeHelper;
import de.zenlatro.swing.helper.SwingSvgHelper;

import java.awt.Image;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.TransferHandler;

/**
 * 
 * Unterstützt das "drag" von Dateien -> drag + drop kann von SVG Bild angezeigt werden
 *
 */
public class FileDropHelper 
{
	private JComponent m_component 		= null;
	private File       m_dropfile 		= null;
	Image m_image = null;

	public FileDropHelper(JComponent comp,File drop_file)
	{
		m_component = comp;
		m_dropfile  = drop_file;	
	}
	
	/**
	 * With no image set, the default SVG is read again on each call.
	 */
	private Image GetImageIcon()
	{
		if (m_image==null)
		{
			return SwingSvgHelper.ReadSVGImage("DocPrint.svg",m_component,SwingSizeHelper.PI_32,SwingSizeHelper.PI_32);
		}
		return m_image;
	}
	
	/**
	 * Takes effect only if called before Start, and returns this for chaining.
	 */
	public FileDropHelper SetDragImage(String path)
	{
		m_image = SwingSvgHelper.ReadSVGImage(path,m_component,SwingSizeHelper.PI_32,SwingSizeHelper.PI_32);
		return this;
	}
	
	/**
	 *  Drag mit Maus andrücken und bewegen aktiviert 
	 */
	public void Start()
	{
		// Does nothing without both a component and a file.
		if (m_component==null || m_dropfile == null)
			return;
		TransferHandler transferHandler =  new TransferHandler() 
				{
				@Override
				public int getSourceActions(JComponent c)
				{
					return COPY;
				}

				@Override
				protected Transferable createTransferable(JComponent c)
				{
					return new Transferable() {
						@Override
						public DataFlavor[] getTransferDataFlavors()
						{
							return new DataFlavor[] { DataFlavor.javaFileListFlavor };
						}

						@Override
						public boolean isDataFlavorSupported(DataFlavor flavor)
						{
							return flavor.equals(DataFlavor.javaFileListFlavor);
						}

						@Override
						public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException
						{
							// Every other flavor throws UnsupportedFlavorException, matching
							// isDataFlavorSupported.
							if (flavor.equals(DataFlavor.javaFileListFlavor))
							{
								List<File> fileList = new ArrayList<File>();
								fileList.add(m_dropfile);
								return fileList;
							}
							throw new UnsupportedFlavorException(flavor);
						}
					};
				}

				@Override
				protected void exportDone(JComponent source, Transferable data, int action)
				{
					ResetComponentState(source);
				}
				};
			
				// A synthetic press at (0,0) with no modifiers serves as the drag-triggering
				// event.
				MouseEvent mouseEvent = new MouseEvent(
						m_component, MouseEvent.MOUSE_PRESSED,
						System.currentTimeMillis(), 0, 0, 0, 0, false);

				m_component.setTransferHandler(transferHandler);
				
				// After this the component no longer accepts drops, including any drop target
				// installed on it earlier.
				m_component.setDropTarget(null);
				transferHandler.setDragImage(GetImageIcon());
				transferHandler.exportAsDrag(m_component, mouseEvent, TransferHandler.COPY);
	}
	
	private void ResetComponentState(JComponent source)
	{
		// Works on m_component rather than the source argument, and only buttons have state to
		// clear.
		if (m_component instanceof AbstractButton)
		{
			AbstractButton button = (AbstractButton)m_component;
			button.getModel().setPressed(false);
		}
		return;
	}
	
}
