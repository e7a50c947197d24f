/*
 * Acts as the TreeModel, cell renderer and selection/mouse handler of the JTree passed to the
 * constructor, showing a flat or categorised list of IAdvoluxNode objects below a hidden root.
 * Every TreeModel query goes to the node's own child methods, with m_tree_kontext as the context,
 * and the root filters out invisible categories through a cached list. Content methods only change
 * the node lists, so the tree is redrawn only after FireTreeStructureChanged, which the
 * asynchronous AddInfoList and SetObjectList call themselves. Selection and click events are
 * passed on as Signal emissions, and m_no_message mutes the selection signal while the model
 * notifies listeners or selects programmatically.
 */
package de.zenlatro.swing.control;

import de.zenlatro.core.persistent.hilfsklassen.ZenlatroIcon;
import de.zenlatro.jpa.helper.PrefetchHelper;
import de.zenlatro.swing.border.TreeRenderBorder;
import de.zenlatro.swing.helper.SwingBasic;
import de.zenlatro.swing.helper.SwingSizeHelper;
import de.zenlatro.swing.renderer.RenderHelper;
import de.zenlatro.swing.util.signal.Signal;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import org.jdesktop.swingx.JXLabel;

import persistent.IObjectInfo;
import persistent.ObjectInfoNode;
import persistent.hilfsklassen.IAdvoluxNode;

public class ZenlatroNodeControl implements TreeModel
{
	//****************************************************************************************************************************************//
	//******************************************* Controleinstellungen ***********************************************************************/
	public int m_text_flag;
	/**
	 * While this keeps its initial value 15700, node cells are drawn with no icon; any other value
	 * is passed to GetItemIcon.
	 */
	public int m_icon_flag = 15700;
	private boolean m_titel_selectable = false; // koennen Titel selected werden ?
	
	/**
	 * A node counts as a category if it is a ZenlatroKategorieItem, or if its text for the
	 * flag/context pair (0, -1235) is exactly "JA". Non-IAdvoluxNode objects are never categories.
	 */
	public boolean IsKategorie(Object nodeobject)
	{
		// Kategorien sind selbst Nodes
		boolean is_kategorie = false;
		if (nodeobject instanceof IAdvoluxNode)
		{
			
			IAdvoluxNode node = (IAdvoluxNode)nodeobject;
			if ((nodeobject instanceof ZenlatroKategorieItem) || "JA".equals(node.GetItemText(0, -1235)))
				is_kategorie = true;
		}
		return is_kategorie;
	}
	
	/**
	 * Categories are refused as selection unless SetTitelSelectable(true) was called; ordinary
	 * nodes are always selectable.
	 */
	public boolean IsNotSelectable(Object node)
	{
		return !m_titel_selectable && IsKategorie(node);
	}
	
	public int GetKontext()
	{
		return m_tree_kontext;
	}

	//******************************************* Ende Controleinstellungen ******************************************************************/
	//****************************************************************************************************************************************//
	//******************************************* Innere Klassen ********************************************************************************//
	public static class ZenlatroNodeComparator implements Comparator<IAdvoluxNode>
	{
		/**
		 * Passed as the text flag to GetItemText, so the sort key is whichever text the nodes
		 * return for this flag, with context 0.
		 */
		public int m_textflag = 0;
		
		public ZenlatroNodeComparator()
		{
			
		}
		
		public ZenlatroNodeComparator(int textflag)
		{
			m_textflag = textflag;
		}

		/**
		 * Orders case-insensitively by the node texts, e.g. "apfel" before "Birne".
		 */
		@Override
		public int compare(IAdvoluxNode node1, IAdvoluxNode node2)
		{
			// Vergleich zweier IZenlatroNodes
			return  node1.GetItemText(m_textflag, 0).compareToIgnoreCase(node2.GetItemText(m_textflag, 0));
		}
		
	}
	
	/**
	 * Category node whose children are held in m_item_list; text and icon are fixed values, and
	 * the flag and context arguments of the IAdvoluxNode methods are ignored.
	 */
	public static class ZenlatroKategorieItem implements IAdvoluxNode
	{
		protected String m_text = "";
		protected ZenlatroIcon m_icon = null;
		boolean m_visible = true;
		/**
		 * Children in insertion order; the subclass for the root may return a filtered copy from
		 * GetNodeList instead of this list.
		 */
		List<IAdvoluxNode> m_item_list = new LinkedList<IAdvoluxNode>();
		/**
		 * Only AddInfoNode reads this, to pick which node an IObjectInfo supplies.
		 */
		int m_kontext = 0; // wird nur fuer Infonodes verwendet
		
		public ZenlatroKategorieItem(String kategorie,int kontext)
		{
			m_text = kategorie;
			m_kontext = kontext;
		}
		
		public List<IAdvoluxNode> GetNodeList()
		{
			return m_item_list;
		}
		
		public void SetVisible(boolean visible)
		{
			m_visible = visible;
		}
		
		public boolean IsVisible()
		{
			return m_visible;
		}
		
		public void SetKategorieText(String text)
		{
			m_text = text;
		}
		
		public void SetKategorieIcon(ZenlatroIcon icon)
		{
			m_icon = icon;
		}

		@Override
		public int GetChildCount(int kontext_flag)
		{
			return GetNodeList().size();
		}
		
		/**
		 * Counts leaves recursively, treating subcategories as containers and not counting them: a
		 * category with two nodes and a subcategory holding three nodes gives 5. This reads
		 * m_item_list directly, so invisible subcategories are counted too.
		 */
		public int GetContentDeepCount()
		{
			int size = 0;
			for (IAdvoluxNode node : m_item_list)
			{
				if (node instanceof ZenlatroKategorieItem)
				{
					ZenlatroKategorieItem parent = (ZenlatroKategorieItem)node;
					size = size + parent.GetContentDeepCount();
				}
				else
					size++;
			}
			return size;
		}

		/**
		 * Indices outside 0..size-1 yield null instead of throwing.
		 */
		@Override
		public IAdvoluxNode GetChildItem(int index, int kontext)
		{
			if (index>=0 && index< GetNodeList().size())
				return GetNodeList().get(index);
			return null;
		}

		@Override
		public Icon GetItemIcon(int flag, int kontext)
		{
			// flag & kontext irrelevant
			return m_icon;
		}

		@Override
		public String GetItemText(int textflag, int kontext)
		{
			// textflag & kontext irrelevant
			return m_text;
		}

		@Override
		public int IndexOf(IAdvoluxNode child, int kontext)
		{
			return GetNodeList().indexOf(child);
		}

		@Override
		public Object GetContent()
		{
			return this;
		}
		
		/**
		 * Adds the node the info supplies for this category's context, not the info object itself.
		 */
		public void AddInfoNode(IObjectInfo info)
		{
			m_item_list.add(info.GetNode(m_kontext));
		}
		
		public void AddZenlatroNode(IAdvoluxNode node)
		{
			m_item_list.add(node);
		}
		
		public void InsertZenlatroNode(int index, IAdvoluxNode node)
		{
			m_item_list.add(index,node);
		}
		
		public void Clear()
		{
			m_item_list.clear();
		}
		
		public void AddInfoList(Collection<IAdvoluxNode> node_list)
		{
			for (IAdvoluxNode node : node_list)
				m_item_list.add(node);
		}
		
		public void AddNodeList(Collection<IAdvoluxNode> node_list)
		{
			for (IAdvoluxNode node : node_list)
				m_item_list.add(node);
		}
		
		@Override
		public String toString()
		{
			return m_text;
		}
	}
	
	/**
	 * Inner root class whose GetNodeList hides invisible categories; every change made through the
	 * overridden add and clear methods marks the cached list stale.
	 */
	public class ZenlatroRootItem extends ZenlatroKategorieItem
	{
		/**
		 * Cached copy of m_item_list without invisible categories, returned to the tree and to
		 * callers.
		 */
		List<IAdvoluxNode> m_temp_list = new LinkedList<IAdvoluxNode>();
		/**
		 * Starts false because both lists begin empty. InsertZenlatroNode, AddInfoNode and
		 * SetVisible on a child do not set it, so such changes appear only after
		 * SetTempListOutOfDate or KategorieHasChanged.
		 */
		boolean m_temp_list_out_of_date = false;
		
		public ZenlatroRootItem(String kategorie, int kontext)
		{
			super(kategorie, kontext);
		}
		
		// die Node liste darf benutzt werden um zb menulisten zu fuellen 
		// ABER die sichtbarkeit der Kategorien muss beachtet werden !!!
		@Override
		public List<IAdvoluxNode> GetNodeList()
		{
			// Rebuilds lazily on the first read after a change: copy everything, then drop
			// categories whose IsVisible is false. Ordinary nodes always stay.
			if (m_temp_list_out_of_date)
			{
				m_temp_list.clear();
				m_temp_list.addAll(m_item_list);
				Iterator<IAdvoluxNode> node_it = m_temp_list.iterator();
				// remove invisible nodes
				while (node_it.hasNext())
				{
					IAdvoluxNode node = node_it.next();
					if (node instanceof ZenlatroKategorieItem)
					{
						ZenlatroKategorieItem kategorie_item = (ZenlatroKategorieItem)node;
						if (!kategorie_item.IsVisible())
							node_it.remove();
					}
				}
				// Reset only after the rebuild, so later reads return the same list object without
				// copying again.
				m_temp_list_out_of_date = false;
			}
			return m_temp_list;
		}

		@Override
		public void AddZenlatroNode(IAdvoluxNode node)
		{

			super.AddZenlatroNode(node);
			m_temp_list_out_of_date = true;
		}
		
		public void SetTempListOutOfDate()
		{
			m_temp_list_out_of_date = true;
		}

		@Override
		public void Clear()
		{
			super.Clear();
			m_temp_list_out_of_date = true;
		}

		@Override
		public void AddInfoList(Collection<IAdvoluxNode> node_list)
		{
			super.AddInfoList(node_list);
			m_temp_list_out_of_date = true;
		}

		@Override
		public void AddNodeList(Collection<IAdvoluxNode> node_list)
		{
			super.AddNodeList(node_list);
			m_temp_list_out_of_date = true;
		}
		
	}

	//******************************************* Ende Innere Klassen ******************************************************************************//
	//****************************************************************************************************************************************//
	// Der TreeCell Renderer
	// Tree sollte mit einem TreeCellRenderer von DefaultNodeRenderer versehen werden ueber SetNodeRenderer(...)
	//******************************** Defaultrenderer
	// ............................... Nodes Rendern
	public static class DefaultNodeRenderer extends JXLabel
	{
		private static final long serialVersionUID = 1L;
		IAdvoluxNode m_node = null;
		public void SetNode(IAdvoluxNode node)
		{
			m_node = node;
		}
		
		protected IAdvoluxNode GetNode()
		{
			return m_node;
		}
		
		protected boolean IsNode()
		{
			return (m_node != null);
		}
	}

	// die TreeNode Renderer
	public class ZenlatroTreeCellRenderer implements TreeCellRenderer
	{
		/**
		 * One shared component is reconfigured for every cell, so each call must set all its
		 * properties again rather than rely on earlier state.
		 */
		DefaultNodeRenderer m_node_renderer = new DefaultNodeRenderer();
		JXLabel m_kategorie_renderer = new JXLabel();
		Font m_kategorie_font = new Font("SansSerif",Font.BOLD,12);
		Font m_node_unselected_font = new Font("Dialog",Font.PLAIN,11);
		Font m_node_selected_font = new Font("Dialog",Font.BOLD,11);
		Color m_kategorie_color = Color.BLACK;
		Color m_node_unselected_color = Color.BLACK;
		Color m_node_selected_color = Color.BLACK;
		private final boolean m_node_icon = false;

		public ZenlatroTreeCellRenderer()
		{
			InitNodeRenderer();
			InitKategorieRenderer();
		}
		
		public void SetNodeRenderer(DefaultNodeRenderer renderer)
		{
			m_node_renderer = renderer;
			InitNodeRenderer();
		}
		
		public void InitNodeRenderer()
		{
			// The width of 10000 lets the cell span the whole visible tree width; the padding in
			// GetNodeRenderer depends on this.
			m_node_renderer.setPreferredSize(new Dimension(10000,24));
			m_node_renderer.setBorder(new TreeRenderBorder());
		}
		
		public void InitKategorieRenderer()
		{
			m_kategorie_renderer.setForeground(m_kategorie_color);
			m_kategorie_renderer.setOpaque(false);
			m_kategorie_renderer.setPreferredSize(new Dimension(10000,24));
			m_kategorie_renderer.setBorder(new TreeRenderBorder());
		}
		
		@Override
		public Component getTreeCellRendererComponent(JTree tree, Object node, boolean selected, boolean open,
                boolean leaf, int row, boolean hasfocus)
		{
			// Reset on every call because the striping helpers below may change opacity on the
			// shared components.
			m_kategorie_renderer.setOpaque(false);
			if (node instanceof IAdvoluxNode)
			{
				JComponent comp = null;
				IAdvoluxNode zenlatro_node = (IAdvoluxNode)node;
				if (IsKategorie(zenlatro_node))
				{
					// Hier fuer ZenlatroKategorieItems
					comp = GetKategorieRenderer(zenlatro_node, selected, open, leaf);
				}
				else
				{
					comp = GetNodeRenderer(zenlatro_node, selected, open, leaf);
				}

				// alternate, streifen
				if (GetAlternate())
				{
					RenderHelper.EnsureFontForeground(comp, true);
					RenderHelper.EnsureRenderBackground(comp,row, selected,true);
				}
				return comp;
			}
			// Objects that are not IAdvoluxNode get no renderer component.
			return null;
		}
		
		private JComponent GetNodeRenderer(IAdvoluxNode zenlatro_node, boolean selected, boolean open, boolean leaf)
		{
			// The context passed to the node tells apart an expanded row (-21) and a collapsed one
			// (-23), so a node may return different text or icon for each.
			int kontext_flag = -23;
			if (open)
				kontext_flag = -21;
			if (selected)
			{
				// Opacity is cleared only for the selected state; the unselected branch keeps
				// whatever opacity the component has.
				m_node_renderer.setForeground(m_node_selected_color);
				m_node_renderer.setOpaque(false);
			}
			else
			{
				m_node_renderer.setForeground(m_node_unselected_color);
			}
			// Extended rendering due to kinetic scrolling
			// Der Text muss gross genug sein, dass er den Rand des Renderers ueberdeckt.
			// Der Renderer ist so breit wie der gesamte Sichtbare Bereich
			// Wenn der Text zu kurz ist, kommt der Renderer beim Scrollen
			// zum vorschein.
			// Die "spaces" muessen also genauso gross sein wie der Rand,
			// wo gerendert wird.
			String text = zenlatro_node.GetItemText(m_text_flag, kontext_flag) + "               ";
			m_node_renderer.setText(text);
			m_node_renderer.SetNode(zenlatro_node);
			if (m_icon_flag != 15700)
			{
				m_node_renderer.setIcon(zenlatro_node.GetItemIcon(m_icon_flag, kontext_flag));
			}
			else
				m_node_renderer.setIcon(null);
			m_node_renderer.setIconTextGap(10);
			return m_node_renderer;
		}
		
		private JComponent GetKategorieRenderer(IAdvoluxNode zenlatro_node, boolean selected, boolean open, boolean leaf)
		{
			// Category rows always use context 0 and icon flag 0, independent of m_icon_flag and
			// of the expanded state.
			m_kategorie_renderer.setText(zenlatro_node.GetItemText(m_text_flag, 0));
			m_kategorie_renderer.setIcon(zenlatro_node.GetItemIcon(0, 0));
			m_kategorie_renderer.setIconTextGap(10);
			return m_kategorie_renderer;
		}
	}
	//******************************** Ende Defaultrenderer
	
	// das TreeModell
	ZenlatroRootItem m_root = new ZenlatroRootItem("Root", 0);
	/**
	 * Context handed to every node call from the TreeModel methods, and to the nodes created from
	 * IObjectInfo lists.
	 */
	private int m_tree_kontext = 0; // default anzeige fuer JTrees
	JTree m_tree = null; // der Tree der anzuzeigen ist
	Set<TreeModelListener> m_tree_model_listener = new HashSet<TreeModelListener>();
	Signal m_selection_changed_signal = new Signal();
	Signal m_double_clicked_signal = new Signal();
	/**
	 * When true, the selection listener returns at once: no signal is emitted and
	 * m_last_selected_node is not updated.
	 */
	protected boolean m_no_message;
	Signal m_signal_right_button = new Signal();
	public Signal m_signal_leftclicked = new Signal();
	boolean m_alternate = false;
	
	protected IAdvoluxNode m_last_selected_node = null;
	protected ZenlatroTreeCellRenderer m_zenlatro_tree_cell_renderer = null;
	
	/**
	 * The order of steps matters: m_tree must be assigned before SetRowHeight and InitListener,
	 * which both use it. The root stays hidden, so the top-level nodes appear as first-level rows
	 * with expand handles.
	 */
	public ZenlatroNodeControl(JTree tree)
	{
		m_zenlatro_tree_cell_renderer = new ZenlatroTreeCellRenderer();
		tree.setRootVisible(false);
		tree.setModel(this);
		tree.setCellRenderer(m_zenlatro_tree_cell_renderer);
		
		tree.setExpandsSelectedPaths(true); // optional
		
		
		m_tree = tree;
		
		SetRowHeight(40);
		
		m_tree.setShowsRootHandles(true);

		// nur ein Element darf selected sein
		m_tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		
		InitListener();
	}
	
	public void SetNodeRenderer(DefaultNodeRenderer node_renderer)
	{
		m_zenlatro_tree_cell_renderer.SetNodeRenderer(node_renderer);
	}
	
	public void SetRowHeight(int height)
	{
		// The requested height is passed through SwingSizeHelper scaling, so 40 becomes a larger
		// pixel value on scaled displays.
		m_tree.setRowHeight(SwingSizeHelper.GetScaleInt(height));
	}
	
	public void SetAlternate(boolean alternate)
	{
		m_alternate = alternate;
	}
	
	public void SetTitelSelectable(boolean selectable)
	{
		m_titel_selectable = selectable;
	}
	
	public boolean GetAlternate()
	{
		// Striping is on after SetAlternate(true) or while this client property is the String
		// "true". A Boolean value does not match.
		Object flat = m_tree.getClientProperty("Tree.selection.flat");
		boolean ret = m_alternate || "true".equals(flat);
		return ret;
	}
	
	private void InitListener()
	{
		m_tree.getSelectionModel().addTreeSelectionListener(new TreeSelectionListener() 
		{
			// Sind die Nodes Selecable , reagieren sie auf DoppelClick und liefern Items Ueber GetSelectedItem()
			@Override
			public void valueChanged(TreeSelectionEvent e)
			{
				if (m_no_message)
					return;
				TreePath leadpath = e.getNewLeadSelectionPath();
				if (leadpath!= null)
				{
					Object last_selected_object = leadpath.getLastPathComponent();
					if (last_selected_object instanceof IAdvoluxNode )
					{
						m_last_selected_node = (IAdvoluxNode)last_selected_object;
					}
					else
						m_last_selected_node = null;
				}
				if (leadpath!= null && IsNotSelectable(leadpath.getLastPathComponent()))
				{
					m_tree.clearSelection();
				}
				else
					m_selection_changed_signal.Emit();
			}
		});
		
		m_tree.addMouseListener(new MouseAdapter()
		{
			@Override
			public void mouseClicked(MouseEvent e)
			{
				// A right click first moves the selection to the row under the cursor, which runs
				// the selection listener, and then emits the right-button signal even over empty
				// space.
				boolean right_btn = SwingUtilities.isRightMouseButton(e);
				if (right_btn)
				{
					// auf Rechtsklick ist es noetig die selection zu veraendern
					TreePath path = null;
					// Rechts klick soll ueberall hin funktionieren
						path = m_tree.getPathForLocation(e.getX(), e.getY());
					if (path != null)
						m_tree.setSelectionPath(path);
					else
						ClearSelection();
					m_signal_right_button.Emit();
				}
				else
				{
					// Swing reports a double click as one event with count 1 and then one with
					// count 2, so the left-click signal fires before the double-click signal. Both
					// fire only while a non-category item is selected.
					if (e.getClickCount() > 1)
					{
						Object selection = GetSelectedItem();
						if (selection != null)
							m_double_clicked_signal.Emit();
					}
					else
					{
						Object selection = GetSelectedItem();
						if (selection != null)
							m_signal_leftclicked.Emit();
					}
				}
			}
		});
	}
	
	///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	/////////////////////////// Selecetion Abfragen /////////////////////////////////////////////////////////////////////////////
	public ZenlatroKategorieItem GetLastSelectedKategorie()
	{
		// Returns the node remembered by the selection listener or by SetSelectedItem, which can
		// still be a category after its selection was cleared.
		if (m_last_selected_node instanceof ZenlatroKategorieItem)
			return (ZenlatroKategorieItem)m_last_selected_node;
		return null;
	}
	
	public IAdvoluxNode GetSelectedNode()
	{
		TreePath selectionPath = m_tree.getSelectionModel().getSelectionPath();
		Object selected = null;
		if (selectionPath != null)
			selected = selectionPath.getLastPathComponent();
		
		if (selected instanceof IAdvoluxNode)
			return (IAdvoluxNode)selected;
		return null;
	}

	/**
	 * Like GetSelectedNode, but a selected category yields null.
	 */
	public IAdvoluxNode GetSelectedItem()
	{
		TreePath selectionPath = m_tree.getSelectionModel().getSelectionPath();
		Object selected = null;
		if (selectionPath != null)
			selected = selectionPath.getLastPathComponent();
		
		if (selected instanceof IAdvoluxNode && !IsKategorie(selected) )
			return (IAdvoluxNode)selected;
		return null;
	}
	
	/**
	 * Returns the content of the selected item only if it is an IObjectInfo; categories and other
	 * content give null.
	 */
	public IObjectInfo GetSelectedObject()
	{
		IAdvoluxNode item = GetSelectedItem();
		if (item == null)
			return null;
		Object object = item.GetContent();
		if (object instanceof IObjectInfo)
			return (IObjectInfo)object;
		return null;
	}
	
	public boolean IsSelectedObject()
	{
		return (GetSelectedItem() != null);
	}
	////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	////////////////////////// ConncectSignals /////////////////////////////////////////////////////////////////////////////////////
	public void ConnectSelectionChanged(Object receiver, String slot_name)
	{
		m_selection_changed_signal.Connect(receiver, slot_name);
	}
	
	public void ConnectDoubleClicked(Object receiver, String slot_name)
	{
		m_double_clicked_signal.Connect(receiver, slot_name);
	}

	////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	////////////////////////// Content-Aenderungen /////////////////////////////////////////////////////////////////////////////////////
	public ZenlatroKategorieItem AddKategorie(String text)
	{
		// The new category takes the current tree context, which its AddInfoNode then uses.
		ZenlatroKategorieItem item = new ZenlatroKategorieItem(text,m_tree_kontext);
		m_root.AddZenlatroNode(item);
		return item;
	}
	
	public void AddNode(IAdvoluxNode node)
	{
		m_root.AddZenlatroNode(node);
	}
	
	public void AddNodeList(List<IAdvoluxNode> node_list)
	{
		m_root.AddNodeList(node_list);
	}

	/**
	 * The list is prefetched first; the finish callback hands the work to SwingBasic.Run, which
	 * appends the nodes and redraws the whole tree.
	 */
	public void AddInfoList(final List<IObjectInfo> info_list)
	{
		 new PrefetchHelper().AddNodePrefetch(info_list,m_tree_kontext)
				.SetFinishCall(()-> SwingBasic.Run(() ->
		{
			AddInfoListSync(info_list);
			FireTreeStructureChanged();
		}))
		.RunPrefetch();
	}
	
	/**
	 * Replaces the content without notifying the tree; callers must call FireTreeStructureChanged
	 * afterwards.
	 */
	public void SetInfoListSync(final List<IObjectInfo> info_list)
	{
		ClearNodes();
		AddInfoListSync(info_list);
	}
	
	/**
	 * Appends each info's node for the current context directly to the root, with no categories,
	 * and fires no model event.
	 */
	public void AddInfoListSync(final List<IObjectInfo> info_list)
	{
		Iterator<IObjectInfo> info_it = info_list.iterator();
		while(info_it.hasNext())
		{
			IObjectInfo info = info_it.next();
			ObjectInfoNode nodeinfo = info.GetNode(m_tree_kontext);
			m_root.AddZenlatroNode(nodeinfo);
		}

	}
	////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	
	
	///////////////////////////////////////////// TreeModell ///////////////////////////////////////////////////////////////////
	@Override
	public Object getChild(Object parent, int index)
	{
		// Every object the tree passes in is cast to IAdvoluxNode, so the model holds only such
		// nodes.
		if (parent != null)
			return ((IAdvoluxNode)parent).GetChildItem(index, m_tree_kontext);
		return null;
	}

	@Override
	public int getChildCount(Object parent)
	{
		if (parent != null)
			return ((IAdvoluxNode)parent).GetChildCount(m_tree_kontext);
		return 0;
	}

	@Override
	public int getIndexOfChild(Object parent, Object child)
	{
		if (parent != null)
			return ((IAdvoluxNode)parent).IndexOf((IAdvoluxNode)child, m_tree_kontext);
		return 0;
	}

	@Override
	public Object getRoot()
	{
		return m_root;
	}

	/**
	 * A category with no children is shown as a leaf, because leaf status comes only from the
	 * child count.
	 */
	@Override
	public boolean isLeaf(Object parent)
	{
		if (parent != null)
			return ((IAdvoluxNode)parent).GetChildCount(m_tree_kontext)==0;
		return true;
	}

	/**
	 * Builds a search node from the info with ObjectInfoNode.GetSuchNode and searches with it
	 * instead of the info itself.
	 */
	public IAdvoluxNode GetParent(IObjectInfo leaf)
	{
		ObjectInfoNode such_node = ObjectInfoNode.GetSuchNode(leaf);
		return GetParent(such_node);
	}
	
	/**
	 * Searches depth-first under each visible top-level node and returns the first node whose
	 * IndexOf finds the leaf. A node lying directly under the root gives null, because the root
	 * itself is not checked.
	 */
	public IAdvoluxNode GetParent(IAdvoluxNode leaf)
	{
		List<IAdvoluxNode> node_list = m_root.GetNodeList();
		Iterator<IAdvoluxNode> node_it = node_list.iterator();
		while (node_it.hasNext())
		{
			IAdvoluxNode node = node_it.next();
			IAdvoluxNode parent = GetParent(node, leaf);
			if (parent != null)
				return parent;
		}
		return null;
	}
	
	/**
	 * Uses context 0 at every level, unlike the TreeModel methods, which use m_tree_kontext.
	 */
	private IAdvoluxNode GetParent(IAdvoluxNode node, IAdvoluxNode leaf)
	{
		if (node.IndexOf(leaf, 0) >=0)
			return node;
		else
		{ // sub durchsuchen
			for (int index =0; index < node.GetChildCount(0); index++)
			{
				IAdvoluxNode childnode = node.GetChildItem(index, 0);
				IAdvoluxNode parent = GetParent(childnode, leaf);
				if (parent != null)
					return parent;
			}
			return null;
		}
	}


	@Override
	public void addTreeModelListener(TreeModelListener listener)
	{
		m_tree_model_listener.add(listener);
	}

	@Override
	public void removeTreeModelListener(TreeModelListener listener)
	{
		m_tree_model_listener.remove(listener);
	}

	@Override
	public void valueForPathChanged(TreePath arg0, Object arg1)
	{

	}
	
	/**
	 * The event names only the root, so the JTree rebuilds all rows and drops the selection;
	 * m_no_message keeps that change from reaching the selection signal.
	 */
	public void FireTreeStructureChanged()
	{
		TreeModelEvent event = new TreeModelEvent(this,new Object[]{m_root});
		Iterator<TreeModelListener> listener_it = m_tree_model_listener.iterator();
		// waehrend der Benachrichtigung keine Selection-Signale
		m_no_message = true;
		while (listener_it.hasNext())
		{
			TreeModelListener listener =  listener_it.next();
			listener.treeStructureChanged(event);
		}
		m_no_message = false;
	}
	
	/**
	 * Needed after a category's visibility changes, because SetVisible does not mark the root's
	 * cached list stale.
	 */
	public void KategorieHasChanged()
	{
		m_root.SetTempListOutOfDate();
		FireTreeStructureChanged();
	}
	///////////////////////////////////////////// Ende TreeModell ///////////////////////////////////////////////////////////////////

	// nach einem Update der Info-objekte !!!!
	public void InhaltHasChanged()
	{
		IObjectInfo select = GetSelectedObject();
		FireTreeStructureChanged();
		SelectObject(select);
	}
	
	// Just for Test
	public void TestDoubleClicked()
	{
		System.out.println("doppel: "+GetSelectedItem());
	}
	
	public void TestSelecetionChagend()
	{
		System.out.println("selection: "+GetSelectedItem());
	}

	public void SetTextflag(int flag)
	{
		m_text_flag = flag;
	}

	public void ClearSelection()
	{
		m_tree.clearSelection();
		m_last_selected_node = null;
	}

	public void SetSelectedItem(IAdvoluxNode selectinfo)
	{
		m_no_message = true;
		if (selectinfo==null)
		{
			ClearSelection();
		}
		// Depth 4 finds nodes up to four levels below the root; anything deeper is treated as
		// missing and the selection is cleared.
		TreePath select_path = GetTreePath(selectinfo, 4);
		if (select_path != null)
		{
			m_tree.setSelectionPath(select_path);
			
			m_tree.scrollPathToVisible(select_path);
			// After scrolling to the row, the view is moved back to x = 0 with the same vertical
			// position, because the very wide cell could leave the tree scrolled sideways.
			Rectangle rect = m_tree.getVisibleRect();
			rect.x = 0;
			m_tree.scrollRectToVisible(rect);
		}
		else
		{
			// Node ist nicht enthalten
			ClearSelection();
		}
		m_last_selected_node = selectinfo;
		m_no_message = false;
	}

	public void SelectObject(IObjectInfo selectinfo)
	{
		if (selectinfo == null)
			ClearSelection();
		else
		{
			ObjectInfoNode infoNode = ObjectInfoNode.GetSuchNode(selectinfo);
			SetSelectedItem(infoNode);
		}
	}

	public boolean IsEmpty()
	{
		return m_root.GetNodeList().isEmpty(); 
	}
	
	/**
	 * ListTreeNodes collects the path leaf-first. For root, category K and node n it yields [n, K,
	 * root], which the reversal turns into the root-first order that TreePath needs.
	 */
	private TreePath GetTreePath(IAdvoluxNode selectinfo, int deep)
	{
		ArrayList<IAdvoluxNode> tree_node_list = new ArrayList<IAdvoluxNode>();
		ListTreeNodes(tree_node_list,deep,m_root,selectinfo);
		if (!tree_node_list.isEmpty())
		{
         Collections.reverse(tree_node_list);
         TreePath tree_path = new TreePath(tree_node_list.toArray());
		 return tree_path;
		}
		return null;
	}

	/**
	 * Each level reduces deep by one and stops at 0, so deep = 1 searches only the parent's direct
	 * children. On success each caller appends itself while the recursion unwinds.
	 */
	private boolean ListTreeNodes(ArrayList<IAdvoluxNode> node_list, int deep, IAdvoluxNode parent, IAdvoluxNode lastnode)
	{
		if (deep<1)
			return false;
		List<IAdvoluxNode> child_list = GetChildList(parent);
		if (child_list.contains(lastnode))
		{
			node_list.add(lastnode);
			node_list.add(parent);
			return true;
		}
		else
		{
			Iterator<IAdvoluxNode> child_it = child_list.iterator();
			while (child_it.hasNext())
			{
				IAdvoluxNode child = child_it.next();
				if (ListTreeNodes(node_list,deep-1,child,lastnode))
					{
						node_list.add(parent);
						return true;
					}
			}
			return false;
		}
	}
	
	/**
	 * Children are read through the tree context, so invisible categories under the root are not
	 * searched.
	 */
	private List<IAdvoluxNode> GetChildList(IAdvoluxNode parent)
	{
		List<IAdvoluxNode> child_list = new LinkedList<IAdvoluxNode>();
		int child_count = parent.GetChildCount(m_tree_kontext);
		for (int ii=0; ii< child_count; ii++)
		{
			child_list.add(parent.GetChildItem(ii, m_tree_kontext));
		}
		return child_list;
	}

	public void ClearNodes()
	{
		m_root.Clear();
		m_last_selected_node = null;
	}

	public void SetObjectList(final List<IObjectInfo> info_list)
	{
		 new PrefetchHelper().AddNodePrefetch(info_list,m_tree_kontext)
				.SetFinishCall(()-> SwingBasic.Run(() ->
		{
			SetInfoListSync(info_list);
			FireTreeStructureChanged();
		}))
		.RunPrefetch();
	}

	public void SetTreeKontext(int kontext)
	{
		m_tree_kontext = kontext;
	}

	public void SetIconFlag(int flag)
	{
		m_icon_flag = flag;
	}
	
	public int GetIconFlag()
	{
		return m_icon_flag;
	}

	/**
	 * getRowCount is read again on each pass, so rows added by expanding a row are visited too,
	 * and all levels end up expanded.
	 */
	public void ExpandAll()
	{
		  for (int i = 0; i < m_tree.getRowCount(); i++)
		  {
			  m_tree.expandRow(i);
		  }
	}

	public void CollapseAll()
	{
		// Works from the last row upward so that collapsing a row never shifts the indices of rows
		// not yet visited.
		for (int i = m_tree.getRowCount() - 1; i >= 0; i--)
			m_tree.collapseRow(i);
	}

	/**
	 * Stores the TreePath.toString form of each expanded row, separated by commas;
	 * SetExpansionState matches these strings by substring.
	 */
	public String GetExpansionState()
	{
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < m_tree.getRowCount(); i++) 
		{
			TreePath tp = m_tree.getPathForRow(i);
			if(m_tree.isExpanded(i))
			{
				sb.append(tp.toString());
				sb.append(",");
			}
		}
		return sb.toString();
	}

	public void SetExpansionState(String s)
	{
		// Expanding a row adds its children as later rows within the same loop, so nested expanded
		// paths are restored from the top down.
		for (int i = 0; i < m_tree.getRowCount(); i++)
		{
			TreePath tp = m_tree.getPathForRow(i);
			if(s.contains(tp.toString())) 
			{
				m_tree.expandRow(i);
			}
		}
	}

	@SuppressWarnings("unused")
	private boolean  IsDescendant(TreePath path1, TreePath path2)
	{
		  int count1 = path1.getPathCount();
		  int count2 = path2.getPathCount();
		  if(count1 <= count2)
			  return false;
		  while(count1 != count2) 
		  {
		    path1 = path1.getParentPath();
		    count1--;
		  }
		  return (path1.equals(path2));
	}

	public Component GetComponent()
	{
		return m_tree;
	}

	public void ConnectRightButtonClicked(Object receiver, String slot)
	{
		m_signal_right_button.Connect(receiver, slot);
	}

	/**
	 * Removes the receiver from all four signals at once, whichever of them it was connected to.
	 */
	public void Disconnect(Object receiver)
	{
		m_signal_leftclicked.Disconnect(receiver);
		m_signal_right_button.Disconnect(receiver);
		m_selection_changed_signal.Disconnect(receiver);
		m_double_clicked_signal.Disconnect(receiver);
	}

	public IAdvoluxNode GetObjectAt(Point pos)
	{
		TreePath path  =  	m_tree.getPathForLocation(pos.x, pos.y);
		if (path!=null)
		{
			Object selected = path.getLastPathComponent();
			// Returns the row object under the point, or null when no row is there.
			return (IAdvoluxNode)selected;
		}
		return null;
	}

	public void ConnectClicked(Object receiver, String string)
	{
		m_signal_leftclicked.Connect(receiver, string);
	}

	public void ScrollToObject(IAdvoluxNode selectinfo)
	{
		if (selectinfo==null)
			return;
		// Searches only three levels below the root, one fewer than SetSelectedItem, and changes
		// no selection.
		TreePath select_path = GetTreePath(selectinfo, 3);
		m_tree.scrollPathToVisible(select_path);
	}
	
	public void ScrollToObject(IObjectInfo  objectInfo)
	{
		if (objectInfo==null)
			return;
		ObjectInfoNode node = ObjectInfoNode.GetSuchNode(objectInfo);
		TreePath select_path = GetTreePath(node, 3);
		m_tree.scrollPathToVisible(select_path);
	}

}
