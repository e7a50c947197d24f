/*
 * Each of the four overridden mutators calls IsAllowed, which fires one vetoable event through the
 * shared VetoableChangeSupport. The call goes on to DefaultListSelectionModel only when no
 * listener objected. A veto leaves the model untouched, and then no list selection event is fired
 * either.
 */
package de.zenlatro.swing.util;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.beans.VetoableChangeSupport;

import javax.swing.DefaultListSelectionModel;

/**
 * Selection model that asks its vetoable listeners before every selection change. A listener that
 * throws PropertyVetoException cancels the change, and the selection stays as it was.
 * Index shifts from inserted or removed rows (insertIndexInterval, removeIndexInterval) are not
 * asked, since they only follow the data.
 */
public class VetoableListSelectionModel extends DefaultListSelectionModel
{
    private static final long serialVersionUID = 1L;

    // Name of the property in the events sent to the listeners
    public static final String PROPERTY_SELECTION = "selection";

    /**
     * Events name this model as their source.
     */
    private final VetoableChangeSupport m_veto_support = new VetoableChangeSupport(this);

    public void addVetoableChangeListener(VetoableChangeListener listener)
    {
        m_veto_support.addVetoableChangeListener(listener);
    }

    @Override
    public void setSelectionInterval(int index0, int index1)
    {
        // The pair is sent in the order given, not sorted, so setSelectionInterval(5, 2) asks with
        // {5, 2}; listeners must handle either order.
        if (IsAllowed(new int[] { index0, index1 }))
        {
            super.setSelectionInterval(index0, index1);
        }
    }

    @Override
    public void addSelectionInterval(int index0, int index1)
    {
        if (IsAllowed(new int[] { index0, index1 }))
        {
            super.addSelectionInterval(index0, index1);
        }
    }

    @Override
    public void removeSelectionInterval(int index0, int index1)
    {
        if (IsAllowed(new int[] { index0, index1 }))
        {
            super.removeSelectionInterval(index0, index1);
        }
    }

    @Override
    public void clearSelection()
    {
        // Clearing sends null as the new value, so listeners can tell it apart from an interval
        // request.
        if (IsAllowed(null))
        {
            super.clearSelection();
        }
    }

    /**
     * Fragt die Listener; new_value ist das angefragte Intervall (null beim Leeren).
     * The old value is always null, so the event is sent even when nothing would change.
     */
    private boolean IsAllowed(int[] new_value)
    {
        try
        {
            // Listeners are asked in turn. If one vetoes, VetoableChangeSupport first tells the
            // listeners already asked again, with old and new values swapped, then throws into the
            // catch below.
            m_veto_support.fireVetoableChange(new PropertyChangeEvent(this, PROPERTY_SELECTION, null, new_value));
            return true;
        }
        catch (PropertyVetoException e)
        {
            return false;
        }
    }
}
