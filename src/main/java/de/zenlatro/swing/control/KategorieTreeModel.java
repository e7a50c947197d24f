/*
 * Adapts a two-level set of IAdvoluxNode items to Swing's TreeModel and wires itself into the
 * JTree passed to the constructor, installing its own renderer, selection listener and mouse
 * listener. A hidden root holds category items and plain nodes. Category rows are drawn as
 * uppercase headers and never stay selected, so the selection, double-click and right-click
 * signals concern only plain nodes. The Add methods fire no events, so callers must then call
 * KategorieHasChanged or InhaltHasChanged, since the tree learns of changes only through
 * FireTreeStructureChanged. The m_no_message flag mutes the selection signal while the model
 * itself changes the structure or the selection.
 */
package de.zenlatro.swing.control;

import de.zenlatro.swing.helper.SwingColorHelper;
import de.zenlatro.swing.helper.SwingFontHelper;
import de.zenlatro.swing.helper.SwingSizeHelper;
import de.zenlatro.swing.util.PixmapCache;
import de.zenlatro.swing.util.signal.Signal;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import persistent.IObjectInfo;
import persistent.ObjectInfoNode;
import persistent.hilfsklassen.IAdvoluxNode;

public class KategorieTreeModel implements TreeModel
{
	private static void TestLAF()
	{
	}
	
	static boolean IsKategorie(Object node)
	{
		if (node instanceof IAdvoluxNode)
		{
			IAdvoluxNode adovlux_node = (IAdvoluxNode)node;
			// A node counts as a category if it is an ZenlatroKategorieItem, or if its text for
			// flag -1235 is "JA". Renderer, selection listener and GetSelectedItem all rely on
			// this one test.
			return ((node instanceof ZenlatroKategorieItem) || "JA".equals(adovlux_node.GetItemText(-1235, 0)));
		}
		return false;		
	}

	/**
	 * Category node that keeps its children in insertion order. The Add methods skip any node
	 * already in the list (by equals), so adding the same node twice keeps one entry.
	 * GetChildCount and GetChildItem ignore their context argument.
	 */
	public static class ZenlatroKategorieItem implements IAdvoluxNode 
	{
		String m_text = "";
		@Deprecated
		Icon         m_close_icon = null;
		@Deprecated
		Icon         m_open_icon = null;
		@Deprecated
		Icon         m_leer_icon = null;
		boolean      m_visible   = true;
		List<IAdvoluxNode> m_item_list = new LinkedList<IAdvoluxNode>();
		/**
		 * Context handed to IObjectInfo.GetNode when AddInfoList turns infos into tree nodes.
		 */
		private int m_kontext = 0;
		
		public ZenlatroKategorieItem(String kategorie, int kontext)
		{
			m_text       = kategorie;
			m_close_icon = PixmapCache.GetIconFromPath("/de/zenlatro/richclient/images/pfeil_close.png");
			m_open_icon  = PixmapCache.GetIconFromPath("/de/zenlatro/richclient/images/pfeil_open.png");
			m_leer_icon  = PixmapCache.GetIcon("leer16.png");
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

		@Override
		public int GetChildCount(int kontext_flag) 
		{
			return GetNodeList().size();
		}

		@Override
		public IAdvoluxNode GetChildItem(int index, int kontext) 
		{
			if (index >= 0 && index < GetNodeList().size())
			{
				return GetNodeList().get(index);
			}
			return null;
		}

		/**
		 * An empty category gets m_leer_icon whatever the context. Otherwise context -23 yields
		 * the closed icon and any other value the open icon; for example, a category with two
		 * children asked with -21 returns m_open_icon.
		 */
		@Override
		public Icon GetItemIcon(int flag, int kontext) 
		{
			if (GetNodeList().isEmpty())
			{
				return m_leer_icon;
			}			
			if (kontext == -23)
			{
				return m_close_icon;
			}
			return m_open_icon;
		}

		@Override
		public String GetItemText(int textflag, int kontext) 
		{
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
			// Returns the item itself, so GetSelectedObject finds no IObjectInfo in a category.
			return this;
		}
		
		public void AddZenlatroNode(IAdvoluxNode node)
		{
			if (!m_item_list.contains(node))
			{
				m_item_list.add(node);
			}
		}
		
		public void Clear()
		{
			m_item_list.clear();
		}

		/**
		 * Each info is mapped through GetNode with this item's m_kontext before the duplicate
		 * check, so two infos that map to equal nodes add one entry.
		 */
		public void AddInfoList(Collection<IObjectInfo> node_list)
		{
			Iterator<IObjectInfo> node_it = node_list.iterator();
			while(node_it.hasNext())
			{
				IObjectInfo node = node_it.next();
				ObjectInfoNode nodeinfo = node.GetNode(m_kontext);
				if (!m_item_list.contains(nodeinfo))
				{
					m_item_list.add(nodeinfo);
				}
			}
		}

		public void AddNodeList(Collection<IAdvoluxNode> node_list)
		{
			Iterator<IAdvoluxNode> node_it = node_list.iterator();
			while(node_it.hasNext())
			{
				IAdvoluxNode node = node_it.next();
				if (!m_item_list.contains(node))
				{
					m_item_list.add(node);
				}
			}
		}
	}

	/**
	 * Hidden tree root. It keeps the full child list in m_item_list but gives the tree a filtered
	 * copy, m_temp_list, which leaves out categories whose IsVisible is false and keeps every
	 * plain node. Each mutating method marks the copy stale, and the next GetNodeList call
	 * rebuilds it.
	 */
	public class ZenlatroRootItem extends ZenlatroKategorieItem
	{
		List<IAdvoluxNode> m_temp_list = new LinkedList<IAdvoluxNode>();
		/**
		 * Starts false while both lists are empty and therefore agree; any Add or Clear sets it.
		 */
		boolean            m_temp_list_out_of_date = false;
		
		public ZenlatroRootItem(String kategorie) 
		{
			// Reads the enclosing model's m_tree_kontext as it stands when the root is built.
			super(kategorie, m_tree_kontext);
		}
		
		/**
		 * Example: the items [K1 visible, N, K2 hidden] rebuild to [K1, N]. GetChildCount,
		 * GetChildItem and IndexOf all go through this list, so their indices refer to the
		 * filtered order.
		 */
		@Override
		public List<IAdvoluxNode> GetNodeList() 
		{
			if (m_temp_list_out_of_date)
			{
				m_temp_list.clear();
				m_temp_list.addAll(m_item_list);
				Iterator<IAdvoluxNode> node_it = m_temp_list.iterator();
				while (node_it.hasNext())
				{
					IAdvoluxNode node = node_it.next();
					if (node instanceof ZenlatroKategorieItem)
					{
						ZenlatroKategorieItem kategorie_item = (ZenlatroKategorieItem)node;
						if (!kategorie_item.IsVisible())
						{
							node_it.remove();
						}
					}
				}	
				m_temp_list_out_of_date = false;
			}
			return m_temp_list;
		}
		
		public void AddZenlatroNode(IAdvoluxNode node)
		{
			super.AddZenlatroNode(node);
			m_temp_list_out_of_date = true;
		}

		/**
		 * SetVisible on a category does not set this flag. After changing visibility, call this
		 * method (KategorieHasChanged does) or the stale filtered list keeps being served.
		 */
		public void SetTempListOutOfDate() 
		{
			m_temp_list_out_of_date = true;
		}
		
		public void Clear()
		{
			super.Clear();
			m_temp_list_out_of_date = true;
		}

		public void AddInfoList(Collection<IObjectInfo> node_list)
		{
			super.AddInfoList(node_list);
			m_temp_list_out_of_date = true;
		}

		public void AddNodeList(Collection<IAdvoluxNode> node_list)
		{
			super.AddNodeList(node_list);
			m_temp_list_out_of_date = true;
		}
	}
	
	/**
	 * One pair of labels is reconfigured and returned for every cell, so each call must set every
	 * property it relies on.
	 */
	public class ZenlatroTreeCellRenderer implements TreeCellRenderer
	{
		JLabel      m_node_label      = new JLabel();
		JLabel      m_kategorie_label = new JLabel();
		Font        m_kategorie_font  = SwingFontHelper.GetLabelFont();
		Font        m_node_unselected_font  = SwingFontHelper.GetLabelFont();
		Font        m_node_selected_font  = SwingFontHelper.GetLabelFont();
		Color       m_kategorie_color = new Color(50, 50, 50);
		Color       m_node_unselected_color = new Color(20, 30, 40);
		Color       m_node_selected_color = new Color(20, 30, 40);
		private final boolean m_node_icon = false;
		
		public ZenlatroTreeCellRenderer()
		{
			m_kategorie_label.setBorder(new EmptyBorder(SwingSizeHelper.PI_3, SwingSizeHelper.PI_2, SwingSizeHelper.PI_3, SwingSizeHelper.PI_2));
			m_kategorie_label.setFont(m_kategorie_font);
			m_kategorie_label.setForeground(m_kategorie_color);
			m_kategorie_label.setOpaque(false);
		}			

		@Override
		public Component getTreeCellRendererComponent(JTree tree, Object node, boolean selected, boolean open, boolean leaf, int row, boolean hasfocus)
		{
			m_kategorie_label.setOpaque(false);
			if (node instanceof IAdvoluxNode)
			{
				IAdvoluxNode zenlatro_node = (IAdvoluxNode)node;
				Component comp = null;
				if (IsKategorie(zenlatro_node))
				{
					comp = GetKategorieRenderer(zenlatro_node, selected, open, leaf);
				}
				else
				{
					comp = GetNodeRenderer(zenlatro_node, selected, open, leaf);
				}
				return comp;
			}
			return null;
		}		
		
		private Component GetNodeRenderer(IAdvoluxNode zenlatro_node, boolean selected, boolean open, boolean leaf)
		{
			// The context is -23 when the row is collapsed and -21 when it is expanded, and it
			// goes to the node's text lookup.
			int kontext_flag = -23;
			if (open)
			{
				kontext_flag = -21;
			}
			if (selected)
			{
				m_node_label.setFont(m_node_selected_font);
				m_node_label.setForeground(m_node_selected_color);
			}
			else
			{
				m_node_label.setFont(m_node_unselected_font);
				m_node_label.setForeground(m_node_unselected_color);
			}
			// The trailing spaces make the label wider than its text, so the selected background
			// reaches past the words.
			String text = zenlatro_node.GetItemText(m_text_flag, kontext_flag) + "               "; 
			zenlatro_node.GetItemText(-1235, 0);
			m_node_label.setText(text);
			m_node_label.setIcon(null);
			m_node_label.setIconTextGap(0);
			// The label is opaque only when selected, so unselected rows paint no background of
			// their own.
			m_node_label.setOpaque(selected);
			m_node_label.setBackground(selected?SwingColorHelper.TABLE_SELECTION_COLOR:Color.white);
			return m_node_label;
		}

		private Component GetKategorieRenderer(IAdvoluxNode zenlatro_node, boolean selected, boolean open, boolean leaf)
		{			
			// Categories always get context 0, uppercase text and no icon.
			m_kategorie_label.setText(zenlatro_node.GetItemText(m_text_flag, 0).toUpperCase());
			m_kategorie_label.setIcon(null);
			m_kategorie_label.setOpaque(selected);
			m_kategorie_label.setBackground(selected?SwingColorHelper.TABLEHEADER_REGULAR_COLOR:Color.white);
			return m_kategorie_label;
		}
	}	
	
	
	ZenlatroRootItem               m_root = new ZenlatroRootItem("Root");
	int                           m_tree_kontext = 0;
	JTree                         m_tree = null;
	Set<TreeModelListener>        m_tree_model_listener = new HashSet<TreeModelListener>();
	Signal                        m_selection_changed_signal = new Signal();
	Signal                        m_double_clicked_signal = new Signal();
	Signal                        m_right_clicked_signal = new Signal();
	/**
	 * Text flag passed as the first argument of GetItemText by the renderer, set through
	 * SetTextflag.
	 */
	public int                    m_text_flag;
	public int                    m_icon_flag;
	/**
	 * True while the model changes the structure or the selection itself; the selection listener
	 * then emits nothing.
	 */
	protected boolean m_no_message;

	public KategorieTreeModel(JTree tree)
	{
		// Hiding the root and showing root handles makes the first-level categories and nodes the
		// top rows, each with its own expand handle.
		tree.setRootVisible(false);
		tree.setModel(this);
		tree.setCellRenderer(new ZenlatroTreeCellRenderer());
		m_tree = tree;
		m_tree.setRowHeight(SwingSizeHelper.GetScaleInt(28));
		m_tree.setShowsRootHandles(true);
		InitListener();
	}	
	
	private void InitListener()
	{
		m_tree.getSelectionModel().addTreeSelectionListener(new TreeSelectionListener() 
		{
			@Override
			public void valueChanged(TreeSelectionEvent event) 
			{
				if (!m_no_message)
				{
					TreePath path = event.getNewLeadSelectionPath();
					// Choosing a category clears the selection instead. clearSelection fires this
					// listener again with a null lead path, which takes the else branch, so the
					// signal is still emitted with nothing selected.
					if (path != null && IsKategorie(path.getLastPathComponent()))
					{
						m_tree.clearSelection();
					}
					else
					{
						m_selection_changed_signal.Emit();
					}
				}
			}
		});
		m_tree.addMouseListener(new MouseAdapter() 
		{
			@Override			
			public void mouseClicked(MouseEvent event) 
			{
				// A right click first moves the selection to the row under the pointer. The signal
				// fires only if that row is a plain node, because GetSelectedItem returns null for
				// categories and for an empty selection.
				if (SwingUtilities.isRightMouseButton(event))
				{
					Point mpos = event.getPoint();
					int row = m_tree.getRowForLocation(mpos.x, mpos.y);
					m_tree.setSelectionRow(row);
					Object selection = GetSelectedItem();
					if (selection != null)
					{
						m_right_clicked_signal.Emit();
					}
				}
				else if (event.getClickCount() > 1)
				{
					Object selection = GetSelectedItem();
					if (selection != null)
					{
						m_double_clicked_signal.Emit();
					}
				}				
			}
		});

	}
	
	/**
	 * Returns the selected plain node's content only when it is an IObjectInfo, and null
	 * otherwise.
	 */
	public IObjectInfo GetSelectedObject()
	{
		IAdvoluxNode node = GetSelectedItem();
		if (node == null)
		{
			return null;
		}
		
		Object content = node.GetContent();
		
		if (content instanceof IObjectInfo)
		{
			return (IObjectInfo)content;
		}
		
		return null;
	}
	
	public IAdvoluxNode GetSelectedItem() 
	{
		TreePath path = m_tree.getSelectionModel().getSelectionPath();
		if (path != null)
		{
			Object selected = path.getLastPathComponent();
			if (selected instanceof IAdvoluxNode && !IsKategorie(selected))
			{
				return (IAdvoluxNode)selected;
			}
		}		
	return null;
	}
	
	public void ConnectSelectionChanged(Object receiver, String slot) 
	{
		m_selection_changed_signal.Connect(receiver, slot);
	}

	public void ConnectDoubleClicked(Object receiver, String slot) 
	{
		m_double_clicked_signal.Connect(receiver, slot);
	}

	public void ConnectRightClicked(Object receiver, String slot) 
	{
		m_right_clicked_signal.Connect(receiver, slot);
	}

	/**
	 * The new category joins the root but appears only after KategorieHasChanged or
	 * InhaltHasChanged fires a structure change.
	 */
	public ZenlatroKategorieItem AddKategorie(String text)
	{
		ZenlatroKategorieItem item = new ZenlatroKategorieItem(text, m_tree_kontext);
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

	public void AddInfoList(List<IObjectInfo> node_list) 
	{
		m_root.AddInfoList(node_list);
	}
	
	/**
	 * Every TreeModel callback casts to IAdvoluxNode and passes m_tree_kontext as context, so the
	 * tree must hold only such nodes.
	 */
	@Override
	public Object getChild(Object parent, int index) 
	{
		if (parent != null)
		{
			return ((IAdvoluxNode)parent).GetChildItem(index, m_tree_kontext);
		}
		return null;
	}

	@Override
	public int getChildCount(Object parent) 
	{
		if (parent != null)
		{
			return ((IAdvoluxNode)parent).GetChildCount(m_tree_kontext);
		}
		return 0;
	}

	/**
	 * Returns 0, not -1, for a null parent.
	 */
	@Override
	public int getIndexOfChild(Object parent, Object child) 
	{
		if (parent != null)
		{
			return ((IAdvoluxNode)parent).IndexOf((IAdvoluxNode)child, m_tree_kontext);
		}
		return 0;
	}

	@Override
	public Object getRoot() 
	{
		return m_root;
	}

	/**
	 * A category with no children counts as a leaf.
	 */
	@Override
	public boolean isLeaf(Object node) 
	{
		if (node != null)
		{
			return ((IAdvoluxNode)node).GetChildCount(m_tree_kontext) == 0;
		}
		return true;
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
	public void valueForPathChanged(TreePath path, Object newValue) 
	{
	}
	
	/**
	 * The event path holds only the root, so listeners reload the whole tree. m_no_message is
	 * raised meanwhile so that selection events caused by the reload are not passed on. Because
	 * the listeners sit in a HashSet, registration order is not kept and a listener added twice is
	 * stored once.
	 */
	public void FireTreeStructureChanged()
	{
		TreeModelEvent event = new TreeModelEvent(this, new Object[] {m_root});
		Iterator<TreeModelListener> listener_it = m_tree_model_listener.iterator();
		m_no_message = true;
		while(listener_it.hasNext())
		{
			TreeModelListener listener = listener_it.next();
			listener.treeStructureChanged(event);
		}
		m_no_message = false;
	}

	/**
	 * Use this after adding, removing or hiding categories: it refreshes the root's filtered list,
	 * then reloads the tree. InhaltHasChanged skips the refresh and suits changes that leave the
	 * root's own list as it is.
	 */
	public void KategorieHasChanged()
	{
		m_root.SetTempListOutOfDate();
		FireTreeStructureChanged();
		
	}
	
	public void InhaltHasChanged()
	{
		FireTreeStructureChanged();
	}

	public void TestDoubleClicked()
	{
		System.out.println("doppel: " + GetSelectedItem());
	}
	
	public void TestSelecetionChagend()
	{
		System.out.println("selection: " + GetSelectedItem());
	}

	
	public void SetTextflag(int flag)
	{
		m_text_flag = flag;
	}

	public void ClearSelection() 
	{
		m_tree.clearSelection();
	}

	public void SetSelectedItem(IObjectInfo objectInfo) 
	{
		ObjectInfoNode such_node = ObjectInfoNode.GetSuchNode(objectInfo);
		SetSelectedItem(such_node);
	}
	
	/**
	 * Programmatic selection never emits the selection signal, because m_no_message is held for
	 * the whole call. After the path is selected and scrolled into view, the visible rectangle is
	 * moved back to x 0, which undoes horizontal scrolling from scrollPathToVisible.
	 */
	public void SetSelectedItem(IAdvoluxNode selectinfo) 
	{
		m_no_message = true;
		if (selectinfo == null)
		{
			ClearSelection();
		}
		// Searches at most four levels below the root; if the node is not found, the selection is
		// cleared.
		TreePath select_path = GetTreePath(selectinfo, 4);
		if (select_path != null)
		{
			m_tree.setSelectionPath(select_path);
			m_tree.scrollPathToVisible(select_path);
			Rectangle rect = m_tree.getVisibleRect();
			rect.x = 0;
			m_tree.scrollRectToVisible(rect);
		}
		else
		{
			ClearSelection();
		}
		m_no_message = false;
	}

	/**
	 * Example: for a root holding category K, which holds node N, ListTreeNodes collects [N, K,
	 * root], and the reversed list [root, K, N] becomes the path.
	 */
	private TreePath GetTreePath(IAdvoluxNode selectinfo, int deep)
	{
		ArrayList<IAdvoluxNode> tree_node_list = new ArrayList<IAdvoluxNode>();
		ListTreeNodes(tree_node_list, deep, m_root, selectinfo);
		if (!tree_node_list.isEmpty())
		{
			Collections.reverse(tree_node_list);
			TreePath tree_path = new TreePath(tree_node_list.toArray());
			return tree_path;
		}
		return null;
	}

	/**
	 * Depth-first search that appends the target and then each ancestor on the way back up, so the
	 * list runs from target to root. deep counts the parent levels still allowed; with deep 1 only
	 * the direct children of parent are checked. The first match in child order wins.
	 */
	private boolean ListTreeNodes(ArrayList<IAdvoluxNode> node_list, int deep, IAdvoluxNode parent, IAdvoluxNode lastnode)
	{
		if (deep < 1)
		{
			return false;
		}

		List<IAdvoluxNode> child_list = GetChildList(parent);
		if (child_list.contains(lastnode))
		{
			node_list.add(lastnode);
			node_list.add(parent);
			return true;
		}
		
		Iterator<IAdvoluxNode> child_it = child_list.iterator();
		while(child_it.hasNext())
		{
			IAdvoluxNode child = child_it.next();
			if (ListTreeNodes(node_list, deep-1, child, lastnode))
			{
				node_list.add(parent);
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Goes through GetChildCount and GetChildItem, so for the root it sees the filtered list
	 * without hidden categories.
	 */
	private List<IAdvoluxNode> GetChildList(IAdvoluxNode parent)
	{
		List<IAdvoluxNode> child_list = new LinkedList<IAdvoluxNode>();
		int child_count = parent.GetChildCount(m_tree_kontext);
		for (int i=0; i < child_count; i++)
		{
			child_list.add(parent.GetChildItem(i, m_tree_kontext));
		}
		return child_list;
	}
	
	/**
	 * Empties the root only; the tree shows the change once a structure change is fired.
	 */
	public void Clear()
	{
		m_root.Clear();
	}

	public JTree GetComponent() 
	{
		return m_tree;
	}



}
