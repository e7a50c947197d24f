/*
 * Adapts one IObjectInfo to IAdvoluxNode: text and icon requests pass through to the info,
 * GetContent hands back the info itself, and every child query answers empty (0, null, -1)
 * whatever the kontext. hashCode follows the same info as equals, so a node also works as a key in
 * hash-based collections.
 */
package persistent;

import javax.swing.Icon;

import persistent.hilfsklassen.IAdvoluxNode;

/**
 * Baumknoten für eine IObjectInfo. Zwei Knoten sind gleich, wenn ihre Infos gleich sind, so
 * findet ein Suchknoten (GetSuchNode) den Knoten im Baum über contains/indexOf.
 * Kinder liefert nur der Server; ein Infoknoten ist hier ein Blatt.
 */
public class ObjectInfoNode implements IAdvoluxNode
{
    // Flag, mit dem Bäume fragen, ob ein Knoten eine Kategorie ist
    private static final int FLAG_KATEGORIE = -1235;

    /**
     * Never reassigned; equals, hashCode and toString all read it, so a node's identity is fixed
     * when it is built.
     */
    private final IObjectInfo m_info;

    public ObjectInfoNode(IObjectInfo info)
    {
        m_info = info;
    }

    public static ObjectInfoNode GetSuchNode(IObjectInfo info)
    {
        return new ObjectInfoNode(info);
    }

    @Override
    public int GetChildCount(int kontext)
    {
        return 0;
    }

    @Override
    public IAdvoluxNode GetChildItem(int index, int kontext)
    {
        return null;
    }

    @Override
    public int IndexOf(IAdvoluxNode child, int kontext)
    {
        return -1;
    }

    @Override
    public String GetItemText(int textflag, int kontext)
    {
        // ein Infoknoten ist nie eine Kategorie
        if (textflag == FLAG_KATEGORIE || kontext == FLAG_KATEGORIE)
        {
            return "";
        }
        return m_info.GetItemText(textflag, kontext);
    }

    @Override
    public Icon GetItemIcon(int iconflag, int kontext)
    {
        return m_info.GetItemIcon(iconflag, kontext);
    }

    @Override
    public Object GetContent()
    {
        return m_info;
    }

    @Override
    public boolean equals(Object object)
    {
        return object instanceof ObjectInfoNode && m_info.equals(((ObjectInfoNode) object).m_info);
    }

    @Override
    public int hashCode()
    {
        return m_info.hashCode();
    }

    @Override
    public String toString()
    {
        // String.valueOf turns a null info into the text null instead of throwing.
        return String.valueOf(m_info);
    }
}
