/*
 * Contract the trees use to walk nodes: count and fetch children, find a child's index, and get
 * text, icon and the wrapped content, each call passing the tree's kontext.
 */
package persistent.hilfsklassen;

import javax.swing.Icon;

/**
 * Knoten in den Kategoriebäumen (KategorieTreeModel, ZenlatroNodeControl). Der Name ist durch
 * die Importe des Baums festgelegt.
 */
public interface IAdvoluxNode
{
    int GetChildCount(int kontext);

    IAdvoluxNode GetChildItem(int index, int kontext);

    int IndexOf(IAdvoluxNode child, int kontext);

    String GetItemText(int textflag, int kontext);

    Icon GetItemIcon(int iconflag, int kontext);

    Object GetContent();
}
