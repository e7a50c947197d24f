/*
 * Lets one handler serve drags and clipboard copies from lists, tables and trees. Each
 * constructor, and AddTable, enables dragging on the given components and installs this handler.
 * When an export starts, createTransferable asks the subclass hooks for the current selection and
 * wraps the three results in a TransferableFile. Both the drag image and the drag icon come from
 * GetSelectedIcon. The inherited export methods run through ExHelper.Execute.
 */
package de.zenlatro.swing.control;

import de.zenlatro.core.helper.ExHelper;
import de.zenlatro.core.helper.ImageHelper;
import de.zenlatro.core.helper.ListHelper;
import de.zenlatro.core.network.helper.ZenlatroUID;
import de.zenlatro.core.persistent.hilfsklassen.ZenlatroIcon;

import java.awt.Image;
import java.awt.Point;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.InputEvent;
import java.io.File;
import java.util.LinkedList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.TransferHandler;

/**
 * Shared drag-and-drop handler for lists, tables and trees. It exports the current selection as a
 * file list, an ZenlatroUID list and an XML string. Subclasses supply these through the Get...
 * methods; only the icon is mandatory.
 */
public abstract class FileTransferControl extends TransferHandler
{
	private static final long serialVersionUID = 1L;
	/**
	 * Flavor under which getTransferData hands out the ZenlatroUID list; being public and static,
	 * drop targets can test for the very flavor this handler offers.
	 */
	public static DataFlavor ZenlatroUIDFlavor = new DataFlavor(ZenlatroUID.class, "ZenlatroUID");

	/**
	 * Holds up to three views of one selection; any of them may be null, and
	 * getTransferDataFlavors advertises only the non-null ones.
	 */
	public class TransferableFile implements Transferable
	{	
		private List<File> 		   fileList = null;
		private List<ZenlatroUID>   zenlatro_uid_list = null;
		private String 			   zenlatro_xml_string = null; 
		
		/**
		 * The shorter constructors leave the remaining views null, so those flavors are not
		 * advertised.
		 */
		public TransferableFile(List<File> files)
		{
			fileList = files;
		}
		
		public TransferableFile(List<File> files, List<ZenlatroUID> uid_list)
		{
			fileList = files;
			zenlatro_uid_list = uid_list;
		}
		
		public TransferableFile(List<File> files, List<ZenlatroUID> uid_list, String uid_string)
		{
			fileList = files;
			zenlatro_uid_list = uid_list;
			zenlatro_xml_string = uid_string;
		}
		
		/**
		 * Picks the view by flavor equality; a supported flavor whose view was never set yields
		 * null instead of an exception, and only unknown flavors throw.
		 */
		@Override
		public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException
		{
			if (flavor.equals(DataFlavor.javaFileListFlavor))
				return fileList;
        
			if (flavor.equals(DataFlavor.stringFlavor))
				return zenlatro_xml_string;
			
			if (flavor.equals(ZenlatroUIDFlavor))
				return zenlatro_uid_list;
        
			throw new UnsupportedFlavorException(flavor);
		}

		/**
		 * Builds the array in a fixed order, files first, then UIDs, then the XML string, which
		 * targets read as preference order; with all three views null the array is empty.
		 */
		@Override
		public DataFlavor[] getTransferDataFlavors()
		{
			List<DataFlavor> flavor_list = new LinkedList<DataFlavor>();
			if (fileList != null)
			{
				flavor_list.add(DataFlavor.javaFileListFlavor);
			}
			
			if (zenlatro_uid_list != null)
			{
				flavor_list.add(ZenlatroUIDFlavor);
			}
			
			if (zenlatro_xml_string != null)
			{
				flavor_list.add(DataFlavor.stringFlavor);	
			}
		
			return ListHelper.ToArray(flavor_list, DataFlavor.class);
		}
	
		/**
		 * Answers by flavor alone, independent of which views were actually set.
		 */
		@Override
		public boolean isDataFlavorSupported(DataFlavor flavor)
		{
			return flavor.equals(DataFlavor.javaFileListFlavor) ||
				   flavor.equals(ZenlatroUIDFlavor) ||
				   flavor.equals(DataFlavor.stringFlavor); 
		}	
		
	}

	/**
	 * Every constructor enables dragging and makes this object the component's TransferHandler; a
	 * table-only instance can take on more tables through AddTable.
	 */
	public FileTransferControl(JList list)
	{
		list.setDragEnabled(true);
		list.setTransferHandler(this);
	}
	
	public FileTransferControl(JTable table)
	{
		table.setDragEnabled(true);
		table.setTransferHandler(this);
	}
	
	/**
	 * Returns this so several tables can be chained onto one handler.
	 */
	public FileTransferControl AddTable(JTable table)
	{
		table.setDragEnabled(true);
		table.setTransferHandler(this);
		return this;
	}
	
	public FileTransferControl(JTable table, JTree tree)
	{
		table.setDragEnabled(true);
		table.setTransferHandler(this);
		
		tree.setDragEnabled(true);
		tree.setTransferHandler(this);
	}
	
	
	public FileTransferControl(JTree tree)
	{
		tree.setDragEnabled(true);
		tree.setTransferHandler(this);
	}
	
	
	/**
	 * Swing calls this when a drag or copy starts; the component argument is not used, and the
	 * content comes entirely from the three subclass hooks.
	 */
	@Override
	public Transferable createTransferable(JComponent c)
	{
		List<File>       file_list = GetSelectedFileList(); 
		List<ZenlatroUID> uid_list =  GetSelectedUIDList();
		String 			 uid_string = GetSeletedZenlatroXmlString();
		
		TransferableFile tf = new TransferableFile(file_list, uid_list, uid_string);
		
		return tf;
	}	

    /**
     * Uses the same icon that getDragImage turns into an image.
     */
    @Override
    public Icon getVisualRepresentation(Transferable t) 
    {
        return GetSelectedIcon(); 
    }

	
	/**
	 * The default hooks return null, so the matching flavor is left out; subclasses override the
	 * ones they can fill.
	 */
	public List<File> GetSelectedFileList()
	{
		return null;
	}
	
	public List<ZenlatroUID> GetSelectedUIDList()
	{
		return null;
	}
	
	/**
	 * The only mandatory hook; both getVisualRepresentation and getDragImage depend on it.
	 */
	public abstract Icon GetSelectedIcon();
	
	public String GetSeletedZenlatroXmlString()
	{
		return null;
	}

	
	/**
	 * Offers both copy and move; exportDone receives whichever action the target chose.
	 */
	@Override
	public int getSourceActions(JComponent c)
	{
		return COPY_OR_MOVE;
	}
	
	/**
	 * Each export override runs the inherited behavior through ExHelper.Execute instead of calling
	 * it directly.
	 */
	@Override
    public void exportToClipboard(final JComponent comp, final Clipboard clip, final int action) throws IllegalStateException
    {
        ExHelper.Execute( () -> { super.exportToClipboard(comp, clip, action); } );
    }

	@Override
    public void exportAsDrag(final JComponent comp, final InputEvent e, final int action)
    {
        ExHelper.Execute( () -> { super.exportAsDrag(comp, e, action); } );
    }

	@Override
    public void exportDone(final JComponent source, final Transferable data, final int action)
    {
        ExHelper.Execute( () -> { super.exportDone(source, data, action); } );
    }

	/**
	 * A null icon, or any Throwable while converting it, falls back to
	 * ImageHelper.GetDragFailImage, so the drag still gets a fallback image.
	 */
	@Override
	public Image getDragImage() 
	{
		try 
		{
		    Icon selected_icon = GetSelectedIcon();
		    if (selected_icon != null)
		    {
		        return ZenlatroIcon.GetIconImage(selected_icon); 
		    }

		    return ImageHelper.GetDragFailImage();
		} 
		catch (Throwable e) 
		{
			return ImageHelper.GetDragFailImage();
		}
	}

	/**
	 * Fixed anchor offset of 12 by 12 pixels, passed along with the drag image.
	 */
	@Override
	public Point getDragImageOffset() 
	{ 
		return new Point(12, 12); 
	}
	
	
}
