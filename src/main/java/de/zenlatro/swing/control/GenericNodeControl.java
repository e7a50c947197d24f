/*
 * Shows objects of type T in a JTree by serving as the tree's own TreeModel, with a hidden root
 * holding title nodes and wrapped content nodes. Optional callbacks supply each node's text, icon,
 * tooltip, automatic children and selectability, and a set of checked contents drives the check
 * boxes that the renderer draws and that mouse presses or the space key toggle. The tree's
 * selection is mirrored in m_selected_node and reported through a signal only when it differs from
 * the last reported node, while m_no_message mutes reports during reloads. Adding or removing
 * nodes fires no model event, so callers follow changes with FireTreeStructureChanged or
 * InhaltHasChanged.
 */
package de.zenlatro.swing.control;

import de.zenlatro.config.local.LogHelper;
import de.zenlatro.core.helper.ClassHelper;
import de.zenlatro.core.helper.StringHelper;
import de.zenlatro.richclient.XZenlatroFlatButtonUI;
import de.zenlatro.richclient.XZenlatroFlatCheckBoxUI;
import de.zenlatro.swing.border.TreeRenderBorder;
import de.zenlatro.swing.helper.SwingFontHelper;
import de.zenlatro.swing.helper.SwingSizeHelper;
import de.zenlatro.swing.renderer.RenderHelper;
import de.zenlatro.swing.util.signal.Signal;
import de.zenlatro.swing.util.signal.Signal1;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiFunction;
import java.util.function.Function;

import javax.swing.Icon;
import javax.swing.JCheckBox;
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

public class GenericNodeControl<T> implements TreeModel
{
  /**
   * Uses requestFocusInWindow, unlike RequestFocus below, which calls requestFocus on the tree.
   */
  public void SetFocus()
  {
    if (m_tree != null)
    {
      m_tree.requestFocusInWindow();
    }
  }
  
  /**
   * Per-render snapshot handed to the value and icon callbacks and to registered renderer
   * factories; the renderer fills it from the JTree's selected and expanded flags and from the
   * check set.
   */
  public static class ItemState
  {
    public ItemState(boolean selected,
		     boolean expanded,
		     boolean checked)
    {
      m_selected = selected;
      m_expanded = expanded;
      m_checked = checked;
    }
    public boolean m_selected = false;
    public boolean m_expanded = false;
    public boolean m_checked;
  }
  /**
   * Shared by GenericNode.toString; its fields are public and writable, so changing them alters
   * every later toString result.
   */
  public static final ItemState DEFAULT_STATE = new ItemState(false,
							      false,
							      false);
  /**
   * Side of the check box, scaled for the display; IsInCheckBounds uses it to size the clickable
   * area.
   */
  private int CHECK_DIAMETER
  = SwingSizeHelper.GetScaleInt(XZenlatroFlatCheckBoxUI.GetBoxDiameter());
  /**
   * Chooses which nodes draw a check box; IsCheckItem applies it together with the registered type
   * sets.
   */
  enum CheckType { NoCheck, LeafCheck, AllCheck }
  
  /**
   * While a callback is null, GenericNode returns null text or icon, no children are generated,
   * selectability falls back to the title rule, and no tooltip is set.
   */
  BiFunction<T,ItemState,String> m_value_call = null;
  BiFunction<T,ItemState,Icon> m_icon_call = null;
  Function<T,List<T>> m_auto_child_call = null;
  Function<T,Boolean> m_not_selectable_call = null;
  Function<T,String> m_tooltip_call = null;
  CheckType m_check_type = CheckType.NoCheck;
  /**
   * Keyed by the exact runtime class of a node's content and consulted before the check and text
   * renderers.
   */
  Map<Class,BiFunction<IGenericNode,ItemState,JComponent>> m_renderer_registry
  = new HashMap<Class,BiFunction<IGenericNode,ItemState,JComponent>>();
  Set<Class> m_no_check_types = new HashSet<Class>();
  Set<Class> m_check_types = new HashSet<Class>();
  private boolean m_allow_custom_node_colors = true;
	
  /**
   * Takes effect only for nodes created afterwards; every setter returns this so calls can be
   * chained.
   */
  public GenericNodeControl<T> SetAutoChildCall(Function<T,List<T>> call)
  {
    m_auto_child_call = call;
    return this;
  }

  public GenericNodeControl<T> SetIconCall(BiFunction<T,ItemState,Icon> icon_call)
  {
    m_icon_call = icon_call;
    return this;
  }
  
  public GenericNodeControl<T> SetValueCall(BiFunction<T,ItemState,String> call)
  {
    m_value_call = call;
    return this;
  }

  public GenericNodeControl<T> SetTooltipCall(Function<T,String> call)
  {
    m_tooltip_call = call;
    return this;
  }
  
  /**
   * When set, this callback replaces the title rule in IsNotSelectable completely.
   */
  public GenericNodeControl<T> SetNotSelectableCall(Function<T,Boolean> call)
  {
    m_not_selectable_call  = call;
    return this;
  }


  public void RequestFocus()
  {
    GetComponent().requestFocus();
  }

  public void Repaint()
  {
    m_tree.repaint();
  }
  
  /**
   * Category row with a fixed title and optional icon; the ItemState is ignored, and GetContent
   * returns the title, so content searches such as GetNode also compare against titles.
   */
  public class TitelNode implements IGenericNode
  {
    private String m_titel = "";
    private Icon m_icon = null;
    private List<IGenericNode> m_child_list = new LinkedList<IGenericNode>();

    public TitelNode(String titel)
    {
      m_titel = titel;
    }

    public TitelNode(String titel,
		     Icon icon)
    {
      m_titel = titel;
      m_icon = icon;
    }

    @Override
    public String toString()
    {
      return GetDisplayValue(new ItemState(false,false,false));
    }

    @Override
    public int GetChildCount()
    {
      return m_child_list.size();
    }

    @Override
    public IGenericNode GetChildItem(int index)
    {
      return m_child_list.get(index);
    }

    @Override
    public Icon GetDisplayIcon(ItemState state)
    {
      return m_icon;
    }

    @Override
    public String GetDisplayValue(ItemState state)
    {
      return m_titel;
    }

    @Override
    public int IndexOf(IGenericNode child)
    {
      return m_child_list.indexOf(child);
    }

    @Override
    public String GetContent()
    {
      return m_titel;
    }

    @Override
    public IGenericNode AddNode(IGenericNode node)
    {
      m_child_list.add(node);
      return this;
    }

    @Override
    public IGenericNode AddNodes(Collection<? extends IGenericNode> nodes)
    {
      m_child_list.addAll(nodes);
      return this;
    }

    @Override
    public IGenericNode ClearNode()
    {
      m_child_list.clear();
      return this;
    }

    /**
     * Same lookup as IndexOf but for any Object, as getIndexOfChild needs; gives -1 when the child
     * is absent.
     */
    @Override
    public int GetIndexAt(Object child)
    {
      return m_child_list.indexOf(child);
    }

    @Override
    public List<IGenericNode> GetChildList()
    {
      return m_child_list;
    }
  }

  /**
   * Wraps one T; text and icon come from the control's callbacks, and colors come from the content
   * if it provides them.
   */
  public class GenericNode implements IGenericNode,IColorProvider
  {
    private T m_content;

    private List<IGenericNode> m_child_list = new LinkedList<IGenericNode>();

    public GenericNode(T content)
    {
      m_content = content;
    }

    @Override
    public int GetChildCount()
    {
      return m_child_list.size();
    }

    @Override
    public IGenericNode GetChildItem(int index)
    {
      return m_child_list.get(index);
    }

    @Override
    public Icon GetDisplayIcon(ItemState state)
    {
      if (m_icon_call != null)
      {
	return m_icon_call.apply(m_content, state);
      }
      return null;
    }

    /**
     * Equality and hash follow the content, so two nodes with equal content count as the same node
     * in indexOf and contains searches, in GetParent and in the selection-change comparison.
     */
    @Override
    public boolean equals(Object o)
    {
      if (this == o) return true;
      if (o == null || getClass() != o.getClass()) return false;

      GenericNode that = (GenericNode)o;

      return (m_content != null) ? m_content.equals(that.m_content) : that.m_content == null;
    }

    @Override
    public int hashCode()
    {
      return (m_content != null) ? m_content.hashCode() : 0;
    }

    @Override
    public String GetDisplayValue(ItemState state)
    {
      if (m_value_call != null)
      {
	return m_value_call.apply(m_content,state);
      }
      return null;
    }

    @Override
    public int IndexOf(IGenericNode child)
    {
      return m_child_list.indexOf(child);
    }

    @Override
    public T GetContent()
    {
      return m_content;
    }


    /**
     * Equality follows the content, so afterwards this node equals any node holding new_object.
     */
    public void SetContent(T content)
    {
      m_content = content;
    }

    @Override
    public GenericNode AddNode(IGenericNode node)
    {
      m_child_list.add(node);
      return this;
    }


    @Override
    public GenericNode AddNodes(Collection<? extends IGenericNode> nodes)
    {
      m_child_list.addAll(nodes);
      return this;
    }

    @Override
    public GenericNode ClearNode()
    {
      m_child_list.clear();
      return this;
    }

    @Override
    public int GetIndexAt(Object child)
    {
      return m_child_list.indexOf(child);
    }

    @Override
    public List<? extends IGenericNode> GetChildList()
    {
      return m_child_list;
    }

    @Override
    public String toString()
    {
      return GetDisplayValue(DEFAULT_STATE);
    }

    @Override
    public Color GetForeground()
    {
      // Yields null when the content does not implement IColorProvider.
      if (GetContent() instanceof IColorProvider)
      {
	return ((IColorProvider)GetContent()).GetForeground();
      }
      return null;
    }          

    @Override
    public Color GetBackground()
    {
      if (GetContent() instanceof IColorProvider)
      {
	return ((IColorProvider)GetContent()).GetBackground();
      }
      return null;
    }          
    
  }

  /**
   * Title rows cannot be selected unless SetTitelSelectable(true) is called and no not-selectable
   * callback is set.
   */
  private boolean m_titel_selectable = false;

  public boolean IsKategorie(Object node)
  {
    return ClassHelper.IsInstanceOf(node,TitelNode.class);
  }

  /**
   * With a callback, every node's content is passed to it, title nodes included, whose content is
   * their title string.
   */
  public boolean IsNotSelectable(Object node)
  {
    if (m_not_selectable_call != null)
    {
      IGenericNode generic_node = (IGenericNode)node;
      return m_not_selectable_call.apply((T)generic_node.GetContent());
    }

    return !m_titel_selectable && ClassHelper.IsInstanceOf(node,TitelNode.class);
  }



  /**
   * Reuses one label and one check box for every row and reconfigures them on each call, choosing
   * a registered factory first, then the check box, then the label.
   */
  public class GenericTreeCellRenderer implements TreeCellRenderer
  {
    JXLabel m_text_renderer = new JXLabel();
    JCheckBox m_check_renderer = new JCheckBox();

    Color m_kategorie_color = Color.black;
    Color m_node_unselected_color = Color.black;

    Color m_node_selected_color = Color.black;

    public GenericTreeCellRenderer()
    {
      InitRenderer();
    }

    public void InitRenderer()
    {
      m_text_renderer.setPreferredSize(new Dimension(10000,24));
      m_text_renderer.setFont(SwingFontHelper.GetLabelFont());
      m_text_renderer.setBorder(new TreeRenderBorder());
      m_text_renderer.setOpaque(true);

      m_check_renderer.setPreferredSize(new Dimension(10000,24));
      m_check_renderer.setFont(SwingFontHelper.GetLabelFont());
      m_check_renderer.setBorder(new TreeRenderBorder());
      m_check_renderer.setOpaque(true);
      // Client properties read by the project's look-and-feel UI classes for this check box.
      m_check_renderer.putClientProperty("UI_BACKGROUND_COLOR",Color.white);
      m_check_renderer.putClientProperty("UI_TABLE_CHECKBOX",Boolean.TRUE);
      
      XZenlatroFlatButtonUI.SetAllwaysShow(m_check_renderer);
    }

    /**
     * Builds the row renderer, applies base colors for the current mode, overlays node colors when
     * allowed, and sets a tooltip for content nodes; values that are not IGenericNode get null.
     */
    @Override
    public Component getTreeCellRendererComponent(JTree tree, Object node, boolean selected, boolean open, boolean leaf, int row, boolean hasfocus)
    {
      if (node instanceof IGenericNode)
      {
	IGenericNode zenlatro_node = (IGenericNode)node;
	JComponent renderer = GetRenderer(zenlatro_node,new ItemState(selected,open,IsChecked(zenlatro_node)));
	// Alternate mode passes the row index so the background can depend on the row; plain mode also
	// removes the label's border.
	if (IsAlternate())
	{
	  RenderHelper.EnsureFontForeground(renderer,true);
	  RenderHelper.EnsureRenderBackground(renderer,row,selected,true);
	}
	else
	{
	  EnsureNoBorder();
	  RenderHelper.EnsureFontForeground(renderer,true);
	  RenderHelper.EnsureRenderBackground(renderer,selected,true);
	}
	
	if (m_allow_custom_node_colors)
	{
	  if (zenlatro_node instanceof IColorProvider color_provider)
	  {
	    RenderHelper.EnsureFontForeground(renderer,color_provider.GetForeground());
	    // Custom backgrounds apply only to unselected rows, so the selection highlight stays
	    // visible.
	    if (!selected)
	    {
	      RenderHelper.EnsureRenderBackground(renderer,selected,true,color_provider.GetBackground());
	    }
          }
	}

	if ((m_tooltip_call != null) && (ClassHelper.IsInstanceOf(zenlatro_node,GenericNode.class)))
	{
	  T content = ((GenericNode)zenlatro_node).GetContent();
	
	  renderer.setToolTipText(m_tooltip_call.apply(content));
	}  
	
	return renderer;
      }
      return null;
    }

    /**
     * A class registered with a null factory falls through to the default renderers, because
     * containsKey is true but the factory is null.
     */
    private JComponent GetRenderer(IGenericNode zenlatro_node,ItemState state)
    {
      if (m_renderer_registry.containsKey(zenlatro_node.GetContent().getClass()))
      {
	BiFunction<IGenericNode, ItemState, JComponent> renderer_factory
	= m_renderer_registry.get(zenlatro_node.GetContent().getClass());
	if (renderer_factory != null)
	{
	  return renderer_factory.apply(zenlatro_node,state);
	}
      }

      if (IsCheckItem(zenlatro_node))
      {
	return GetCheckRenderer(zenlatro_node,state);
      }
      return GetTextRenderer(zenlatro_node,state);
    }
    
    /**
     * Shows text only; the check mark comes from the check set rather than from the state
     * argument.
     */
    private JComponent GetCheckRenderer(IGenericNode zenlatro_node,ItemState state)
    {
      m_check_renderer.setText(zenlatro_node.GetDisplayValue(state));
      m_check_renderer.setSelected(IsChecked(zenlatro_node));
      return m_check_renderer;
    }
    
    private JComponent GetTextRenderer(IGenericNode zenlatro_node,ItemState state)
    {
      m_text_renderer.setText(zenlatro_node.GetDisplayValue(state));
      m_text_renderer.setIcon(zenlatro_node.GetDisplayIcon(state));
      // The gap is read on every render, so SetIconTextGap takes effect at the next repaint.
      m_text_renderer.setIconTextGap(m_text_gap);
      return m_text_renderer;
    }

    private void EnsureNoBorder()
    {
      if (m_text_renderer.getBorder() != null)
      {
	m_text_renderer.setBorder(null);
      }
    }

    private void EnsureBorder()
    {
      if (m_text_renderer.getBorder() == null)
      {
	m_text_renderer.setBorder(new TreeRenderBorder());
      }
    }
  }
  
  /**
   * Hidden root (the constructor turns off root display); its children are the top-level rows.
   */
  TitelNode m_root = new TitelNode("root");
  /**
   * Check state is kept per content object, not per node, so it relies on T's equals and hashCode,
   * marks every node holding an equal object, and survives rebuilding the nodes.
   */
  Set<T> m_check_nodes = new HashSet<T>();
  JTree m_tree = null;
  /**
   * The JTree adds its own listener here when the constructor installs this object as its model.
   */
  Set<TreeModelListener> m_tree_model_listener = new HashSet<TreeModelListener>();
  Signal m_selection_changed_signal = new Signal();
  Signal m_double_clicked_signal = new Signal();
  /**
   * While true, the selection listener ignores events and EmitSelectionChanged returns without
   * emitting or updating the last reported node.
   */
  protected boolean m_no_message;
  Signal m_signal_right_button = new Signal();
  public Signal m_signal_leftclicked = new Signal();
  public Signal1<GenericNodeControl<T>> m_signal_shiftleftclicked = new Signal1<GenericNodeControl<T>>(GenericNodeControl.class);
  Signal m_check_changed = new Signal();
  Signal1<IGenericNode> m_check_changed1 = new Signal1<IGenericNode>(IGenericNode.class);
  boolean m_alternate = false;
  int m_text_gap = SwingSizeHelper.GetScaleInt(6);

  /**
   * Installing this object as model and renderer comes before InitListener, which reads the tree's
   * selection model.
   */
  public GenericNodeControl(JTree tree)
  {
    m_tree = tree;
    SetAlternate(true);
    m_tree.setRootVisible(false);
    m_tree.setModel(this);
    m_tree.setCellRenderer(new GenericTreeCellRenderer());
    m_tree.setExpandsSelectedPaths(true);
    SetRowHeight(40);

    m_tree.setShowsRootHandles(true);
    m_tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
    InitListener();
  }

  /**
   * Replacing the renderer drops check boxes, node colors and tooltips from the display, while
   * mouse and space toggling of checks keeps working.
   */
  public void SetNodeRenderer(TreeCellRenderer node_renderer)
  {
    m_tree.setCellRenderer(node_renderer); 
  }
  
  public void SetRowHeight(int height)
  {
    m_tree.setRowHeight(SwingSizeHelper.GetScaleInt(height));
  }

  /**
   * The flag is also read by the renderer on every row, so it switches between row-based and plain
   * backgrounds as well as the flat selection property.
   */
  public void SetAlternate(boolean alternate)
  {
    m_alternate = alternate;
    if (m_alternate)
    {
      m_tree.putClientProperty("Tree.selection.flat","true");
    }
    else
    {
      m_tree.putClientProperty("Tree.selection.flat","false");	
    }
  }

  public void SetIconTextGap(int gap)
  {
    m_text_gap = SwingSizeHelper.GetScaleInt(gap);
  }

  public void SetTitelSelectable(boolean selectable)
  {
    m_titel_selectable = selectable;
  }

  public boolean IsAlternate()
  {
    return m_alternate;
  }

  /**
   * Wires the space key and mouse presses to check toggling, selection changes to the remembered
   * node, and clicks to the click signals.
   */
  private void InitListener()
  {
    m_tree.addKeyListener(new KeyAdapter()
      {
	@Override
	public void keyPressed(KeyEvent e)
        {
	  // The space key toggles the check state of the selected node, if it shows a check box.
	  if (e.getKeyChar() == ' ')
	  {
	    IGenericNode selection = GetSelectedNode();
	    if (IsCheckItem(selection))
	      ChangeSelection(selection);
	  }
        }
      });

    // Selecting a non-selectable node ends in one report: clearSelection re-enters this listener
    // with a null path, which nulls m_selected_node and emits if a node was reported before; the
    // outer call then emits nothing because the last reported node is already null.
    m_tree.getSelectionModel().addTreeSelectionListener(new TreeSelectionListener()
      {
	@Override
	public void valueChanged(TreeSelectionEvent event)
	{
	  if (m_no_message == false)
	  {
	    TreePath path = event.getNewLeadSelectionPath();
	    m_selected_node = null;
	    if (path != null)
	    {
	      Object last_selected_object = path.getLastPathComponent();
	      if (last_selected_object instanceof IGenericNode)
	      {
		m_selected_node = (IGenericNode)last_selected_object;
	      }
	      else
	      {
		m_selected_node = null;
	      }
	    }
	    
	    if ((path != null) && IsNotSelectable(path.getLastPathComponent()))
	    {
	      m_tree.clearSelection();
	      m_selected_node = null;
	    }	      
	    EmitSelectionChanged();
	  }
	}
      });

    m_tree.addMouseListener(new MouseAdapter()
      {
     	@Override  
	public void mousePressed(MouseEvent event)
	{
	  // Toggles only the node that is already selected, and only when the press falls inside its
	  // check box area.
	  IGenericNode selection = GetSelectedNode();
	  if (IsCheckSelection(selection,event))
	  {
	    ChangeSelection(selection);
	  }
	}

	@Override	
	public void mouseClicked(MouseEvent event)
	{
	  if (SwingUtilities.isRightMouseButton(event))
	  {
	    // The node under the pointer is selected before the signal fires, so receivers can read it
	    // with GetSelectedNode; a click on empty space clears the selection.
	    TreePath path = m_tree.getPathForLocation(event.getX(),event.getY());
	    if (path != null)
	    {
	      m_tree.setSelectionPath(path);
	    }
	    else
	    {
	      ClearSelection();
	    }
	    m_signal_right_button.Emit();
	    
	  }
	  else if (event.getClickCount() > 1)
	  {
	    Object selection = GetSelectedNode();
	    if (selection != null)
	    {
	      m_double_clicked_signal.Emit();
	    }
	  }
	  else
	  {
	    IGenericNode selection = GetSelectedNode();
	    if (selection != null)
	    {
	      // Shift clicks pass the control itself to the receiver; plain clicks carry no argument.
	      if (event.isShiftDown())
	      {
		m_signal_shiftleftclicked.Emit(GenericNodeControl.this);
	      }
	      else
	      {
		m_signal_leftclicked.Emit();
	      }
	    }
	  }
	}  
      });
  }

  /**
   * Changes the set only; unlike CheckObject it neither repaints nor emits a signal.
   */
  public void SetCheckState(T item,boolean checked)
  {
    if (checked)
    {
      m_check_nodes.add(item);
    }
    else
    {
      m_check_nodes.remove(item);
    }
  }



  
  /**
   * Toggles the content's membership in the check set, repaints, then emits both check signals,
   * the second with the toggled node.
   */
  private void ChangeSelection(IGenericNode selection)
  {
    if (selection == null)
    {
      return;
    }
    T content = ((GenericNode)selection).GetContent();
    if (m_check_nodes.contains(content))
    {
      m_check_nodes.remove(content);
    }
    else
    {
      m_check_nodes.add(content);
    }
    Repaint();
    m_check_changed.Emit();
    m_check_changed1.Emit(selection);
  }
  
  private boolean IsCheckSelection(IGenericNode selection,MouseEvent event)
  {
    if (IsCheckItem(selection))
    {
      return IsInCheckBounds(selection,event);
    }
    return false;
  }


  
  /**
   * Hit test on a square anchored at the row's top-left corner with side CHECK_DIAMETER + PI_12; a
   * click 20 px right of and 5 px below that corner counts when that sum is at least 20.
   */
  private boolean IsInCheckBounds(IGenericNode selection,MouseEvent event)
  {
    final int PI_12 = SwingSizeHelper.PI_12;
    
    // The path search goes at most 12 levels below the root.
    TreePath path = GetTreePath(selection,12);
    Rectangle rect = m_tree.getUI().getPathBounds(m_tree,path);

    int diff = event.getX() - rect.x;
    int y_diff = event.getY() - rect.y;

    System.out.println(StringHelper.Format("DIAMETER: %s POS(x/y): %S/%S",new Object[] { CHECK_DIAMETER,diff,y_diff }));

    return (diff >= 0) && (diff <= CHECK_DIAMETER + PI_12) && (y_diff >= 0) && (y_diff <= CHECK_DIAMETER + PI_12);
  }

  /**
   * The rules apply in order. Registered no-check types win over everything; then the NoCheck
   * mode; then registered check types; otherwise non-title nodes get a box, in LeafCheck mode only
   * childless ones. Types match by exact runtime class of the content, not by subclass.
   */
  private boolean IsCheckItem(IGenericNode zenlatro_node)
  {
    
    // The space key handler passes the current selection, which is null when nothing is selected.
    if (zenlatro_node == null)
    {
      return false;
    }

    if (m_no_check_types.contains(zenlatro_node.GetContent().getClass()))
    {
      return false;
    }
	
    if (m_check_type == CheckType.NoCheck)
    {
      return false;
    }

    
    if (m_check_types.contains(zenlatro_node.GetContent().getClass()))
    {
      return true;
    }

    if (((m_check_type == CheckType.AllCheck) || (zenlatro_node.GetChildCount() <= 0)) && !IsKategorie(zenlatro_node))
    {
      return true;
    }
    return false;
  }


  
  /**
   * m_selected_node is the current remembered selection; m_last_selected_node is the one most
   * recently reported by EmitSelectionChanged.
   */
  protected IGenericNode m_selected_node = null;
  protected IGenericNode m_last_selected_node = null;
  
  /**
   * Reads the remembered node rather than the tree's selection model, unlike the overload below.
   */
  public <U extends IGenericNode> U GetSelectedNode(Class<U> klasse)
  {
    if (ClassHelper.IsInstanceOf(m_selected_node,klasse))
    {
      return (U)m_selected_node;
    }
    return null;
  }
  
  public IGenericNode GetSelectedNode()
  {
    TreePath path = m_tree.getSelectionModel().getSelectionPath();
    if (path != null)
    {
      Object selected = path.getLastPathComponent();
      if (selected instanceof IGenericNode)
      {
	return (IGenericNode)selected;
      }
    }
    return null;
  }
	
  /**
   * Title nodes and values other than GenericNode give null.
   */
  public T GetSelectedObject()
  {
    TreePath path = m_tree.getSelectionModel().getSelectionPath();
    if (path != null)
    {
      Object selected = path.getLastPathComponent();
      if (ClassHelper.IsInstanceOf(selected,GenericNode.class) && !IsKategorie(selected))
      {
	return ((GenericNode)selected).GetContent();
      }
    }
    return null;
  }

  public boolean IsSelectedObject()
  {
    return GetSelectedObject() != null;
  }

  public void ConnectSelectionChanged(Object receiver,String slot)
  {
    m_selection_changed_signal.Connect(receiver,slot);
  }

  public void ConnectCheckChanged(Object receiver,String slot)
  {
    m_check_changed.Connect(receiver,slot);
  }

  public void ConnectCheckChanged1(Object receiver,String slot)
  {
    m_check_changed1.Connect(receiver,slot,IGenericNode.class);
  }

  public void ConnectDoubleClicked(Object receiver,String slot)
  {
    m_double_clicked_signal.Connect(receiver,slot);
  }


  /**
   * Appends to the root only; the tree shows it after a structure-changed event.
   */
  public TitelNode AddKategorie(String text)
  {
    TitelNode item = CreateKategorie(text);
    m_root.AddNode(item);
    return item;
  }

  public TitelNode CreateKategorie(String text)
  {
    TitelNode item = new TitelNode(text);
    return item;
  }
  
  public TitelNode AddKategorie(String text,
				Icon icon)
  {
    TitelNode item = CreateKategorie(text,icon);
    m_root.AddNode(item);
    return item;
  }

  /**
   * The child is wrapped like any added object, including its automatic children.
   */
  public TitelNode AddKategorie(String text,
				Icon icon,
				T child)
  {
    TitelNode titelNode = CreateKategorie(text,icon);
    AddObject(titelNode,child);
    m_root.AddNode(titelNode);
    return titelNode;
  }

  public TitelNode AddKategorie(String text,
				Icon icon,
				List<T> child_list)
  {
    TitelNode titelNode = CreateKategorie(text,icon);
    for (T child : child_list)
    {
      AddObject(titelNode,child);
    }
    m_root.AddNode(titelNode);
    return titelNode;
  }
  
  public TitelNode CreateKategorie(String text,Icon icon)
  {
    TitelNode item = new TitelNode(text,icon);
    return item;
  }

  public GenericNode AddObject(T object)
  {
    return AddObject(m_root,object);
  }

  /**
   * A null parent adds nothing and returns null.
   */
  public GenericNode AddObject(IGenericNode parent,T object)
  {
    if (parent == null)
    {
      return null;
    }
    GenericNode new_node = CreateGenericNode(object);
    parent.AddNode(new_node);
    return new_node;
  }
  
  /**
   * Recursion applies the auto-child callback to every generated child too, and stops only where
   * it returns null or an empty list.
   */
  private GenericNode CreateGenericNode(T object)
  {
    final GenericNode node = new GenericNode(object);
    if (m_auto_child_call != null)
    {
      List<T> child_list = m_auto_child_call.apply(object);
      if (child_list != null)
      {
	for (final T child : child_list)
	{
	  GenericNode child_node = CreateGenericNode(child);
	  node.AddNode(child_node);
	}
      }
    }
    return node;
  }
  
  public void AddObjectList(List<T> object_list)
  {
    for (T item : object_list)
    {
      AddObject(item);
    }
  }	

  public void AddObjectList(IGenericNode parent,List<T> object_list)
  {
    for (T item : object_list)
    {
      AddObject(parent,item);
    }
  }
  
  public void AddNodes(List<? extends IGenericNode> node_list)
  {
    m_root.AddNodes(node_list);
  }
  
  public void AddNode(IGenericNode node)
  {
    m_root.AddNode(node);
  }

  public Object getChild(Object parent, int index)
  {
    if (parent instanceof IGenericNode)
    {
      return ((IGenericNode)parent).GetChildItem(index);
    }

    return null;
  }

  public int getChildCount(Object parent)
  {
    if (parent instanceof IGenericNode)
    {
      return ((IGenericNode)parent).GetChildCount();
    } 
    return 0;
  }

  /**
   * Gives -1 when the child is not under the parent, but 0 for a parent that is not an
   * IGenericNode.
   */
  public int getIndexOfChild(Object parent, Object child)
  {
    if (parent instanceof IGenericNode)
    {
      return ((IGenericNode)parent).GetIndexAt(child);
    }
    return 0;
  }

  public Object getRoot()
  {
    return m_root;
  }

  /**
   * Any node without children is a leaf, so only nodes that already have children get an expand
   * handle.
   */
  public boolean isLeaf(Object node)
  {
    if (node instanceof IGenericNode)
    {
      IGenericNode genericNode = (IGenericNode)node;
      return genericNode.GetChildCount() == 0;
    }
    return true;
  }

  /**
   * The search starts below the root's children, so a top-level node, or a node not in the tree,
   * gives null rather than the root.
   */
  public IGenericNode GetParent(IGenericNode leaf)
  {
    List<IGenericNode> node_list = m_root.GetChildList();
    for (IGenericNode node : node_list)
    {
      IGenericNode parent  = GetParent(node,leaf);
      if (parent != null)
      {
	return parent;
      }
    }
    return null;
  }

  /**
   * Depth-first with equality matching, so the first node with equal content wins even if a
   * different node was passed.
   */
  private IGenericNode GetParent(IGenericNode node,IGenericNode leaf)
  {
    if (node.IndexOf(leaf) >= 0)
    {
      return node;
    }

    for (IGenericNode childnode : node.GetChildList())
    {
      IGenericNode parent = GetParent(childnode,leaf);
      if (parent != null)
      {
	return parent;
      }
    }
    return null;
  }
  
  public void addTreeModelListener(TreeModelListener listener)
  {
    m_tree_model_listener.add(listener);
  }
	
  public void removeTreeModelListener(TreeModelListener listener)
  {
    m_tree_model_listener.remove(listener);
  }

  /**
   * Left empty, so edits reported by the tree do not change any node.
   */
  public void valueForPathChanged(TreePath path, Object new_value)
  {
  }

  /**
   * Reloads the whole tree from the root; the JTree may adjust its selection while reloading, and
   * m_no_message keeps that from being reported.
   */
  public void FireTreeStructureChanged()
  {
    TreeModelEvent event = new TreeModelEvent(this,new Object[] { m_root });
    Iterator<TreeModelListener> listener_it = m_tree_model_listener.iterator();
    m_no_message = true;
    while(listener_it.hasNext())
    {
      TreeModelListener listener = listener_it.next();
      listener.treeStructureChanged(event);
    }
    m_no_message = false;
  }

  private void FireTreeStructureChanged(IGenericNode node)
  {
    TreeModelEvent event = new TreeModelEvent(this,new Object[] { m_root });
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
   * The selection is taken before the reload and found again by node equality, which for content
   * nodes means equal content; SelectNodeIntern runs muted, so no selection signal is emitted
   * here.
   */
  public void InhaltHasChanged()
  {    
    IGenericNode select = GetSelectedNode();
       
    FireTreeStructureChanged();

    SelectNodeIntern(select);
     
  }


  public void ClearSelection()
  {
    m_tree.clearSelection();
    m_selected_node = null;
    EmitSelectionChanged();
  }
  
  /**
   * Any ClearSelection call inside emits nothing, because the flag is set first.
   */
  private void SelectNodeIntern(IGenericNode selectinfo)
  {
    m_no_message = true;
    if (selectinfo == null)
    {
      ClearSelection();
    }
    // A depth of 4 reaches nodes up to four levels below the root; deeper nodes are not found and
    // the selection is cleared.
    TreePath select_path = GetTreePath(selectinfo,4);
    if (select_path != null)
    {
      m_tree.setSelectionPath(select_path);
      m_tree.scrollPathToVisible(select_path);
      // After scrolling to the path, the view is moved back to the left edge while keeping its
      // vertical position.
      Rectangle rect = m_tree.getVisibleRect();

      rect.x = 0;
      m_tree.scrollRectToVisible(rect);
    }
    else
    {
      ClearSelection();
    }
    // Remembers the node actually in the tree, which equals the requested node but may be a
    // different object.
    m_selected_node = (select_path != null) ? (IGenericNode)select_path.getLastPathComponent() : null;
    m_no_message = false;
    
  }
  
  /**
   * Emits only if the new selection differs from the last reported one.
   */
  public void SelectObject(T object)
  {
    SelectObjectNoSignal(object);
    EmitSelectionChanged();
  }
  
    /**
     * A null object goes through ClearSelection with reporting active, so it emits when a node had
     * been reported before.
     */
    public void SelectObjectNoSignal(T object)
  {   
    if (object == null)
    {
      ClearSelection();
    }
    else
    {
      IGenericNode infoNode = GetNode(object);
     
      SelectNodeIntern(infoNode);

    }
  }

  /**
   * Example: last A and now A emits nothing; now B emits; now null after A emits; null after null
   * emits nothing. The last reported node updates only when not muted.
   */
  private void EmitSelectionChanged()
  {
    if (m_no_message)
    {
      return;
    }
    
    if (m_selected_node == null)
    {
      if (m_last_selected_node != null)
      {
	m_selection_changed_signal.Emit();
      }
    }
    else
    {
      if (!m_selected_node.equals(m_last_selected_node))
      {
	m_selection_changed_signal.Emit();
      }
    } 
    m_last_selected_node = m_selected_node;
  }  
    
  /**
   * When the remembered node differs from the tree's actual selection, the last reported node is
   * selected again; the following emit then reports only if the outcome differs from it.
   */
  public void ReadRememberedSelection()
  {
    IGenericNode current_selection = GetSelectedNode();
    if ((m_selected_node != null) && !m_selected_node.equals(current_selection))
    {
      SelectNodeIntern(m_last_selected_node);
    }
    EmitSelectionChanged();
  }
     
  /**
   * Depth-first from the root, comparing item.equals against each node's content, starting with
   * the root's own title.
   */
  public IGenericNode GetNode(T item)
  {
    if (item == null)
    {
      return null;
    }
    return GetNode(m_root,item);
  }
  
  private IGenericNode GetNode(IGenericNode parent,T item)
  {
    if (item == null)
    {
      return null;
    }

    if (item.equals(parent.GetContent()))
    {
      return parent;
    }

    for(IGenericNode child : parent.GetChildList())
    {
      IGenericNode node = GetNode(child,item);
      if (node != null)
      {
	return node;
      }
    }
    return null;
  }

  public boolean IsEmpty()
  {
    return m_root.GetChildCount() == 0;
  }
    
  /**
   * ListTreeNodes collects the path leaf first, so it is reversed into root-to-leaf order; null
   * when the node is null or lies deeper than the depth limit.
   */
  private TreePath GetTreePath(IGenericNode selectinfo,int deep)
  {
    ArrayList<IGenericNode> tree_node_list = new ArrayList<IGenericNode>();

    ListTreeNodes(tree_node_list,deep,m_root,selectinfo);
    if (!tree_node_list.isEmpty())
    {
      Collections.reverse(tree_node_list);
      final TreePath tree_path = new TreePath(tree_node_list.toArray());
      return tree_path;
    }
    return null;
  }

  /**
   * Example: root, Cat, Item. Item is not among the root's children, so recursion enters Cat,
   * finds Item and adds [Item, Cat]; returning adds root, giving [Item, Cat, root].
   */
  private boolean ListTreeNodes(ArrayList<IGenericNode> node_list,int deep,IGenericNode parent,IGenericNode lastnode)
  {
    if (deep < 1)
    {
      return false;
    }
    
    List<IGenericNode> child_list = GetChildList(parent);
    if (child_list.contains(lastnode))
    {
      // Adds the matching list member, the node in the tree, not the argument.
      node_list.add(child_list.get(child_list.indexOf(lastnode)));
      node_list.add(parent);
      return true;
    }

    for (IGenericNode child : child_list)
    {
      if (ListTreeNodes(node_list,deep-1,child,lastnode))
      {
	node_list.add(parent);
	return true;
      }
    }

    return false;
  }

  /**
   * Copies the children through GetChildCount and GetChildItem, so it works for any IGenericNode.
   */
  private List<IGenericNode> GetChildList(IGenericNode parent)
  {
    List<IGenericNode> child_list = new LinkedList<IGenericNode>();

    int child_count = parent.GetChildCount();
    for (int i = 0; i < child_count; i++)
    {
      child_list.add(parent.GetChildItem(i));
    }
    return child_list;
  }


  /**
   * Fires no event; the tree still shows the old rows until a structure change is fired.
   */
  public void ClearNodes()
  {
    m_root.ClearNode();
  }
  
  /**
   * Rebuilds the root's children, reloads the tree, then in the finally block unmutes and restores
   * the previously reported selection by equal content, emitting only if it changed.
   */
  public void SetObjectList(List<T> info_list)
  {
	  m_no_message = true;
	  try
	  {
	    m_root.ClearNode();
       
	    AddObjectList(info_list);
       
	    FireTreeStructureChanged();
	  }
	  finally
	  {
		m_no_message = false;
	    ReadRememberedSelection();
	  }
  }
	
  /**
   * getRowCount is re-read each pass, so rows revealed by expanding are visited too and the whole
   * tree ends up expanded.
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
    // Rows are collapsed from the bottom, so the row numbers above stay valid.
    for (int i = m_tree.getRowCount() - 1; i >= 0; i--)
    {
      m_tree.collapseRow(i);
    }
  }

  /**
   * Each expanded row's TreePath text, built from the nodes' toString values, followed by a comma.
   */
  public String GetExpansionState()
  {
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < m_tree.getRowCount(); i++)
    {
      TreePath tp = m_tree.getPathForRow(i);
      if (m_tree.isExpanded(i))
      {
	sb.append(tp.toString());
	sb.append(",");
      }
    }
    return sb.toString();
  }

  /**
   * Expands every row whose path text occurs in the saved string; the loop re-reads the row count,
   * so children revealed on the way are matched as well.
   */
  public void SetExpansionState(String s)
  {
    for (int i = 0; i < m_tree.getRowCount(); i++)
    {
      TreePath tp = m_tree.getPathForRow(i);
      if (s.contains(tp.toString()))
      {
	m_tree.expandRow(i);
      }
    }
  }


  /**
   * Searches up to 255 levels for the node's path.
   */
  public void ExpandNode(IGenericNode node)
  {
    TreePath tp = GetTreePath(node,255);
    m_tree.expandPath(tp);
  }
  
  /**
   * True only when path1 is strictly longer and, trimmed to path2's length, equals it; [root, A,
   * B] is a descendant of [root, A], but not of itself.
   */
  private boolean IsDescendant(TreePath path1, TreePath path2)
  {
    int count1 = path1.getPathCount();
    int count2 = path2.getPathCount();
    if (count1 <= count2)
    {
      return false;
    }
    while (count1 != count2)
    {
      path1 = path1.getParentPath();
      count1--;
    }
	
    return path1.equals(path2);
  }

  public Component GetComponent()
  {
    return m_tree;
  }

  public void ConnectRightButtonClicked(Object receiver,String slot)
  {
    m_signal_right_button.Connect(receiver,slot);
  }

  /**
   * Covers the click, right-click, selection, double-click and shift-click signals; check-change
   * connections are left in place.
   */
  public void Disconnect(Object receiver)
  {
    m_signal_leftclicked.Disconnect(receiver);
    m_signal_right_button.Disconnect(receiver);
    m_selection_changed_signal.Disconnect(receiver);
    m_double_clicked_signal.Disconnect(receiver);
    m_signal_shiftleftclicked.Disconnect(receiver);
  }

  /**
   * Gives content only for GenericNode rows; title rows and empty space give null.
   */
  public T GetObjectAt(Point pos)
  {
    TreePath path = m_tree.getPathForLocation(pos.x,pos.y);
    if (path != null)
    {
      Object selected = path.getLastPathComponent();
      if (ClassHelper.IsInstanceOf(selected,GenericNode.class))
      {
	return ((GenericNode)selected).GetContent();
      }
    }
    return null;
  }

  /**
   * Tests the node under the point first, then its ancestors; since GetParent stops below the
   * root, the root itself is never returned.
   */
  public <U extends IGenericNode> U GetNodeAt(Point pos,Class<U> klasse)
  {
    IGenericNode current_node = GetNodeAt(pos);
    while (current_node != null)
    {
      if (ClassHelper.IsInstanceOf(current_node,klasse))
      {
	return (U)current_node;
      }
      current_node = GetParent(current_node);
    }
    return null;
  }

  /**
   * Starts at the parent, so the node itself is never returned, unlike GetNodeAt.
   */
  public <U extends IGenericNode> U GetParentNode(IGenericNode node,Class<U> klasse)
  {
    IGenericNode current_node = GetParent(node);
    while (current_node != null)
    {
      if (klasse.isInstance(current_node))
      {
	return (U)current_node;
      }
      current_node = GetParent(current_node);
    }
    return null;
  }
  
  /**
   * Every model value is an IGenericNode, so the cast holds for rows of this model.
   */
  public IGenericNode GetNodeAt(Point pos)
  {
    TreePath path = m_tree.getPathForLocation(pos.x,pos.y);
    if (path != null)
    {
      Object selected = path.getLastPathComponent();
      return (IGenericNode)selected;
    }
    return null;
  }

  public void ConnectClicked(Object receiver,String slot)
  {
    m_signal_leftclicked.Connect(receiver,slot);
  }

  public void ConnectShiftClicked(Object receiver,String slot)
  {
    m_signal_shiftleftclicked.Connect(receiver,slot,GenericNodeControl.class);
  }

  public void ScrollToObject(T object)
  {
    if (object == null)
    {
      return;
    }
	  
    IGenericNode node = GetNode(object);
    ScrollToObject(node);
  }

  /**
   * Only nodes up to three levels below the root are found; for deeper nodes the path is null.
   */
  public void ScrollToObject(IGenericNode node)
  {
    if (node == null)
    {
      return;
    }
    m_tree.scrollPathToVisible(GetTreePath(node,3));
  }

  public void Update(T old_object,T new_object)
  {
    Update(m_root,old_object,new_object);
  }
  
	// Ersetzt im Teilbaum den Inhalt old_object durch new_object
    public boolean Update(IGenericNode node,T old_object, T new_object)
	{
		Object content = node.GetContent();
		// Only GenericNode contents are replaced; title nodes are skipped but their children are
		// still searched, and only the first match changes.
		if (ClassHelper.IsInstanceOf(node,GenericNode.class) && content.equals(old_object))
		{
			SetValue((GenericNode)node,new_object);
			return true;
		}
		for (IGenericNode child : node.GetChildList())
		{
			if (Update(child,old_object,new_object))
			{
				return true;
			}
		}
		return false;
	}

    /**
     * Fires no model event and leaves the check set unchanged, so a checked old object stays in
     * it.
     */
    private void SetValue(GenericNode node,T new_object)
    {
      node.SetContent(new_object);
      LogHelper.LogDebug("TEST updated: " + new_object.getClass().getSimpleName());
    }

    
    /**
     * These check methods repaint but emit no check signals, unlike toggling by mouse or key.
     */
    public void ClearCheckedObjects()
    {
      m_check_nodes.clear();
      Repaint();
    }

    public void CheckObject(T node,boolean check)
    {
      if (check)
      {
	m_check_nodes.add(node);
      }
      else
      {
	m_check_nodes.remove(node);
      }
      Repaint();
    }

    public void CheckObjects(List<T> node_list,boolean check)
    {
      if (check)
      {
	m_check_nodes.addAll(node_list);
      }
      else
      {
	m_check_nodes.removeAll(node_list);
      }
      Repaint();
    }

    
  public boolean IsChecked(IGenericNode zenlatro_node)
  {
    if (zenlatro_node == null)
    {
      return false;
    }
    return m_check_nodes.contains(zenlatro_node.GetContent());
  }

  public boolean IsChecked(T content)
  {
    return m_check_nodes.contains(content);
  }

  /**
   * A copy in hash-set order, not tree order, which can include objects no longer in the tree.
   */
  public List<T> GetCheckedObjects()
  {
    return new LinkedList<T>(m_check_nodes);
  }

  public void SetNoCheck()
  {
    m_check_type = CheckType.NoCheck;
  }


  public void SetLeafCheck()
  {
    m_check_type = CheckType.LeafCheck;
  }


  public void SetAllCheck()
  {
    m_check_type = CheckType.AllCheck;
  }
 
  /**
   * Matched by exact runtime class of the content; subclasses need their own entry.
   */
  public void RegisterRenderer(Class type,BiFunction<IGenericNode, ItemState, JComponent> renderer_factory)
  {
    m_renderer_registry.put(type,renderer_factory);
  }

  public void UnregisterRenderer(Class type)
  {
    m_renderer_registry.remove(type);
  }

  public void RegisterNoCheckType(Class type)
  {
    m_no_check_types.add(type);
  }
  
  public void RegisterCheckType(Class type)
  {
    m_check_types.add(type);
  }

  public void SetAllowCustomNodeColors(boolean allow)
  {
    m_allow_custom_node_colors = allow;
  }

  /**
   * Picks the next sibling of the selection, else the previous one, else the parent. A top-level
   * node counts as a child of the root; with nothing selected, indexOf gives -1, so the first
   * top-level node is chosen, or the root if the tree is empty.
   */
  public IGenericNode GetNextSelectableElement()
  {
    IGenericNode selectedNode = GetSelectedNode();
    IGenericNode parent = GetParent(selectedNode);
    if (parent == null)
    {
      parent = m_root;
    }
    if (parent != null)
    {
      int selectedIndex = parent.GetChildList().indexOf(selectedNode);
      IGenericNode nextNodeToSelect = null;
      if (selectedIndex + 1 < parent.GetChildCount())
      {
        nextNodeToSelect = parent.GetChildItem(selectedIndex+1); 
      }
      else if (selectedIndex -1 >= 0)
      {
        nextNodeToSelect = parent.GetChildItem(selectedIndex-1);
      }
      else
      {
        nextNodeToSelect = parent;
      }
      return nextNodeToSelect;
    }
    return null;
  }
}
