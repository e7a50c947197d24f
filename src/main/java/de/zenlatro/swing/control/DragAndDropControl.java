/*
 * Turns AWT drop-target events into four abstract callbacks that a subclass implements.
 * InitComponent installs the instance as a component's drop target and, on Linux, prepares a
 * uri-list string flavor for file detection. On drag enter and drag over, the offered flavors are
 * sorted into a shared set of MimeTyp values and the DnD action is mapped to a DropAction. The
 * subclass's answer then becomes an accept or a reject. On drop, a file list wins over plain text:
 * the data is wrapped in a MimeWrapper and handed to OnDrop, and dropComplete reports success
 * unless the callback returned No. All event handlers are synchronized on the instance.
 */
package de.zenlatro.swing.control;

import de.zenlatro.config.local.Config;
import de.zenlatro.config.local.LogHelper;
import de.zenlatro.core.config.LocalConfig;
import de.zenlatro.core.helper.FileHelper;
import de.zenlatro.core.network.helper.ZenlatroUID;

import java.awt.Component;
import java.awt.Image;
import java.awt.Point;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetContext;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.event.InputEvent;
import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.net.URI;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.StringTokenizer;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.TransferHandler;

/**
 * A subclass decides acceptance only through the DropAction it returns from the callbacks. No
 * rejects, and every other value accepts with the matching DnDConstants action.
 */
public abstract class DragAndDropControl extends DropTarget
{
	private static final long serialVersionUID = 1L;
	
	public static final String MIMETYP_FILELIST 	= "application/x-java-file-list";
	public static final String MIMETYP_FILE     	= "text/uri-list";
	/**
	 * ReadCurrentMimetypes and GetTextFlavor compare these with startsWith, so a flavor whose MIME
	 * string adds parameters after the base type, such as a charset, still matches.
	 */
	public static final String MIMETYP_TEXT  		= "text/plain";
	public static final String MIMETYP_VCARD   		= "text/vcard";
	public static final String MIMETYP_ICAL   		= "text/calendar";
	/**
	 * These are the kinds reported to the drag callbacks. One drag can report several at once, for
	 * example Files together with ZenlatroUID.
	 */
	public enum MimeTyp
	{
		Files,
		Text,
		VCard,
		ICal,
		ZenlatroUID
	}	
	/**
	 * Mirrors the DnDConstants actions. ReadDropAction maps into it, and SetDragReaction and
	 * SetDropReaction map back out.
	 */
	public enum DropAction
	{
		Copy,	
		Move,
		CopyOrMove,
		No
	}
	
	// -------------------------------------------------------------------------
	//
	// MimeWrapper: Kapselung der unterstützten Mimtypen
	//
	// -------------------------------------------------------------------------
	public class MimeWrapper
	{
		private MimeTyp m_mime_typ 		= null;  // welcher Typ
		private List<ZenlatroUID> m_uid_list=null;  // eventuelle UID's der enthaltene Objekte
		/**
		 * Holds a List<File> when m_mime_typ is Files and a String when it is Text, and the
		 * getters cast according to m_mime_typ.
		 */
		private Object  m_ref     		= null;
		/**
		 * Drop never sets this field, because the location goes to OnDrop as its own argument. It
		 * stays null unless SetPos is called.
		 */
		private Point m_pos        		= null;
		public MimeWrapper(List<File> ref)
		{
			m_mime_typ = MimeTyp.Files;
			m_ref      = ref;
		}
		/**
		 * uid_list may be null, and GetUIDList, GetFirstUID and IsUIDList treat null like an empty
		 * list.
		 */
		public MimeWrapper(List<File> ref,List<ZenlatroUID> uid_list)
		{
			m_mime_typ = MimeTyp.Files;
			m_uid_list = uid_list;
			m_ref      = ref;
		}
		public MimeWrapper(String ref)
		{
			m_mime_typ = MimeTyp.Text;
			m_ref      = ref;
		}
		public MimeTyp GetMimeTyp()
		{
			return m_mime_typ;
		}
		/**
		 * Returns a new LinkedList on every call, so the caller may change it without touching the
		 * wrapper. A text wrapper yields an empty list.
		 */
		public List<File> GetFileList()
		{
			List<File> file_list = new LinkedList<File>();
			if (m_mime_typ==MimeTyp.Files)
				file_list.addAll((List<File>)m_ref);
			return file_list;
		}
		public List<ZenlatroUID> GetUIDList()
		{
			List<ZenlatroUID> uid_list = new LinkedList<ZenlatroUID>();
			if (m_uid_list!=null)
				uid_list.addAll(m_uid_list);
			return uid_list;
		}
		public ZenlatroUID GetFirstUID()
		{
			if (m_uid_list!=null&&!m_uid_list.isEmpty())
				return m_uid_list.get(0);
			// ZenlatroUID.NullID() stands in when no UIDs came with the drop, so callers need no
			// null check.
			return ZenlatroUID.NullID();
		}
		/**
		 * Returns null for a file wrapper, so check IsText first.
		 */
		public String GetText()
		{
			if (m_mime_typ==MimeTyp.Text)
				return (String)m_ref;
			return null;
		}
			
		public boolean IsFileList()
		{
			return (m_mime_typ==MimeTyp.Files)&&(m_ref!=null);
		}
		public boolean IsText()
		{
			return (m_mime_typ==MimeTyp.Text)&&(m_ref!=null);
		}
		public boolean IsUIDList()
		{
			return m_uid_list!=null&&!m_uid_list.isEmpty();
		}
		public void SetPos(Point pos)
		{
			m_pos = pos;
		}
		public Point GetPos()
		{
			return m_pos;
		}

		
	}
	
	
	HashSet<MimeTyp> m_mimetype_set = new HashSet<MimeTyp>();
	HashSet<MimeTyp> m_dragdrop_mimetype_set = new HashSet<MimeTyp>();
	
	/**
	 * Set only on Linux by InitComponent. On Linux, IsFileList calls equals on it, so
	 * InitComponent must run before any drag or drop event arrives.
	 */
	DataFlavor m_linuxFileDataFlavor = null;
	
	/**
	 * Without InitComponent this instance is not attached to any component and gets no events.
	 */
	public DragAndDropControl()
	{
		
	}
	public DragAndDropControl(JComponent component)
	{
		InitComponent(component);
	}

	// -------------------------------------------------------------------------
	//
	// ZenlatroTransferHandler - eigene DragAndDropLogik (wird nicht verwendet)
	//
	// -------------------------------------------------------------------------
	class ZenlatroTransferHandler extends TransferHandler
	{
		private static final long serialVersionUID = 1L;

		/**
		 * Apart from the two canImport overrides and the print in importData, each override in
		 * this handler only delegates to TransferHandler.
		 */
		@Override
		public boolean canImport(JComponent comp, DataFlavor[] transferFlavors) 
		{
			boolean can_import = super.canImport(comp, transferFlavors); 
			System.out.println("can import: "+can_import);
			return can_import;
		}

		@Override
		public void setDragImage(Image img)
		{
			super.setDragImage(img);			 
		}

		@Override
		public Image getDragImage()
		{
			return super.getDragImage();
		}

		@Override
		public void setDragImageOffset(Point p)
		{
			super.setDragImageOffset(p);
		}

		@Override
		public Point getDragImageOffset()
		{
			return super.getDragImageOffset();
		}

		@Override
		public void exportAsDrag(JComponent comp, InputEvent e, int action) 
		{
			super.exportAsDrag(comp, e, action);
		}

		@Override
		public void exportToClipboard(JComponent comp, Clipboard clip, int action) throws IllegalStateException
		{
			super.exportToClipboard(comp, clip, action);
		}

		@Override
		public boolean importData(TransferSupport support)
		{
			System.out.println("can import: ");
			return super.importData(support);
		}

		@Override
		public boolean importData(JComponent comp, Transferable t)
		{
			return super.importData(comp, t);
		}

		@Override
		public boolean canImport(TransferSupport support)
		{
			// Answers true for every transfer, whatever its flavors.
			return true;
		}

		@Override
		public int getSourceActions(JComponent c)
		{
			return super.getSourceActions(c);
		}

		@Override
		public Icon getVisualRepresentation(Transferable t)
		{
			return super.getVisualRepresentation(t);
		}
	 
		@Override
		protected Transferable createTransferable(JComponent c)
		{
			return super.createTransferable(c);
		}

		@Override
		protected void exportDone(JComponent source, Transferable data, int action)
		{
			super.exportDone(source, data, action);
		}
	    
	}
	
  /**
   * Returns this, so a subclass instance can be created and attached in one expression.
   */
  public DragAndDropControl InitComponent(JComponent component)
  {
	  // Runs before the drop target is set. On Windows, unless configured off, it disables input
	  // methods on the component.
	  WORKAROUND_DndFreeze.enable(component);
	component.setDropTarget(this);    
	if (Config.IsLinux())
	{
		try
		{
			// The string representation lets GetLinuxFileList read the raw uri-list, and
			// IsFileList recognises file drags by equality with this flavor. If creation fails,
			// the error is logged and the field stays null.
			m_linuxFileDataFlavor = new DataFlavor("text/uri-list;class=java.lang.String");
		}
		catch (ClassNotFoundException e)
		{
			LogHelper.Error(e);
		}
	}
	return this;
  }	
  /**
   * mimeTypes is the shared set rebuilt for each event, and the returned value is passed to
   * SetDragReaction.
   */
  public abstract DropAction OnDragEnter(Collection<MimeTyp> mimeTypes,JComponent component,Point pos, DropAction action);
  public abstract DropAction OnDragMove(Collection<MimeTyp> mimeTypes,JComponent component,Point pos, DropAction action);
  public abstract void OnDragLeave();
  /**
   * By the time this is called the drop has already been accepted as Copy. Returning No only makes
   * dropComplete report failure.
   */
  public abstract DropAction OnDrop(MimeWrapper mime_wrapper,JComponent component,Point pos, DropAction action);

  @Override
  public synchronized void drop(DropTargetDropEvent event)
  {
	DropAction action = ReadDropAction(event.getDropAction());
	JComponent comp   = ReadComponent(event.getDropTargetContext());
	Point pos = event.getLocation();
	Transferable t = event.getTransferable();
	DataFlavor[] flav_array = t.getTransferDataFlavors();
	// The drop is accepted as Copy before any transfer data is read, whatever gesture the user
	// made. The user's action is still passed on to OnDrop for file drops.
	SetDropReaction(DropAction.Copy,event);

	// Priorität bei der Verarbeitung der Mime-Typen
	DataFlavor file_flavor = GetFileFlavor(flav_array);
	// Text is used only when no file flavor was found, since the file branch is tested first.
	DataFlavor text_flavor = GetTextFlavor(flav_array);
	   
	try 
	{		
		if (file_flavor!=null) // Files
		{
			List<File> list = null;
			// On Linux the files come from parsing the uri-list string rather than from
			// file_flavor itself.
			if (Config.IsLinux())
				list = GetLinuxFileList(t);
			else
				list = (List<File>) t.getTransferData(file_flavor);
			
			// eventuelle UID's der enthaltenen "Files"
			List<ZenlatroUID> optionale_uid_list = null;
			// The UID list is read only when the transferable offers this flavor. Otherwise it
			// stays null and the wrapper reports no UIDs.
			if (t.isDataFlavorSupported(FileTransferControl.ZenlatroUIDFlavor))
				optionale_uid_list = (List<ZenlatroUID>) t.getTransferData(FileTransferControl.ZenlatroUIDFlavor);
			
			MimeWrapper wrapper = new MimeWrapper(list,optionale_uid_list);
			DropAction reaction = OnDrop(wrapper,comp,pos,action);
			// Success is reported for every reaction other than No.
			event.dropComplete(reaction!=DropAction.No);
		}
		else if (text_flavor!=null)
		{
			Reader inputreader 	 = text_flavor.getReaderForText(t);
			String text			 = FileHelper.ReadText(inputreader);
			MimeWrapper wrapper  = new MimeWrapper(text);
			// Text drops always pass Copy as the action, not the user's gesture.
			DropAction reaction = OnDrop(wrapper,comp,pos,DropAction.Copy);
			event.dropComplete(reaction!=DropAction.No);
		}
	} 
	catch (Exception e) 
	{
		// Both candidate flavors are logged, because either branch could have thrown.
		if (file_flavor!=null)
			LogHelper.Log2("Error Dataflavor prüfen "+file_flavor.getMimeType());
		if (text_flavor!=null)
			LogHelper.Log2("Error Dataflavor prüfen "+text_flavor.getMimeType());
		LogHelper.Error2(e);
	}
  }
  
  /**
   * Returns the first flavor, in the order the transferable offers them, that IsFileList accepts,
   * or null.
   */
  private DataFlavor GetFileFlavor(DataFlavor[] flav_array)
  {
	  for (DataFlavor dataFlavor : flav_array)
		if (IsFileList(dataFlavor))
			return dataFlavor;
	  return null;
  }
  
  private DataFlavor GetTextFlavor(DataFlavor[] flav_array)
  {
	  for (DataFlavor dataFlavor : flav_array) 
	  {
		// getMimeType includes parameters, so for example "text/plain; charset=unicode" matches
		// the prefix.
		if (dataFlavor.isFlavorTextType()&&dataFlavor.getMimeType().startsWith(MIMETYP_TEXT) )
			return dataFlavor;
	  }
	  return null;
  }
  
  private List<File> GetLinuxFileList(Transferable t)throws UnsupportedFlavorException,IOException  
  {
		List<File> list = new LinkedList<File>();
		String data = (String) t.getTransferData(m_linuxFileDataFlavor);
		StringTokenizer st = new StringTokenizer(data, "\r\n");
		while (st.hasMoreTokens()) 
		{
			String token = st.nextToken().trim();
			if (token.startsWith("#") || token.isEmpty()) // line is comment
				continue; 
			try 
			{
				File file = new File(new URI(token));
				list.add(file); 
			} 
			catch (Exception e){}
		}
	return list;
  }
  
  @Override
  public synchronized void dragExit(DropTargetEvent event) 
  {			
	  // Called whenever the pointer leaves, whether or not the drag was accepted.
	  OnDragLeave();
  }
  @Override
  public synchronized void dragEnter(DropTargetDragEvent event)
  {
	if (IsOwnSource(event)) 
		return;
	
	Point point = event.getLocation();
	JComponent comp   = ReadComponent(event.getDropTargetContext());
	
	// With no recognised type, the event is neither accepted nor rejected, and OnDragEnter is not
	// called.
	if (!ReadCurrentMimetypes(event))
		return;
	DropAction action 	= ReadDropAction(event.getDropAction());
	DropAction reaction = OnDragEnter(m_dragdrop_mimetype_set,comp,point,action);		
	SetDragReaction(reaction,event);
  }
  
  private boolean IsOwnSource(DropTargetDragEvent event)
  {
	return false;
  }
  
  @Override
  public synchronized void dragOver(DropTargetDragEvent event)
  {
	    Point point = event.getLocation();
		// Fires on every pointer move, so the set is reclassified and OnDragMove is asked again
		// each time.
		if (!ReadCurrentMimetypes(event))
				return;
		DropAction action 	= ReadDropAction(event.getDropAction());
		JComponent component = ReadComponent(event.getDropTargetContext());
		DropAction reaction = OnDragMove(m_dragdrop_mimetype_set,component,point,action);		
		SetDragReaction(reaction,event);
  }
  
  /**
   * Rebuilds the shared type set on every drag event. Callbacks receive this same set, so they
   * must not keep it between events. The UID check runs separately from the type chain, so one
   * drag can report both Files and ZenlatroUID. Returns false when the set is empty, including when
   * reading the flavors failed.
   */
  private boolean ReadCurrentMimetypes(DropTargetDragEvent event)
  {
	  m_dragdrop_mimetype_set.clear();
	  try
	  {
		Transferable t = event.getTransferable();
		DataFlavor[] flav_array = t.getTransferDataFlavors();
		for (int i=0;i<flav_array.length;i++)
		{
			DataFlavor flav = flav_array[i];
			if (IsFileList(flav))
				m_dragdrop_mimetype_set.add(MimeTyp.Files);
			else if (flav.isFlavorTextType()&&flav.getMimeType().startsWith(MIMETYP_TEXT) ) // evtl. andere prüfen
				m_dragdrop_mimetype_set.add(MimeTyp.Text);
			else if (flav.getMimeType().startsWith(MIMETYP_VCARD) ) // evtl. andere prüfen
				m_dragdrop_mimetype_set.add(MimeTyp.VCard);
			else if (flav.getMimeType().startsWith(MIMETYP_ICAL) ) // evtl. andere prüfen
				m_dragdrop_mimetype_set.add(MimeTyp.ICal);			
			if (FileTransferControl.ZenlatroUIDFlavor.equals(flav))
				m_dragdrop_mimetype_set.add(MimeTyp.ZenlatroUID);
		}
	  }
	  catch(Exception e)
	  {
		  LogHelper.Error1(e);
	  }

	  if (m_dragdrop_mimetype_set.isEmpty())
		  return false;
	  return true;
  }
  
  /**
   * DataFlavor equality compares MIME type and representation class. Other platforms use the
   * standard Java file list check instead.
   */
  private boolean IsFileList(DataFlavor flav)
  {
	  if (Config.IsLinux())
		  return m_linuxFileDataFlavor.equals(flav);
	  return flav.isFlavorJavaFileListType();
  }
  
  /**
   * Any value without a case, such as ACTION_LINK, maps to No.
   */
  private DropAction ReadDropAction(int ddropaction)
  {
	  switch(ddropaction)
	  {
	    case DnDConstants.ACTION_NONE:
	    	return DropAction.No;
	    case DnDConstants.ACTION_COPY :  
	    	return DropAction.Copy;
	    case DnDConstants.ACTION_MOVE :  
	    	return DropAction.Move;
	    case DnDConstants.ACTION_COPY_OR_MOVE:
	    	return DropAction.CopyOrMove;
	    default:
	    	return DropAction.No;
	  }
  }
  /**
   * A null event is ignored. No and any value without a case reject the drag.
   */
  private void SetDragReaction(DropAction reaction,DropTargetDragEvent event)
  {
	if (event==null)
		return;
	switch(reaction)
	{
	  case No:
  	    event.rejectDrag();
  	    return;
	  case CopyOrMove:
        event.acceptDrag(DnDConstants.ACTION_COPY_OR_MOVE);
        return;
	  case Copy:
		event.acceptDrag(DnDConstants.ACTION_COPY);
		return;
	  case Move:
        event.acceptDrag(DnDConstants.ACTION_MOVE);
        return;
	  default:
		event.rejectDrag();
		return;
	}
  }
  
  /**
   * The cast holds when the target was installed through InitComponent, which takes a JComponent.
   * A null context gives null.
   */
  private JComponent ReadComponent(DropTargetContext dropTargetContext)
  {
	  if (dropTargetContext!=null)
		  return (JComponent)dropTargetContext.getComponent();
	  return null;
  }
  
  /**
   * Same mapping as SetDragReaction, but applied to a drop event.
   */
  private void SetDropReaction(DropAction reaction,DropTargetDropEvent event)
  {
	if (event==null)
		return;
	switch(reaction)
	{
	  case No:
  	    event.rejectDrop();
  	    return;
	  case CopyOrMove:
        event.acceptDrop(DnDConstants.ACTION_COPY_OR_MOVE);
        return;
	  case Copy:
		event.acceptDrop(DnDConstants.ACTION_COPY);
		return;
	  case Move:
        event.acceptDrop(DnDConstants.ACTION_MOVE);
        return;
	  default:
		event.rejectDrop();
		return;
	}
  }

  /**
   * The decision is made once per JVM and cached in a static field. It is on only for Windows,
   * unless the local key ENABLE_WORKAROUND_DND equals "NEIN".
   */
  public static class WORKAROUND_DndFreeze
  {
	  private static Boolean use_workaround = null; 
	  public static void enable(Component c)
	  {
		  if (use_workaround==null)
		  {
			  if (LocalConfig.IsWindows()&&!"NEIN".equals(LocalConfig.GetKey("ENABLE_WORKAROUND_DND")))
			  		use_workaround = Boolean.TRUE;
			  else
			  	use_workaround = Boolean.FALSE;
		  }
		  // After the block above, use_workaround is non-null, so unboxing it is safe here. A null
		  // component is skipped.
		  if (use_workaround&&c!=null) // Workaround
			  c.enableInputMethods(false);
	  }
  }
  
}
