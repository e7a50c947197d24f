/*
 * Checks that MenuControl and PopmenuControl call slots given as a target object and a method
 * name, recording each call in m_calls. The test expects names written with or without "()" to
 * work. A slot that takes a JMenuItem or JMenu gets the item or menu it was bound to.
 */
package de.zenlatro.swing.control;

import static de.zenlatro.swing.control.ControlTestSupport.OnEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

@Timeout(20)
public class MenuControlTest
{
    public final List<String> m_calls = new ArrayList<>();

    public void OnNeu()
    {
        m_calls.add("neu");
    }

    public void OnItem(JMenuItem item)
    {
        m_calls.add("item " + item.getText());
    }

    public void OnHoover(JMenu menu)
    {
        m_calls.add("hoover " + menu.getText());
    }

    @Test
    void MenuItemsAndActionsCallTheirSlots() throws Exception
    {
        OnEdt(() ->
        {
            MenuControl control = new MenuControl(new JMenuBar());
            JMenu datei = control.AddMenu("Datei");
            // "OnNeu()" is written with parentheses and "OnItem" without, and both are expected to
            // work.
            JMenuItem neu = control.AddMenuItem(datei, "Neu", this, "OnNeu()");
            JMenuItem offen = control.AddMenuItem(datei, "Öffnen", this, "OnItem");
            control.AddMenuAction(datei, "Drucken", this, "OnNeu");
            control.AddMenuAction(datei, "Senden", this, "OnNeu");
            // The submenu binds OnHoover. The test fires it through OnEmitHoover instead of a
            // mouse event.
            JMenu sub = control.AddSubmenu(datei, "Zuletzt", this, "OnHoover");

            neu.doClick();
            offen.doClick();
            control.OnEmitHoover(sub);
            ((JMenuItem) datei.getMenuComponent(2)).doClick();
            // The expected order of the calls is Neu, Öffnen, the hover, then Drucken.
            assertEquals(List.of("neu", "item Öffnen", "hoover Zuletzt", "neu"), m_calls);

            // both actions are kept, though neither has an action id
            assertEquals(2, control.GetActionList().size());
        });
    }

    @Test
    void PopmenuRunsRunnableAndSlotWithData() throws Exception
    {
        OnEdt(() ->
        {
            JLabel ziel = new JLabel();
            PopmenuControl control = new PopmenuControl(ziel);
            List<String> runs = new ArrayList<>();
            control.AddMenuItem("Eins", () -> runs.add("eins"));
            JMenuItem zwei = control.AddMenuItem("Zwei", this, "OnItem", "daten");
            JMenu menu = control.AddMenu("Mehr");
            JMenuItem drei = control.AddMenuItem(menu, "Drei", this, "OnNeu");

            // PopmenuControl installs its popup as the target label's component popup menu.
            assertSame(control.GetComponent(), ziel.getComponentPopupMenu());
            ((JMenuItem) control.GetComponent().getComponent(0)).doClick();
            zwei.doClick();
            drei.doClick();
            assertEquals(List.of("eins"), runs);
            assertEquals(List.of("item Zwei", "neu"), m_calls);
            // The data passed with "Zwei" is stored with that item and read back through GetData.
            assertEquals("daten", control.GetData(zwei));
        });
    }
}
