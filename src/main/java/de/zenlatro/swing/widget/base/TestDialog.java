/*
 * Builds a fixed JDialog with a combo box, a card stack of two panels each holding one label, and
 * an OK button bar, then sizes it and places it over its owner. No listeners are attached, so
 * neither the combo box nor the button change anything.
 */
package de.zenlatro.swing.widget.base;

import com.jgoodies.forms.factories.Borders;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class TestDialog extends JDialog {
  private static final long serialVersionUID = 1L;

  public TestDialog(Frame owner) {
    super(owner);
    initComponents();
  }

  public TestDialog(Dialog owner) {
    super(owner);
    initComponents();
  }

  private void initComponents() {
    dialogPane = new JPanel();
    contentPanel = new JPanel();
    testCombo = new JComboBox<>();
    stackpanel = new JPanel();
    ErstesPanel = new JPanel();
    label2 = new JLabel();
    ZweitesPanel = new JPanel();
    label1 = new JLabel();
    buttonBar = new JPanel();
    okButton = new JButton();
    CellConstraints cc = new CellConstraints();

    //======== this ========
    setName("this");
    Container contentPane = getContentPane();
    contentPane.setLayout(new BorderLayout());

    //======== dialogPane ========
    {
      dialogPane.setBorder(Borders.DIALOG_BORDER);
      dialogPane.setName("dialogPane");
      dialogPane.setLayout(new BorderLayout());

      //======== contentPanel ========
      {
        contentPanel.setName("contentPanel");
        // Two columns at least 50dlu wide with a gap; row 1 holds the combo and row 3 fills its
        // height with the card stack.
        contentPanel.setLayout(new FormLayout(
            "[50dlu,default], $lcgap, [50dlu,default]",
            "default, $lgap, fill:[50dlu,default]"));

        //---- testCombo ----
        testCombo.setName("testCombo");
        contentPanel.add(testCombo, cc.xy(1, 1));

        //======== stackpanel ========
        {
          stackpanel.setName("stackpanel");
          // CardLayout shows the first card added, so "Erstes Panel" is visible until code
          // switches to "card2".
          stackpanel.setLayout(new CardLayout());

          //======== ErstesPanel ========
          {
            ErstesPanel.setName("ErstesPanel");
            // Each inner panel has its own CardLayout with one card, so its label fills it.
            ErstesPanel.setLayout(new CardLayout());

            //---- label2 ----
            label2.setText("Erstes Panel");
            label2.setName("label2");
            ErstesPanel.add(label2, "card1");
          }
          stackpanel.add(ErstesPanel, "card1");

          //======== ZweitesPanel ========
          {
            ZweitesPanel.setName("ZweitesPanel");
            ZweitesPanel.setLayout(new CardLayout());

            //---- label1 ----
            label1.setText("Zweites Panel");
            label1.setName("label1");
            ZweitesPanel.add(label1, "card1");
          }
          stackpanel.add(ZweitesPanel, "card2");
        }
        // Spans all three columns, gap included, so the stack is as wide as the form.
        contentPanel.add(stackpanel, cc.xywh(1, 3, 3, 1));
      }
      dialogPane.add(contentPanel, BorderLayout.CENTER);

      //======== buttonBar ========
      {
        buttonBar.setBorder(Borders.BUTTON_BAR_GAP_BORDER);
        buttonBar.setName("buttonBar");
        // The glue column takes all free width, pushing the OK button in column 2 to the right.
        buttonBar.setLayout(new FormLayout(
            "$glue, $button",
            "pref"));

        //---- okButton ----
        okButton.setText("OK");
        okButton.setName("okButton");
        buttonBar.add(okButton, cc.xy(2, 1));
      }
      dialogPane.add(buttonBar, BorderLayout.SOUTH);
    }
    contentPane.add(dialogPane, BorderLayout.CENTER);
    // Packing comes first because centring on the owner needs the final size.
    pack();
    setLocationRelativeTo(getOwner());
  }

  private JPanel dialogPane;
  private JPanel contentPanel;
  private JComboBox testCombo;
  private JPanel stackpanel;
  private JPanel ErstesPanel;
  private JLabel label2;
  private JPanel ZweitesPanel;
  private JLabel label1;
  private JPanel buttonBar;
  private JButton okButton;
}
