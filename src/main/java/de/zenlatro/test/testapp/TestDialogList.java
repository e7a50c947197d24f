/*
 * Fills two tables of the inherited list dialog with sample rows. One table has a check column and
 * sortable name and address columns, and the other has an icon column in front of the same two
 * texts. The constructor first defines the columns of both TableControl wrappers and only then
 * calls InitTable, which appends one new TextInfo per row. The duplicate and tied entries give
 * sorting something to order.
 */
package de.zenlatro.test.testapp;

import de.zenlatro.core.persistent.hilfsklassen.ZenlatroIcon;
import de.zenlatro.jpa.helper.TextInfo;
import de.zenlatro.swing.control.MyAbstractTableModel;
import de.zenlatro.swing.control.TableControl;
import de.zenlatro.swing.helper.SwingSizeHelper;

public class TestDialogList
  extends Ui_TestDialogList
{
  /**
   * Field initializers run after the superclass constructor has called initComponents, so
   * fm_table1 and fm_table2 already exist when they are wrapped here.
   */
  TableControl m_table = new TableControl(fm_table1);
  TableControl m_icon_table = new TableControl(fm_table2);

  public TestDialogList()
  {
    m_table.AddCheckSpalte();
    // The 1 and 2 given with each column match the keys used with SetItemText in InitTable.
    m_table.AddSpalte(new MyAbstractTableModel.SpalteInfo<>("Name", 1).SortAlpha());
    m_table.AddSpalte(new MyAbstractTableModel.SpalteInfo<>("Anschrift", 2).SortAlpha());
    m_table.SetSortable(true);
    // InitSorter comes after SetSortable and after all columns are added, and then SortSpalte
    // picks the column to sort by.
    m_table.InitSorter();
    m_table.SortSpalte(2);
    
    // The fixed 40 sizes pass through SwingSizeHelper.GetScaleInt, so the icon column gets scaled
    // rather than raw sizes.
    m_icon_table.AddSpalte(new MyAbstractTableModel.SpalteInfo<>("", 0, 0, SwingSizeHelper.GetScaleInt(40),  SwingSizeHelper.GetScaleInt(40)));
    m_icon_table.AddSpalte(new MyAbstractTableModel.SpalteInfo<>("Name", 1));
    m_icon_table.AddSpalte(new MyAbstractTableModel.SpalteInfo<>("Anschrift", 2));
    m_icon_table.SetIconFlag(0, 0x3d56);
    
    m_table.SetSortable(true);
    
    // Rows are appended last, once both tables have all their columns.
    InitTable();
  }

  /**
   * erst mal eine kleine Tabelle mit Daten füllen
   *
   */
  private void InitTable()
  {
    // Every row needs its own TextInfo, because refilling and appending the same instance would
    // append the same object again.
    TextInfo textinfo = new TextInfo();
    
    /*
     * Checktabelle: Obejkte als Name Anschrift
     */
    textinfo.SetItemText(1, "Max Muster");
    textinfo.SetItemText(2, "Musterstraße 1");
    m_table.AppendObject(textinfo);
    
    // This row has the same name and address as the row before, so the table holds an exact
    // duplicate.
    textinfo = new TextInfo();
    textinfo.SetItemText(1, "Max Muster");
    textinfo.SetItemText(2, "Musterstraße 1");
    m_table.AppendObject(textinfo);
    
    textinfo = new TextInfo();
    textinfo.SetItemText(1, "Paul Muster");
    textinfo.SetItemText(2, "Beispielweg 2");
    m_table.AppendObject(textinfo);
    
    textinfo = new TextInfo();
    textinfo.SetItemText(1, "Erika Beispiel Muster");
    textinfo.SetItemText(2, "Am Probehang 3");
    m_table.AppendObject(textinfo);

    textinfo = new TextInfo();
    // This row shares its address with the previous row, which gives a tie when sorting by that
    // text.
    textinfo.SetItemText(1, "Lena Muster");
    textinfo.SetItemText(2, "Am Probehang 3");
    m_table.AppendObject(textinfo);
    
    /*
     * Icontabelle: Objekte mit Icon, Name und Anschrift
     */
    textinfo = new TextInfo();
    textinfo.SetItemText(1, "Max Muster");
    textinfo.SetItemText(2, "Musterstraße 1");
    textinfo.SetItemIcon(new ZenlatroIcon("AkteBlau.svg"));
    m_icon_table.AppendObject(textinfo);
    
    textinfo = new TextInfo();
    textinfo.SetItemText(1, "Max Muster");
    textinfo.SetItemText(2, "Musterstraße 1");
    textinfo.SetItemIcon(new ZenlatroIcon("AkteRot.svg"));
    m_icon_table.AppendObject(textinfo);
    
    textinfo = new TextInfo();
    textinfo.SetItemText(1, "Max Muster");
    textinfo.SetItemText(2, "Musterstraße 1");
    textinfo.SetItemIcon(new ZenlatroIcon("AkteHellgruen.svg"));
    m_icon_table.AppendObject(textinfo);
    
    textinfo = new TextInfo();
    textinfo.SetItemText(1, "Paul Muster");
    textinfo.SetItemText(2, "Beispielweg 2");
    textinfo.SetItemIcon(new ZenlatroIcon("AkteZuBlau32.png"));
    m_icon_table.AppendObject(textinfo);
    
    textinfo = new TextInfo();
    textinfo.SetItemText(1, "Erika Beispiel Muster");
    textinfo.SetItemText(2, "Am Probehang 3");
    textinfo.SetItemIcon(new ZenlatroIcon("AkteZuGelb32.png"));
    m_icon_table.AppendObject(textinfo);

    textinfo = new TextInfo();
    textinfo.SetItemText(1, "Lena Muster");
    textinfo.SetItemText(2, "Am Probehang 3");
    textinfo.SetItemIcon(new ZenlatroIcon("AkteZuBlack32.png"));
    m_icon_table.AppendObject(textinfo);
    
  }
}
