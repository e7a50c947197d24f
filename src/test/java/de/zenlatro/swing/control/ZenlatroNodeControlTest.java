/*
 * Checks how ZenlatroNodeControl fills a JTree with category nodes and object nodes taken from an
 * in-memory client manager. Records are created in the MemoryClientManager and read back as
 * IObjectInfo. The control then places them under categories, maps tree selections back to objects
 * and renders the nodes. The global client manager is reset after each test so no later test sees
 * it.
 */
package de.zenlatro.swing.control;

import static de.zenlatro.swing.control.ControlTestSupport.TreeText;
import static de.zenlatro.swing.control.ControlTestSupport.WaitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import javax.swing.JComponent;
import javax.swing.Icon;
import javax.swing.JTree;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import de.zenlatro.jpa.network.Network;
import de.zenlatro.jpa.network.stub.MemoryClientManager;
import persistent.IObjectInfo;
import persistent.hilfsklassen.IAdvoluxNode;

class ZenlatroNodeControlTest
{
    /**
     * JUnit builds a new instance for each test method, so every test starts with an empty
     * manager.
     */
    private final MemoryClientManager m_manager = new MemoryClientManager();

    @AfterEach
    void Abmelden()
    {
        Network.SetClientManager(null);
    }

    /**
     * Creates the record through ControlTestSupport.Akte and returns the IObjectInfo the manager
     * holds for the returned UID.
     */
    private IObjectInfo Akte(String id, String text)
    {
        return m_manager.GetObjectInfoFromZenlatroUID(ControlTestSupport.Akte(m_manager, id, text));
    }

    @Test
    @Timeout(10)
    void ServerObjekteUnterKategorien() throws Exception
    {
        Network.SetClientManager(m_manager);
        IObjectInfo akte1 = Akte("node-1", "Müller ./. Meier");
        IObjectInfo akte2 = Akte("node-2", "Schulz ./. Krause");
        IObjectInfo akte3 = Akte("node-3", "Becker ./. Wolf");
        JTree tree = new JTree();
        ZenlatroNodeControl control = new ZenlatroNodeControl(tree);
        control.SetTextflag(5621);
        ZenlatroNodeControl.ZenlatroKategorieItem kategorie = control.AddKategorie("Meine Akten");
        kategorie.AddInfoNode(akte1);
        kategorie.AddInfoNode(akte2);

        // The rows appear later, so the test polls until the tree shows at least two rows, with
        // the 10-second timeout as upper bound.
        control.AddInfoList(List.of(akte3));
        assertTrue(WaitFor(() -> tree.getRowCount() >= 2));
        control.ExpandAll();

        // Expected rows: the category, its two nodes akte1 and akte2, and akte3 from the list
        // after them, 4 in all.
        assertEquals(4, tree.getRowCount());
        assertEquals("Meine Akten", TreeText(tree, 0));
        assertEquals("Schulz ./. Krause", TreeText(tree, 2));
        assertEquals("Becker ./. Wolf", TreeText(tree, 3));
        tree.setSelectionRow(1);
        assertEquals(akte1, control.GetSelectedObject());
        // eine Kategorie bleibt nicht ausgewählt
        tree.setSelectionRow(0);
        // Row 0 is the category itself, so GetSelectedObject gives null rather than a category
        // object.
        assertNull(control.GetSelectedObject());
        // SelectObject finds akte3's node and selects it, which puts the selection on row 3.
        control.SelectObject(akte3);
        assertEquals(3, tree.getSelectionRows()[0]);
    }

    @Test
    void SetAlternateStreiftZeilen()
    {
        JTree tree = new JTree();
        ZenlatroNodeControl control = new ZenlatroNodeControl(tree);
        ZenlatroNodeControl.ZenlatroKategorieItem kategorie = control.AddKategorie("Meine Akten");
        control.SetAlternate(true);
        // With striping on, the renderer component for row 0 is opaque, so its background colour
        // is actually painted.
        assertTrue(((JComponent) tree.getCellRenderer().getTreeCellRendererComponent(tree, kategorie, false, false, true, 0, false)).isOpaque());
    }

    @Test
    void CollapseAllSchliesstJedeKategorie()
    {
        JTree tree = new JTree();
        ZenlatroNodeControl control = new ZenlatroNodeControl(tree);
        // Each category gets one child so that expanding has an effect: 2 categories plus 2
        // children give 4 rows, and collapsing leaves the 2 categories.
        control.AddKategorie("Meine Akten").AddZenlatroNode(new ZenlatroNodeControl.ZenlatroKategorieItem("Alt", 0));
        control.AddKategorie("Fremde Akten").AddZenlatroNode(new ZenlatroNodeControl.ZenlatroKategorieItem("Neu", 0));
        // The nodes were added directly, so the structure change is fired by hand before
        // expanding.
        control.FireTreeStructureChanged();
        control.ExpandAll();
        assertEquals(4, tree.getRowCount());

        control.CollapseAll();
        assertEquals(2, tree.getRowCount());
    }

    @Test
    void KnotenMitKategorieTextWirdAlsKategorieGezeichnet()
    {
        JTree tree = new JTree();
        // The control is built only so that it installs its renderer on the tree.
        new ZenlatroNodeControl(tree);
        ZenlatroNodeControl.ZenlatroKategorieItem kategorie = new ZenlatroNodeControl.ZenlatroKategorieItem("JA", 0);
        // A childless node whose item text is "JA", the same text as the category above.
        IAdvoluxNode knoten = new IAdvoluxNode()
        {
            public int GetChildCount(int kontext) { return 0; }
            public IAdvoluxNode GetChildItem(int index, int kontext) { return null; }
            public int IndexOf(IAdvoluxNode child, int kontext) { return -1; }
            public String GetItemText(int textflag, int kontext) { return "JA"; }
            public Icon GetItemIcon(int iconflag, int kontext) { return null; }
            public Object GetContent() { return this; }
        };
        // Both values are asked for the same row and state, so any difference can only come from
        // the node type.
        assertEquals(tree.getCellRenderer().getTreeCellRendererComponent(tree, kategorie, false, false, true, 0, false),
                tree.getCellRenderer().getTreeCellRendererComponent(tree, knoten, false, false, true, 0, false));
    }
}
