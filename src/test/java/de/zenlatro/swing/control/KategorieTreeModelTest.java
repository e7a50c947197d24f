/*
 * Checks KategorieTreeModel on a JTree with objects from a MemoryClientManager. Category titles
 * are shown in capitals, and the objects under a category show the text picked by SetTextflag.
 * Selecting a category yields no object, and SetSelectedItem selects the object's row.
 */
package de.zenlatro.swing.control;

import static de.zenlatro.swing.control.ControlTestSupport.TreeText;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.List;

import javax.swing.JTree;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import de.zenlatro.jpa.network.Network;
import de.zenlatro.jpa.network.stub.MemoryClientManager;
import persistent.IObjectInfo;

class KategorieTreeModelTest
{
    private final MemoryClientManager m_manager = new MemoryClientManager();

    @AfterEach
    void Abmelden()
    {
        Network.SetClientManager(null);
    }

    private IObjectInfo Akte(String id, String text)
    {
        return m_manager.GetObjectInfoFromZenlatroUID(ControlTestSupport.Akte(m_manager, id, text));
    }

    @Test
    void ServerObjekteUnterKategorien()
    {
        Network.SetClientManager(m_manager);
        IObjectInfo akte1 = Akte("kategorie-1", "Müller ./. Meier");
        IObjectInfo akte2 = Akte("kategorie-2", "Schulz ./. Krause");
        JTree tree = new JTree();
        KategorieTreeModel model = new KategorieTreeModel(tree);
        model.SetTextflag(5621);
        model.AddKategorie("Akten").AddInfoList(List.of(akte1, akte2));
        model.AddKategorie("Termine");
        model.InhaltHasChanged();
        // Only the first category is expanded, giving the rows Akten, akte1, akte2 and Termine: 4
        // rows, with akte2 at 2 and Termine at 3.
        tree.expandRow(0);

        assertEquals(4, tree.getRowCount());
        assertEquals("AKTEN", TreeText(tree, 0));
        assertEquals("Schulz ./. Krause", TreeText(tree, 2));
        assertEquals("TERMINE", TreeText(tree, 3));
        tree.setSelectionRow(3);
        // A category row is selected, which is not an object, so no object is returned.
        assertNull(model.GetSelectedObject());
        model.SetSelectedItem(akte2);
        assertEquals(akte2, model.GetSelectedObject());
        // SetSelectedItem moves the tree selection to akte2's row, row 2.
        assertEquals(2, tree.getSelectionRows()[0]);
    }
}
