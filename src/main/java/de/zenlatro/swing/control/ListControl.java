/*
 * Wraps a Swing JList of T items in a controller that owns the list model and turns selection,
 * mouse and key events into signals. Selection is tracked twice: in the JList, and in
 * m_selected_item and m_last_selected_item. EmitSelectionChanged fires only when those two fields
 * differ, so repeated events for the same item stay silent. Two flags can silence updates.
 * m_select_intern blocks both the listener and emitting, while m_no_select_signal blocks only the
 * listener. The class also keeps a list of disabled items that renderers can query, optional
 * up/down buttons that reorder the selected row, and an optional message viewport that shows a
 * text when the list is empty.
 */
package de.zenlatro.swing.control;

import de.zenlatro.core.helper.ListHelper;
import de.zenlatro.swing.components.MessageViewport;
import de.zenlatro.swing.helper.SwingColorHelper;
import de.zenlatro.swing.helper.SwingFontHelper;
import de.zenlatro.swing.helper.SwingSizeHelper;
import de.zenlatro.swing.renderer.RenderHelper;
import de.zenlatro.swing.util.signal.Signal;
import de.zenlatro.swing.util.signal.Signal1;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.function.Function;

import javax.swing.AbstractButton;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class ListControl<T> implements ListSelectionListener, MouseListener, KeyListener
{
    /**
     * While this flag is set, valueChanged ignores every event, so m_selected_item is not updated.
     * EmitSelectionChanged still fires if it is called directly.
     */
    public void DisableSelectSignal() {
        m_no_select_signal = true;
    }
    public void EnableSelectSignal()  {
        m_no_select_signal = false;
    }
    /**
     * Renders each cell as a single-line label whose text comes from a caller-supplied function
     * rather than from the item's toString.
     */
    protected class HtmlRenderer extends DefaultListCellRenderer {

        private final Function<T, String> m_text_call;

        public HtmlRenderer(Function<T, String> text_call){
            m_text_call = text_call;
        }

        @Override
        public Component getListCellRendererComponent(JList list, Object value,
                                                      int index, boolean isSelected, boolean cellHasFocus)
        {
            JLabel render_label = (JLabel)super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
            // The function must return a non-null string, because its result is used without a
            // check.
            String text = m_text_call.apply((T) value);

            // Newlines and tabs are removed rather than replaced with spaces, so "a\nb" is shown
            // as "ab".
            render_label.setText( text.replace("\n", "").replace("\t","").trim());
            render_label.setVerticalAlignment(SwingConstants.CENTER );
            render_label.setHorizontalAlignment(SwingConstants.LEFT );
            render_label.setBorder(new EmptyBorder(SwingSizeHelper.PI_5, SwingSizeHelper.PI_10, SwingSizeHelper.PI_4, SwingSizeHelper.PI_4));
            // Keeps the label's current width but forces the height to m_fixed_height, which
            // SetFixedHeight keeps in step with the list's fixed cell height.
            render_label.setPreferredSize(new Dimension(render_label.getWidth(), m_fixed_height));
            if(m_alternate_background)
                RenderHelper.EnsureRenderBackground(render_label, index, isSelected, true);

            return render_label;
        }

    }
    // region MODEL
    public void SetRenderer(DefaultListCellRenderer renderer){
        // Replaces any renderer set earlier, including one installed by SetHtmlText.
        m_list.setCellRenderer(renderer);
    }
    public void Repaint(){
        m_list.repaint();
    }
    /**
     * DefaultListModel with bulk add and a full-range change notice, used so disabled-state
     * changes make every row render again.
     */
    public class MyListModel<T> extends DefaultListModel<T>{
        List<T> m_model_list = new LinkedList<>();

        public void AddAll(Collection<T> object_list){
            addAll(object_list);
        }
        /**
         * fireContentsChanged over rows 0 to size-1 makes the list render every cell again. The
         * empty check avoids a range of 0 to -1.
         */
        public void Recalc(){
            if(!isEmpty())
                fireContentsChanged(this, 0, size()-1);
        }
    }
    protected JList m_list = null;
    protected ListControl<T>.MyListModel<T> m_list_model = new MyListModel<>();
    // endregion
    // region SIGNAL_SLOT
    Signal	m_selection_changed_signal = new Signal();
    Signal1<Object>	m_selection_changed_object_signal = new Signal1<>(Object.class);
    Signal1<Object>	m_mouse_clicked_signal = new Signal1<>(Object.class);
    Signal1<Object>  m_right_clicked_signal = new Signal1<>(Object.class);
    Signal1<Object>  m_mouse_doubleclicked_signal = new Signal1<>(Object.class);
    Signal1<Object> m_enter_signal = new Signal1<>(Object.class);
    Signal1<Integer> m_key_signal = new Signal1<>(Integer.class);
    Signal	m_signal_updown = new Signal();
    // endregion SIGNAL_SLOT
    // region UpDown-BUTTON
    private boolean m_no_select_signal = false;
    /**
     * Last selected value seen by valueChanged or set by a select method. It is compared by
     * reference with m_last_selected_item.
     */
    private T m_selected_item;
    /**
     * Value last reported through the selection signals, or forced equal to m_selected_item by
     * SetSelectedObject and ClearSelection so that no signal follows.
     */
    private T m_last_selected_item;
    private ButtonControl m_up_button;
    private ButtonControl m_down_button;
    private boolean m_updown_modus = true;
    protected boolean m_alternate_background = false;
    /**
     * Cell height in pixels used by HtmlRenderer. SetFixedHeight updates it with the scaled value,
     * but SetFixedHeightNoScale does not.
     */
    protected int	m_fixed_height = 24;
    // endregion UpDown-BUTTON
    // region LEER-TEXT
    private String m_leer_text = ""; // Text wenn keine Items in der Liste
    private MessageViewport m_message_viewport = null;
    // endregion LEER-TEXT
    // region MEMBER
    private boolean m_select_intern = false;		// Signal bei update unterdruecken;
    /**
     * Items are looked up by equals, so an equal but distinct object also counts as disabled.
     */
    private final List<T> m_disabled_list = new LinkedList<>();
    // endregion MEMBER

    public ListControl(JList list)
    {
        // Installs the model and the three listeners on the given list, then applies the default
        // selection colors.
        DragAndDropControl.WORKAROUND_DndFreeze.enable(list);

        m_list = list;
        m_list.setModel(m_list_model);
        list.addListSelectionListener(this);
        list.addMouseListener(this);
        list.addKeyListener(this);
        SetSelectionColor(Color.black, SwingColorHelper.TABLE_SELECTION_COLOR);
    }
    public void SetTestComponent(JList list)
    {
        // Wires a list the same way as the constructor, but without the drag-and-drop call and
        // without setting the selection colors.
        m_list = list;
        m_list.setModel(m_list_model);
        list.addListSelectionListener(this);
        list.addMouseListener(this);
        list.addKeyListener(this);
    }
    /**
     * Replaces the contents without touching the selection fields or firing a selection signal.
     * The empty-list message is updated from the new size.
     */
    public void SetObjectListWithoutRepain(List<T> object_list){
        m_list_model.clear();

        m_list_model.AddAll(object_list);

        CheckLeerText(object_list.size());
    }
    /**
     * Neue Liste ersetzen
     *
     */
    public void SetObjectList(List<T> object_list)
    {
        // The flag keeps selection events caused by clear() from overwriting m_selected_item
        // before RestoreOldSelection reads it. If the old item is gone, m_selected_item becomes
        // null while m_last_selected_item still holds it, so EmitSelectionChanged then reports the
        // change.
        m_no_select_signal = true; // aus-schalten

        SetObjectListWithoutRepain(object_list);
        RestoreOldSelection();		// alte Auswahl versuchen
        m_no_select_signal = false;

        m_list.repaint();
        EmitSelectionChanged();
    }
    /**
     * Copies the collection, so later changes to the caller's collection have no effect. Recalc
     * makes the rows render again.
     */
    public void SetDisabledList(Collection<T> disabled_list)
    {
        m_disabled_list.clear();
        m_disabled_list.addAll(disabled_list);
        m_list_model.Recalc();
    }
    public void AddDisabledItem(T disabled_item)
    {
        if(!m_disabled_list.contains(disabled_item)){
            m_disabled_list.add(disabled_item);
            m_list_model.Recalc();
        }
    }
    public void RemoveDisabledItem(T disabled_item){
        if(m_disabled_list.contains(disabled_item)) {
            m_disabled_list.remove(disabled_item);
            m_list_model.Recalc();
        }
    }
    /**
     * Unlike the other disabled-list setters, this does not call Recalc, so rows keep their old
     * look until something else makes them render again.
     */
    public void ClearDisabledList(){m_disabled_list.clear();}
    /**
     * Measures the preferred height of a throwaway label that uses the list's font, for example to
     * size a cell holding HTML.
     */
    protected int calculateHtmlCellHeight(String htmlContent) {
        JLabel label = new JLabel();
        label.setFont(m_list.getFont());  // Die Schriftart der JList verwenden
        label.setText(htmlContent);  // Setzt den HTML-Inhalt

        Dimension size = label.getPreferredSize();  // Bevorzugte Größe des Labels
        return size.height;  // Höhe der Zelle zurückgeben
    }
    /**
     * Inside a scroll pane the visible width is the viewport's; otherwise the list's own width is
     * used.
     */
    protected int GetViewportWidth(){
        Container parent = m_list.getParent();
        if(parent instanceof JViewport)
            return ((JViewport)parent).getWidth();
        return m_list.getWidth();
    }
    public boolean IsDisabled(T item){
        return m_disabled_list.contains(item);
    }
    public void AddObject(T object){
        if(object != null) {
            // A null object is ignored. Duplicates are allowed, and later lookups by indexOf find
            // the first copy.
            m_list_model.addElement(object);
            m_list.repaint();
            CheckLeerText();
        }
    }
    public void RemoveObject(T object)
    {
        m_list_model.removeElement(object);
        m_list.repaint();
        CheckLeerText();
    }
    /**
     * Bewegt ein bestimmtes Objekt in der Liste eins nach oben. Ohne KeyListener
     *
     */
    public void MoveUp(T	object)
    {
        // Inserting first shifts the original one slot down, so it is then removed at old_index+1.
        // For [A,B,C] and C at index 2: inserting at 1 gives [A,C,B,C], and removing index 3 gives
        // [A,C,B]. The selection is not moved and no signal is emitted.
        if(object != null) {
            int 	old_index = m_list_model.indexOf(object);

            if(old_index > 0) {
                m_list_model.insertElementAt(object, old_index - 1);
                m_list_model.remove(old_index + 1);
            }
        }
    }
    /**
     * Bewegt ein bestimmtes Objekt in der Liste eins nach unten. Ohne KeyListener
     *
     */
    public void MoveDown(T	object)
    {
        // Inserting after the next item and then removing the original slot moves the item down by
        // one. For [A,B,C] and A at 0: inserting at 2 gives [A,B,A,C], and removing index 0 gives
        // [B,A,C]. The upper bound keeps old_index+2 within size.
        if(object != null) {
            int 	old_index = m_list_model.indexOf(object);

            if(old_index >= 0 && old_index < (m_list_model.size()-1)){
                m_list_model.insertElementAt(object, old_index + 2);
                m_list_model.remove(old_index);

            }
        }
    }
    public boolean Contains(T object){ return m_list_model.contains(object); }
    public void CheckLeerText() {
        CheckLeerText(m_list_model.size());
    }
    public void ClearObjectSet()
    {
        m_list_model.clear();
        m_list.repaint();

        CheckLeerText(0);
    }

    public void ClearSelection(){
        // Resets both tracking fields to null, so a later EmitSelectionChanged sees no difference
        // and stays silent for this clear.
        m_list.clearSelection();
        m_selected_item = null;
        m_last_selected_item = null;
    }
    public void ClearSelectionWithoutSignal()
    {
        // Setting m_select_intern makes valueChanged return at once for the events that
        // clearSelection fires.
        m_select_intern = true;
        ClearSelection();
        m_select_intern = false;
    }
    public void SetSelectionColor(Color foreground, Color background){
        m_list.setSelectionBackground(background);
        m_list.setSelectionForeground(foreground);
    }
    public void SetUpDownButton(ButtonControl up, ButtonControl down)
    {
        SetUpDownButton(up.GetComponent(), down.GetComponent());
    }
    public void SetUpDownButton(AbstractButton up_button, AbstractButton down_button)
    {
        // Any buttons connected earlier are disconnected before new wrappers are created, so a
        // click never moves an item twice.
        if(m_list == null) return;

        if(m_up_button != null){
            m_up_button.DisconnectAll();
            m_up_button = null;
        }
        if(m_down_button != null){
            m_down_button.DisconnectAll();
            m_down_button = null;
        }

        m_up_button		= new ButtonControl(up_button);
        m_down_button 	= new ButtonControl(down_button);

        m_updown_modus = true;

        // Slots are bound by method name, so renaming moveUp or moveDown breaks these connections.
        m_up_button.ConnectClicked(this, "moveUp()");
        m_down_button.ConnectClicked(this, "moveDown()");
    }
    /**
     * Bewegt das ausgewählte Objekt in der Liste nach oben
     *
     */
    public void moveUp() {
        // Works on the JList's selected index rather than on m_selected_item. After the swap the
        // same element is selected again at its new index, and m_signal_updown reports the move.
        if (m_list_model.getSize() < 2) {
            return;
        }

        int selectedIndex = m_list.getSelectedIndex();
        if (selectedIndex > 0) {
            T selectedElement = m_list_model.getElementAt(selectedIndex);
            m_list_model.remove(selectedIndex);
            m_list_model.add(selectedIndex - 1, selectedElement);
            m_list.setSelectedIndex(selectedIndex - 1);

            m_signal_updown.Emit();
        }
    }

    /**
     * Bewegt das ausgewählte Objekt in der Liste nach unten
     *
     */
    public void moveDown() {
        // Same steps as moveUp. The upper bound keeps the last row from moving, for example index
        // 2 in a list of 3.
        if (m_list_model.getSize() < 2) {
            return;
        }

        int selectedIndex = m_list.getSelectedIndex();
        if (selectedIndex != -1 && selectedIndex < m_list_model.getSize() - 1) {
            T selectedElement = m_list_model.getElementAt(selectedIndex);
            m_list_model.remove(selectedIndex);
            m_list_model.add(selectedIndex + 1, selectedElement);
            m_list.setSelectedIndex(selectedIndex + 1);

            m_signal_updown.Emit();
        }
    }

    /**
     * Funktionen die prüfen ob ein Item ausgewählt ist die nach oben/ Unten geschoben
     * werden können. Nuzung für UpDown-Button
     *
     *
     */
    public boolean isItemSelected() {
        // These checks read the JList directly and are used to enable or disable the up/down
        // buttons after each selection change.
        return m_list.getSelectedIndex() != -1;
    }
    public boolean canMoveUp() {
        int selectedIndex = m_list.getSelectedIndex();
        return selectedIndex > 0;
    }
    public boolean canMoveDown() {
        int selectedIndex = m_list.getSelectedIndex();
        return selectedIndex !=-1 &&  selectedIndex < m_list.getModel().getSize() - 1;
    }
    /**
     * Gibt aktuell ausgewaehltes Objekt zurück
     *
     */
    public T GetSelectedObject()
    {
        return (T) m_list.getSelectedValue();
    }

    public boolean IsSelectedObject(){
        return GetSelectedObject() != null;
    }
    /**
     * Wraps around. After the last item, or for an item not in the list (GetIndex returns -1, so
     * next_index is 0), the first item is returned. It returns null only when the list is empty.
     */
    public T GetNextObject(T prev){
        if(prev == null)
            return GetFirstObject();
        int next_index = GetIndex(prev) + 1;
        if(next_index < GetSize())
            return GetObjectAtIndex(next_index);


        return GetFirstObject();
    }
    /**
     * Walks forward with wrap-around past disabled items. It returns null if it comes back to prev
     * or exceeds size+1 steps. With 3 items all disabled and prev null, max_len is 4, so the loop
     * ends after 5 checks.
     */
    public T GetNextEnabledObject(T prev){
        int count = 0;
        final int max_len = GetSize() + 1;
        T next = GetNextObject(prev);
        if(next == null) return null;

        while(IsDisabled(next)){
            next = GetNextObject(next);
            if(next == prev || count > max_len) return null;
            count++;
        }
        return next;
    }
    public JList GetComponent(){return m_list;}
    /**
     * Returns the selected values as the JList orders them. The list is empty when nothing is
     * selected.
     */
    public List<T> GetSelectedObjectList()
    {
        List<T> selected_list = new LinkedList<T>();
        Object select_array[];

        select_array = m_list.getSelectedValues();

        if(select_array != null){
            for(int i = 0; i < select_array.length; i++){
                selected_list.add((T)select_array[i]);
            }
        }


        return selected_list;
    }
    /**
     * Returns a new list, so changes to it do not affect the model.
     */
    public List<T> GetObjectList()
    {
        List<T> selected_list = new LinkedList<T>();
        for(int i = 0; i < m_list_model.size();i++){
            selected_list.add(m_list_model.getElementAt(i));
        }
        return selected_list;
    }
    public T GetFirstObject(){
        if(!m_list_model.isEmpty())
            return m_list_model.getElementAt(0);

        return null;
    }
    public List<T> GetDisabledList(){
        // Hands out a copy made by ListHelper, so callers cannot change the internal disabled
        // list.
        return ListHelper.CopyList(m_disabled_list);
    }
    public List<T> GetEnabledList(){
        // removeAll matches by equals and removes every copy of each disabled item.
        List<T> enabled_list = GetObjectList();
        enabled_list.removeAll(m_disabled_list);
        return enabled_list;
    }
    public int GetIndex(T object){ return m_list_model.indexOf(object); }
    public T GetObjectAtIndex(int index){
        if(index >= 0 && index < m_list_model.size())
            return m_list_model.getElementAt(index);

        return null;
    }
    public void InitMessagePane()
    {
        // Only acts when the list sits in a JViewport inside a JScrollPane. It moves the list into
        // a MessageViewport that takes over the old background. Call it after the list has been
        // added to the scroll pane, because CheckLeerText does nothing until m_message_viewport
        // exists.
        JComponent parent = (JComponent) m_list.getParent();

        if(parent instanceof JViewport){
            JViewport old_viewport = (JViewport) parent;
            parent	= (JComponent) old_viewport.getParent();

            if(parent instanceof JScrollPane){
                JScrollPane scroll_pane = (JScrollPane)parent;

                scroll_pane.remove(old_viewport);
                old_viewport.remove(m_list);

                m_message_viewport = new MessageViewport();
                m_message_viewport.setView(m_list);
                m_message_viewport.setBackground(old_viewport.getBackground());
                scroll_pane.setViewport(m_message_viewport);

                m_message_viewport.SetSimpleMessageColor(SwingColorHelper.MESSAGEVIEW_LIST_FONT_COLOR);
                m_message_viewport.SetMessageFont(SwingFontHelper.GetLabelFont(23.0F));
            }
        }
    }
    public void SetLeerText(String text){
        m_leer_text 	= text;
    }
    public void SetMessageTextColor(Color color){
        if(m_message_viewport != null)
            m_message_viewport.SetSimpleMessageColor(color);
    }
    public void SetMessageTextFont(Font font){
        if(m_message_viewport != null)
            m_message_viewport.SetMessageFont(font);
    }
    /**
     * With no message viewport or an empty m_leer_text, nothing changes. Otherwise the text is
     * shown for a size of 0 and cleared for any other size.
     */
    private void CheckLeerText(int size)
    {
        if(m_message_viewport != null)
        {
            // anzeigen
            if (!m_leer_text.isEmpty())
            {
                if (size == 0)
                    m_message_viewport.SetSimpleMessage(m_leer_text);
                else
                    m_message_viewport.SetSimpleMessage("");
            }
        }
    }
    /**
     * Events with getValueIsAdjusting true, as during a mouse drag, are skipped, so only the
     * settled selection is recorded, checked against the buttons and reported.
     */
    @Override
    public void valueChanged(ListSelectionEvent e)
    {
        if(m_select_intern) return;
        if(m_no_select_signal){
            return;
        }
        if(e.getValueIsAdjusting() == false)
        {
            m_selected_item = (T) m_list.getSelectedValue();
            CheckUpDownButton();
            EmitSelectionChanged();
        }
    }
    private void CheckUpDownButton()
    {

        // The buttons are rechecked only when the item differs by reference from the last one
        // reported.
        if(m_selected_item != m_last_selected_item)
        {

            if(	m_up_button	 != null) {
                System.out.println("check updown");
                m_up_button.SetEnabled( canMoveUp());
            }
            if(	m_down_button != null)
                m_down_button.SetEnabled(canMoveDown());
        }
    }

    // region MOUSE
    @Override
    public void mouseClicked(MouseEvent e)
    {
        // Only single and double left clicks emit. Each passes the JList's current selected value,
        // not the item under the cursor, and higher click counts emit nothing.
        if(SwingUtilities.isLeftMouseButton(e))
        {
            if(e.getClickCount() == 2)
            {
                Object selected = m_list.getSelectedValue();
                m_mouse_doubleclicked_signal.Emit(selected);
            }
            else if(e.getClickCount() == 1)
            {
                Object selected = m_list.getSelectedValue();
                m_mouse_clicked_signal.Emit(selected);
            }
        }
    }
    @Override
    public void mouseEntered(MouseEvent e) {}
    @Override
    public void mouseExited(MouseEvent e) {}
    /**
     * Acts on press rather than release and passes the current selected value, which may be null
     * when nothing is selected.
     */
    @Override
    public void mousePressed(MouseEvent e)
    {
        if(SwingUtilities.isRightMouseButton(e))
        {
            Object selected = m_list.getSelectedValue();
            m_right_clicked_signal.Emit(selected);
        }
    }
    @Override
    public void mouseReleased(MouseEvent e) {}
    // endregion MOUSE
    //region KEY
    @Override
    public void keyPressed(KeyEvent e)
    {
        // Enter sends the selected value. Every other key sends only its key code.
        Object selected = m_list.getSelectedValue();
        if (e.getKeyCode() == KeyEvent.VK_ENTER)
        {
            m_enter_signal.Emit(selected);
        }
        else
        {
            m_key_signal.Emit(e.getKeyCode());
        }
    }
    @Override
    public void keyReleased(KeyEvent e) {}
    @Override
    public void keyTyped(KeyEvent e) {}
    //endregion KEY
    //region SIGNAL_SLOT
    public void ConnectSelectionChanged(Object receiver, String slot)
    {
        m_selection_changed_signal.Connect(receiver, slot);
    }
    public void ConnectSelectionChanged(Runnable run) {
        m_selection_changed_signal.Connect(run);
    }
    public void	ConnectSelectionChanged(Object receiver, String slot, Class<?> klasse)
    {
        m_selection_changed_object_signal.Connect(receiver, slot, klasse);
    }
    public void	ConnectClicked(Object receiver, String slot, Class<?> klasse)
    {
        m_mouse_clicked_signal.Connect(receiver, slot, klasse);
    }
    public void ConnectKontextMenuClicked(Object receiver, String slot,	Class<?> klasse){
        m_right_clicked_signal.Connect(receiver, slot, klasse);
    }
    public void ConnectKontextMenuClicked(Object receiver, String slot){
        m_right_clicked_signal.Connect(receiver, slot);
    }
    public void	ConnectDoubleClicked(Object receiver, String slot,	Class<?> klasse)
    {
        m_mouse_doubleclicked_signal.Connect(receiver, slot, klasse);
    }
    public void ConnectDoubleClicked(Object receiver, String slot) {
        m_mouse_doubleclicked_signal.Connect(receiver, slot, Object.class);
    }
    public void	ConnectEnter(Object receiver, String slot, Class<Object> klasse){
        m_enter_signal.Connect(receiver, slot, klasse);
    }
    public void	ConnectKey(Object receiver, String slot,	Class<Integer> klasse){
        m_key_signal.Connect(receiver, slot, klasse);
    }
    public void	ConnectUpDownButton(Object receiver, String slot)
    {
        m_signal_updown.Connect(receiver, slot);
    }

    // endregion SIGNAL_SLOT

    /**
     * Prüft ob das Objekt in der Liste sichtbar ist und ermittelt den Vertikalen Abstand
     *
     */
    public int GetVisibleOffset(T element, boolean	respect_scroll_view)
    {
        // Returns the top y of the item's cell in list coordinates, or relative to the viewport's
        // top when respect_scroll_view is true. A cell at y=120 with the view at y=80 gives 40.
        // Cells scrolled above the top give negative values, and -1 means not found.
        if(element == null) return -1;

        int index = m_list_model.indexOf(element);
        if(index < 0 || index >= m_list.getModel().getSize()) return -1;

        Point point = m_list.indexToLocation(index);
        if(point == null) return -1;

        if(respect_scroll_view)
        {
            Container parent = m_list.getParent();
            if(parent instanceof JViewport){
                Point viewPosition = ((JViewport)parent).getViewPosition();
                return point.y - viewPosition.y;
            }
        }

        return point.y;
    }
    public int GetSize(){
        return m_list_model.size();
    }

    /**
     * Scrolls to the item by default.
     */
    public void SetSelectedObject(T selectionInfo)
    {
        SetSelectedObject(selectionInfo, true);
    }
    public void SetHtmlText(Function<T, String> text_call){
        SetRenderer(new HtmlRenderer(text_call));
    }
    /**
     * Only removes the prototype. A fixed cell height set earlier stays in effect.
     */
    public void SetDynamicHeight()
    {
        m_list.setPrototypeCellValue(null);
    }
    public void SetFixedHeight(int height){
        m_list.setPrototypeCellValue(null);
        // The value is scaled once and used both for the list and for m_fixed_height, so
        // HtmlRenderer's preferred height matches the row height.
        m_list.setFixedCellHeight(SwingSizeHelper.GetScaleInt(height));
        m_fixed_height = SwingSizeHelper.GetScaleInt(height);
    }
    public void SetFixedHeightNoScale(int height){
        m_list.setPrototypeCellValue(null);
        m_list.setFixedCellHeight(height);
    }
    public void ScrollToObject(T item)
    {
        // For an item not in the list, indexOf gives -1 and no valid cell is scrolled to.
        if(item != null) {
            int row = m_list_model.indexOf(item);
            m_list.ensureIndexIsVisible(row);
        }
    }
    /**
     * setSelectedValue notifies valueChanged, which reports a change from the old item. Setting
     * both fields afterwards marks the new item as already reported, so no second signal follows.
     * A null argument clears the selection.
     */
    public void SetSelectedObject(T selectionInfo, boolean scroll)
    {
        if(selectionInfo != null)
        {
            m_list.setSelectedValue(selectionInfo,	scroll);
        }
        else
        {
            m_list.clearSelection();
        }
        m_selected_item		= selectionInfo;
        m_last_selected_item	= selectionInfo;
    }
    protected T GetCurrentSelectedItem(){
        return m_selected_item;
    }
    /**
     * Moves to the next item and wraps from the last to the first. With no selection it starts at
     * the first item.
     */
    public void SelectNextObject()
    {
        if(IsEmpty()) return;

        T selected_object = GetSelectedObject();


        if(selected_object != null)
        {
            int next_index = m_list_model.indexOf(selected_object) + 1;

            if(GetSize() > next_index) {
                SetSelectedObject(m_list_model.get(next_index));
                return;
            }
        }

        SelectFirstObject();
    }
    public	void	SelectFirstObject()
    {
        if(IsEmpty()) return;

            SetSelectedObject(m_list_model.get(0));
    }
    /**
     * Moves to the previous item and wraps from the first to the last. With no selection it picks
     * the last item.
     */
    public void SelectPrevObject()
    {
        if(IsEmpty()) return;

        T selected_object = GetSelectedObject();

        if(selected_object != null)
        {
            int next_index = m_list_model.indexOf(selected_object) - 1;

            if(next_index >= 0){
                SetSelectedObject(m_list_model.get(next_index));
                return;
            }
        }

        SelectLastObject();

    }
    public void	SelectLastObject()
    {
        if(IsEmpty()) return;

        SetSelectedObject(m_list_model.get(GetSize()-1));

    }
    /**
     * Selects without any signal. Both tracking fields end equal to selectInfo, so no change is
     * reported later either.
     */
    public void	SelectIntern(T selectInfo, boolean	scroll)
    {
        m_select_intern = true;   // signal unterdruecken
        SetSelectedObject(selectInfo, scroll);
        m_select_intern = false;  // signal wieder starten
    }
    public void	SelectFirst()
    {
        if(!m_list_model.isEmpty())
        {
            T select = m_list_model.get(0);
            SetSelectedObject(select);
        }
    }

    public void CheckGlassPane() {
    }

    /**
     * locationToIndex returns -1 for an empty list, which GetObjectAtIndex turns into null.
     */
    public T GetObjectAtPos(Point pos)
    {
        int index = m_list.locationToIndex(pos);

        return GetObjectAtIndex(index);
    }
    public boolean IsEmpty() { return m_list_model.isEmpty(); }
    /**
     * Restores by equals via contains, so an equal object in the new list is selected again. If
     * none is found, the remembered item is dropped.
     */
    private void RestoreOldSelection()
    {
        if(m_selected_item == null) return;

        if(m_list_model.contains(m_selected_item)) {
            SelectIntern(m_selected_item, true);
        } else {
            m_selected_item = null;
        }
    }
    /**
     * Both signals receive the JList's current value, and the object signal fires first. Updating
     * m_last_selected_item afterwards means the same item is reported only once.
     */
    protected void EmitSelectionChanged()
    {
        if(m_select_intern) return;

        if(m_selected_item != m_last_selected_item)
        {
            Object selected = m_list.getSelectedValue();
            m_selection_changed_object_signal.Emit(selected);
            m_selection_changed_signal.Emit();

            m_last_selected_item = m_selected_item;
        }
    }


}
