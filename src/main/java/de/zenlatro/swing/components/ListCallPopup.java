/*
 * A popup listing clickable entries, each a two-line HTML button with a header above a smaller
 * gray text. AddItem appends the buttons to the container inherited from Ui_ListPopup. A click
 * hides the attached MessagePopup, runs the close callback and then runs the entry's action. The
 * setters return this for chaining.
 */
package de.zenlatro.swing.components;

import de.zenlatro.core.helper.StringHelper;
import de.zenlatro.richclient.ZenlatroSvgListButton;
import de.zenlatro.swing.control.ComponentControl;
import de.zenlatro.swing.control.LabelControl;
import de.zenlatro.swing.helper.SwingColorHelper;
import de.zenlatro.swing.helper.SwingSizeHelper;

import java.awt.Color;
import java.awt.Insets;

import javax.swing.JComponent;

import org.jdesktop.swingx.VerticalLayout;

public class ListCallPopup extends Ui_ListPopup
{
  /**
   * Format template: the first %s is the header line and the second the smaller gray line, filled
   * by AddItem in that order.
   */
  private static final String HTML_NUMMER = //
      "<html><p style=\"margin:0;\"><nbsp>%s</nbsp></p>\n"//
          + "     <p style=\"font-size:0.9em;color:gray;margin-top:-3;\"><nbsp>%s</nbsp></p></html>"; //


  private static final String HTML_HAUPT_NUMMER = //
      "<html><p style=\"margin:0;font-weight:bold;\"><nbsp>%s</nbsp></p>\n"//
          + "     <p style=\"font-size:0.9em;color:gray;margin-top:-3;\"><nbsp>%s</nbsp></p></html>"; //

  private ComponentControl<JComponent> m_list_container = new ComponentControl<>(fm_PhoneContainer);
  private LabelControl m_name_label = new LabelControl(fm_TitelLabel);
  private MessagePopup m_popup_window = null;
  private Runnable m_close_call = null;
  /**
   * Applied to each button as it is added, so SetHoverBackColor affects only later AddItem calls;
   * null keeps the button's own hover colour.
   */
  private Color m_hover_back_color = SwingColorHelper.PROGRESS_INTERMEDIATE_ENABLED_COLOR;
  

  public ListCallPopup(String titel)
  {
    m_name_label.SetText(titel);
    ((VerticalLayout) m_list_container.GetComponent().getLayout()).setGap(SwingSizeHelper.PI_3);
  }

  public ListCallPopup AddItem(String header, String text, Runnable call)
  {
    ZenlatroSvgListButton button = new ZenlatroSvgListButton();
    button.setHooverUri("tool/PfeilRHover.svg");
    button.setPressedUri("tool/PfeilRPressed.svg");
    button.setIconHeight(20);
    button.setIconWidth(20);
    button.setTextRight(true);
    if (m_hover_back_color != null)
      button.setHoverBackgroundColor(m_hover_back_color);
    button.setInsets(new Insets(SwingSizeHelper.PI_4, SwingSizeHelper.PI_4, SwingSizeHelper.PI_4, SwingSizeHelper.PI_4));
    button.setSelectionRound(SwingSizeHelper.PF_6);
    button.setText(StringHelper.Format(HTML_NUMMER, new Object[] { header, text }));
    button.ConnectClicked(() -> CallClick(call));
    m_list_container.GetComponent().add(button);
    return this;
  }

  private void CallClick(Runnable call)
  {
    // Hides the popup before the action runs. An unset window or close callback is skipped.
    Close();
    call.run();
  }

  private void Close()
  {
    if (m_popup_window != null)
    {
      m_popup_window.hide();
    }
    if (m_close_call != null)
      m_close_call.run();
  }

  public ListCallPopup SetPopupWindow(MessagePopup popup)
  {
    m_popup_window = popup;
    return this;
  }

  public ListCallPopup SetCloseCall(Runnable closecall)
  {
    m_close_call = closecall;
    return this;
  }

  public ListCallPopup SetHoverBackColor(Color hover_back_color)
  {
    m_hover_back_color = hover_back_color;
    return this;
  }

}
