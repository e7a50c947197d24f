/*
 * A notice page with a text label and one button, whose click is forwarded to any receiver and
 * slot name. It makes itself and its inner panel non-opaque so the background behind it shows
 * through.
 */
package de.zenlatro.swing.widget;

import de.zenlatro.swing.control.ButtonControl;

public class MessageHinweisPage
    extends Ui_MessageHinweisPage
{
  ButtonControl m_hinweis_button = new ButtonControl(fm_HinweisButton);

  public MessageHinweisPage()
  {
    this.setOpaque(false);
    fm_panel1.setOpaque(false);
  }

  public void SetHinweis(String hinweis)
  {
    fm_HinweisLabel.setText(hinweis);
  }

  public void SetButtonText(String text)
  {
    fm_HinweisButton.setText(text);
  }

  public void ConnectHinweisClicked(Object receiver, String slot)
  {
    m_hinweis_button.ConnectClicked(receiver, slot);
  }

}
