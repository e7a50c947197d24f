/*
 * Lets the user choose which table columns are visible, listing each column as a checkable row and
 * writing the choices back to the column descriptors. SetSpalteInfoList must run first: it sorts
 * the columns, wraps each in a SpalteXmlParam, and stores the descriptors in the same order as the
 * model rows. GetSpalteInfoList and OnDefault depend on that order because they pair rows and
 * descriptors by index. OnCheckChanged disables OK when nothing is checked and locks the last
 * checked row, while OnDefault restores the suggested widths and visibility.
 */
package de.zenlatro.swing.widget;

import de.zenlatro.core.helper.CoreSpalteInfo;
import de.zenlatro.core.helper.ISpalteInfo;
import de.zenlatro.swing.control.ButtonControl;
import de.zenlatro.swing.control.MyAbstractTableModel;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JTable;

public class ColumnDialog extends Ui_ColumnDialog
{
  private static final long serialVersionUID = 1L;

  /**
   * Each row shows one check box and a readable column name.
   */
  class SpalteInfoModel extends MyAbstractTableModel<MyAbstractTableModel.SpalteXmlParam>
  {
    private static final long serialVersionUID = 1L;

    public SpalteInfoModel(JTable table)
    {
      super(table);

      AddCheckSpalte();
      AddSpalte(new MyAbstractTableModel.SpalteInfo<SpalteXmlParam>("Spalte"));
      SetItemHeight(24);
    }

    public Object GetItemData(int rowIndex,int columnIndex)
    {
      MyAbstractTableModel.SpalteXmlParam spalte_info = GetObjectAt(rowIndex);
      String bezeichnung                              = spalte_info.GetName();
      return ConvertZuLesbarenInhalten(bezeichnung);
    }

    private String ConvertZuLesbarenInhalten(String text)
    {
      // Maps short column codes to readable labels. An empty name becomes "Symbol", and unknown
      // names pass through unchanged. A null name would throw NullPointerException in this string
      // switch.
      switch (text)
      {
        case "":
          return "Symbol";
        case "M":
          return "Markierung";
        case "S/V":
          return "Sicherheit / Verschlüsselung";
        case "S":
          return "Status";
        case "U":
          return "User";
        default:
          break;
      }
      return text;
    }

    public Icon GetItemIcon(int rowIndex,int columnIndex)
    {
      return null;
    }
  }

  ButtonControl    m_default_button   = new ButtonControl(fm_DefaultButton);
  ButtonControl    m_ok_button        = new ButtonControl(fm_okButton);
  ButtonControl    m_cancel_button    = new ButtonControl(fm_cancelButton);
  SpalteInfoModel  m_spalteinfo_model = new SpalteInfoModel(fm_SpalteTable);

  List<ISpalteInfo> m_spalteinfo_list = new LinkedList<ISpalteInfo>();

  public ColumnDialog()
  {
    InitControls();
    HideToolbar();
  }

  private void InitControls()
  {
    m_ok_button.ConnectClicked(this,"Accept");
    m_cancel_button.ConnectClicked(this,"Reject");
    m_default_button.ConnectClicked(this,"OnDefault()");

    m_spalteinfo_model.ConnectCheckState(this,"OnCheckChanged()");
  }

  public void SetSpalteInfoList(List<MyAbstractTableModel.SpalteInfo> spalte_list)
  {
    // Sorts the caller's list in place, so the caller sees the new order too.
    Collections.sort(spalte_list,new CoreSpalteInfo.ISpalteColumnSorter());

    List<MyAbstractTableModel.SpalteXmlParam> checked_list = new LinkedList<MyAbstractTableModel.SpalteXmlParam>();

    List<MyAbstractTableModel.SpalteXmlParam> param_list = new LinkedList<MyAbstractTableModel.SpalteXmlParam>();
    Iterator<MyAbstractTableModel.SpalteInfo> spalte_it  = spalte_list.iterator();

    while (spalte_it.hasNext())
    {
      ISpalteInfo spalte = (ISpalteInfo) spalte_it.next();

      MyAbstractTableModel.SpalteXmlParam param = new MyAbstractTableModel.SpalteXmlParam(spalte);
      param_list.add(param);
      // Descriptors are appended in the same order as the params, which later lets rows and
      // descriptors be paired by index.
      m_spalteinfo_list.add(spalte);

      // Columns that are currently visible start out checked.
      if (spalte.is_hide() == false)
      {
        checked_list.add(param);
      }
    }

    m_spalteinfo_model.SetObjectList(param_list);
    m_spalteinfo_model.SetCheckObjectList(checked_list,true);
  }

  /**
   * Returns nothing and instead writes the dialog state into the stored descriptors. A checked
   * column keeps the width from its param, but one that was hidden gets its suggested percentage
   * times ten; for example, 15 becomes 150. An unchecked column is hidden and given current index
   * 1000.
   */
  public void GetSpalteInfoList()
  {
    List<MyAbstractTableModel.SpalteXmlParam> param_list = m_spalteinfo_model.GetObjectList();

    for (int index = 0; index < param_list.size(); index++)
    {
      MyAbstractTableModel.SpalteXmlParam spalte_param = param_list.get(index);
      ISpalteInfo spalte_info  = m_spalteinfo_list.get(index);

      spalte_param.LoadSpalteInfo(spalte_info);

      if (m_spalteinfo_model.IsCheckedObject(spalte_param) == true)
      {
        int size = spalte_param.m_width;
        // This still sees the old hide flag because SetHide runs afterwards, so the two steps must
        // stay in this order.
        if (spalte_info.is_hide() == true)
        {
          size = spalte_info.GetVorschlagProzent() * 10;
        }
        spalte_info.SetWidth(size);
        spalte_info.SetHide(false);
      }
      else
      {
        spalte_info.SetHide(true);
        spalte_info.SetCurrentIndex(1000);
      }
    }
  }

  public void OnCheckChanged()
  {
    List<MyAbstractTableModel.SpalteXmlParam> checked_list = m_spalteinfo_model.GetCheckedList();
    if (checked_list.size() == 0)
    {
      m_ok_button.SetEnabled(false);
    }
    else if (checked_list.size() == 1)
    {
      // the last visible column must not be unchecked
      m_ok_button.SetEnabled(true);
      m_spalteinfo_model.SetCheckDisabledSet(checked_list);
    }
    else
    {
      m_ok_button.SetEnabled(true);
      // With two or more checked rows the disabled set is cleared again, so every row can be
      // toggled.
      m_spalteinfo_model.ClearNeutralSet(false);
    }
  }

  /**
   * Only the model params are reset, to the suggested width (percentage times ten) and the
   * suggested hide flag. The descriptors stay unchanged until GetSpalteInfoList runs.
   */
  public void OnDefault()
  {
    Iterator<MyAbstractTableModel.SpalteXmlParam> spalte_it = m_spalteinfo_model.GetObjectList().iterator();

    List<MyAbstractTableModel.SpalteXmlParam> checked_list = new LinkedList<MyAbstractTableModel.SpalteXmlParam>();

    int index = 0;
    while (spalte_it.hasNext())
    {
      MyAbstractTableModel.SpalteXmlParam spalteparam = spalte_it.next();
      ISpalteInfo spalteinfo                          = m_spalteinfo_list.get(index);

      spalteparam.m_width = spalteinfo.GetVorschlagProzent() * 10;
      spalteparam.m_hide  = spalteinfo.GetVorschlagHide();

      if (spalteparam.m_hide == false)
      {
        checked_list.add(spalteparam);
      }

      index += 1;
    }

    m_spalteinfo_model.SetCheckObjectList(checked_list,true);
    // Called explicitly so the OK button and the disabled set follow the newly restored checks.
    OnCheckChanged();
  }
}
