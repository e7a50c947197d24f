/*
 * Edits page settings for printing: four margins limited to 0–100, portrait or landscape, and an
 * alternate row color kept as an HTML color string. SetPrintStyle loads a ZenlatroPrintStyle into
 * the controls, and GetPrintStyle writes them back into a given instance. Exec shows the page in a
 * SwingMyDialog titled "Druckseite einrichten" and returns its result code. Choosing a color
 * updates the stored string and calls OnPageChanged.
 */
package de.zenlatro.swing.widget;

import de.zenlatro.core.helper.ColorHelper;
import de.zenlatro.core.param.ZenlatroPrintStyle;
import de.zenlatro.swing.control.RadioButtonControl;
import de.zenlatro.swing.control.XIntegerSpinnerControl;
import de.zenlatro.swing.widget.base.SwingMyDialog;
import de.zenlatro.swing.widget.base.SwingMyWizard;

import java.awt.Color;

import javax.swing.JColorChooser;

public class PrintPropertyDialog extends Ui_PrintPropertyDialog
{
  /**
   * This is a format template: %% becomes a literal percent sign and %s takes the color. For
   * example, "#FFCC00" gives bgcolor=#FFCC00 on the second row.
   */
  public static String TEST_HTML = "<html><body><table width=100%%>"
                                  + "<tr><td>Eine Zeile eins</td></tr>"
                                  + "<tr bgcolor=%s><td>Eine Zeile zwei</td></tr>"
                                  + "<tr><td>Eine Zeile drei</td></tr>" + "</table></body></html>";

  public SwingMyWizard.ReturnCode Exec()
  {
    // Dialog starten
    // ------------
    SwingMyDialog dialog = new SwingMyDialog(this);
    dialog.OnPageChanged(this);
    dialog.HideToolbar();
    dialog.SetFrameTitel("Druckseite einrichten");
    return dialog.Exec();
  }

  RadioButtonControl     m_ratio_radio   = new RadioButtonControl(fm_HochLabel, fm_QuerLabel);
  XIntegerSpinnerControl m_links_spin    = new XIntegerSpinnerControl(fm_LinksSpin);
  XIntegerSpinnerControl m_rechts_spin   = new XIntegerSpinnerControl(fm_RechtsSpin);
  XIntegerSpinnerControl m_oben_spin     = new XIntegerSpinnerControl(fm_ObenSpin);
  XIntegerSpinnerControl m_unten_spin    = new XIntegerSpinnerControl(fm_UntenSpin);

  /**
   * Stays white until SetPrintStyle copies the style's alternate color.
   */
  private String         m_html_color    = "#FFFFFF";

  public PrintPropertyDialog()
  {
    m_links_spin.SetRange(0, 100);
    m_rechts_spin.SetRange(0, 100);
    m_oben_spin.SetRange(0, 100);
    m_unten_spin.SetRange(0, 100);
  }

  public void SetPrintStyle(ZenlatroPrintStyle print_style)
  {
    m_links_spin.SetCurrentValue(print_style.GetMarginLeft());
    m_rechts_spin.SetCurrentValue(print_style.GetMarginRight());
    m_oben_spin.SetCurrentValue(print_style.GetMarginTop());
    m_unten_spin.SetCurrentValue(print_style.GetMarginBottom());

    if (print_style.IsLandscape() == true)
    {
      m_ratio_radio.SelectButton(fm_QuerLabel);
    }
    else
    {
      m_ratio_radio.SelectButton(fm_HochLabel);
    }

    m_html_color = print_style.GetAlternateColor();
  }

  public void GetPrintStyle(ZenlatroPrintStyle print_style)
  {
    print_style.SetMargins(m_links_spin.GetCurrentValue().intValue(), m_rechts_spin.GetCurrentValue().intValue(),
                           m_oben_spin.GetCurrentValue().intValue(), m_unten_spin.GetCurrentValue().intValue());

    // Compares by reference with the landscape button, so any other result from GetSelectedRadio
    // means portrait.
    print_style.SetLandscape(m_ratio_radio.GetSelectedRadio() == fm_QuerLabel);
    print_style.SetAlternateColor(m_html_color);
  }

  @Override
  public String GetTitel()
  {
    return "";
  }

  public void OnHtmlColor()
  {
    // The stored color is preselected in the chooser. If the user cancels, the chooser returns
    // null, so the string stays unchanged and no page-change notification is sent.
    Color old_color = ColorHelper.HtmlStringToColor(m_html_color);
    Color new_color = JColorChooser.showDialog(this,
                                               "Bitte wählen Sie eine Farbe für den Bearbeiter",
                                               old_color);

    if (new_color != null)
    {
      m_html_color = ColorHelper.ColorToHtmlString(new_color);
      OnPageChanged();
    }
  }
}
