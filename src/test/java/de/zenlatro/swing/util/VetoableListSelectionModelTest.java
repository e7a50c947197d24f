package de.zenlatro.swing.util;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.beans.PropertyVetoException;

import org.junit.jupiter.api.Test;

class VetoableListSelectionModelTest
{
    private boolean m_veto = false;

    @Test
    void VetoCancelsSelectionChange()
    {
        VetoableListSelectionModel model = new VetoableListSelectionModel();
        model.addVetoableChangeListener(e -> {
            if (m_veto)
                throw new PropertyVetoException("blocked", e);
        });

        model.setSelectionInterval(1, 1);
        assertTrue(model.isSelectedIndex(1));

        m_veto = true;
        model.setSelectionInterval(3, 3);
        model.addSelectionInterval(4, 4);
        model.clearSelection();
        assertTrue(model.isSelectedIndex(1));
        assertFalse(model.isSelectedIndex(3));
        assertFalse(model.isSelectedIndex(4));

        m_veto = false;
        model.setSelectionInterval(3, 3);
        assertTrue(model.isSelectedIndex(3));
        assertFalse(model.isSelectedIndex(1));
    }
}
