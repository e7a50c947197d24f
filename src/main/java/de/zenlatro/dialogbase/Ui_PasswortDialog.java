/*
 * Builds the Swing layout of a password entry page: a hint label across the top, a password field
 * and a confirmation password field beside their labels, and a button row with Abbruch on the left
 * and Eingeben on the right. The constructor hands the base page its no-toolbar frame parameters
 * and then runs initComponents, which creates and places every widget. Only after that does it
 * adjust the cancel button. The outer content grid uses MigLayout, while two small wrapper panels
 * use JGoodies FormLayout. The widgets are package-visible fields, so code in the same package can
 * reach the entered passwords and the buttons.
 */
package de.zenlatro.dialogbase;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import de.zenlatro.swing.widget.base.SwingMyFramePage;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

import net.miginfocom.swing.MigLayout;

/**
 * UI-Klasse für den Passwort-Dialog.
 */
public class Ui_PasswortDialog extends SwingMyFramePage
{
    public Ui_PasswortDialog()
    {
        // Java runs the base class constructor first, so all components below are added to a page
        // that the base class has already set up.
        super(FrameParam.DEFAULT_NO_TOOLBAR());

        // initComponents must run before the client property below is set, because fm_CancelButton
        // is still null until it is created there. The textured button type is a macOS Aqua hint
        // that other look-and-feels ignore.
        initComponents();

        // nie farbig: JButton
        fm_CancelButton.putClientProperty("JButton.buttonType", "textured");
    }

    /**
     * Creates every component first, then configures and adds them container by container, filling
     * inner panels before they are added to their parent. The single CellConstraints cc serves
     * every FormLayout add.
     */
    private void initComponents()
    {
        // Hinweis: generierter Code nach Anpassung von Button/Buttonpanel
        //  an den einheitlichen Stil!
        // Beschreibung:
        //  Button/Panel entsprechend verschoben, LayoutManager an MIG-Stil angepasst.

        // JFormDesigner - Component initialization - DO NOT MODIFY  //GEN-BEGIN:initComponents
        fm_ContentPanel = new JPanel();
        fm_panel1 = new JPanel();
        fm_HinweisLabel = new JLabel();
        fm_EingabeLabel = new JLabel();
        fm_panel2 = new JPanel();
        fm_BezeichnungEdit = new JPasswordField();
        fm_BestaetigungLabel = new JLabel();
        fm_BestaetigungEdit = new JPasswordField();
        fm_ButtonPanel = new JPanel();
        fm_CancelButton = new JButton();
        fm_OkButton = new JButton();
        CellConstraints cc = new CellConstraints();

        //======== this ========
        {
            setName("this");
            // BorderLayout gives the content panel all remaining space in CENTER and gives the
            // button row only its preferred height in SOUTH.
            setLayout(new BorderLayout());

            //======== fm_ContentPanel ========
            {
                fm_ContentPanel.setBorder(BorderFactory.createEmptyBorder());
                fm_ContentPanel.setOpaque(true);
                fm_ContentPanel.setFocusable(false);
                fm_ContentPanel.setName("ContentPanel");
                // Insets 0 and gap 0 0 leave only the explicit gaps written in the strings, and
                // hidemode 3 lets hidden components take no space. The columns are a 12apt margin,
                // a 115apt label column that never shrinks, a 6apt gap, a 230apt field column that
                // takes any extra width, and a 12apt margin, so the preferred width is
                // 12+115+6+230+12 = 375apt. Rows 0 to 4 are a size-4 top row, the 38apt hint row,
                // the password row with minimum 26, the confirmation row after a 3apt gap, and a
                // growing 23apt filler.
                fm_ContentPanel.setLayout(new MigLayout(
                    "insets 0,hidemode 3,gap 0 0",
                    // columns
                    "12apt" +
                    "[115apt,shrink 0,fill]" +
                    "6apt" +
                    "[230apt,grow,fill]" +
                    "12apt",
                    // rows
                    "[4,center]" +
                    "12apt" +
                    "[38apt,grow,fill]" +
                    "12apt" +
                    "[26:n,fill]" +
                    "3apt" +
                    "[]" +
                    "0" +
                    "[23apt,grow,fill]" +
                    "6apt"));

                //======== fm_panel1 ========
                {
                    fm_panel1.setName("panel1");
                    // One column of at least 80 dialog units that grows and one growing row let
                    // the hint label fill the whole panel.
                    fm_panel1.setLayout(new FormLayout(
                        "80dlu:grow",
                        "default:grow"));

                    //---- fm_HinweisLabel ----
                    fm_HinweisLabel.setText("<html>%s</html>");
                    // The label text starts as an HTML template holding a %s placeholder. The html
                    // wrapping lets a long hint break across lines inside the 38apt row instead of
                    // widening the dialog.
                    fm_HinweisLabel.setName("HinweisLabel");
                    fm_panel1.add(fm_HinweisLabel, cc.xy(1, 1));
                }
                // cell 0 1 2 1 means column 0, row 1, spanning two columns and one row, so the
                // hint runs above both the label column and the field column.
                fm_ContentPanel.add(fm_panel1, "cell 0 1 2 1");

                //---- fm_EingabeLabel ----
                fm_EingabeLabel.setText("Passwort:");
                fm_EingabeLabel.setName("EingabeLabel");
                fm_ContentPanel.add(fm_EingabeLabel, "cell 0 2");

                //======== fm_panel2 ========
                {
                    fm_panel2.setName("panel2");
                    // A single 100px column that grows and a row that fills its height let the
                    // password field stretch over whatever cell MigLayout gives panel2.
                    fm_panel2.setLayout(new FormLayout(
                        "100px:grow",
                        "fill:pref:grow"));

                    //---- BezeichnungEdit ----
                    fm_BezeichnungEdit.setName("BezeichnungEdit");
                    fm_panel2.add(fm_BezeichnungEdit, cc.xy(1, 1));
                }
                // The password field reaches the grid only through panel2, while the confirmation
                // field below is added directly.
                fm_ContentPanel.add(fm_panel2, "cell 1 2");

                //---- fm_BestaetigungLabel ----
                fm_BestaetigungLabel.setText("Bestätigung:");
                fm_BestaetigungLabel.setName("BestaetigungLabel");
                // Row 3 has no size of its own, so the label and the confirmation field take their
                // preferred heights.
                fm_ContentPanel.add(fm_BestaetigungLabel, "cell 0 3");

                //---- BestaetigungEdit ----
                fm_BestaetigungEdit.setName("BestaetigungEdit");
                // Placed in the field column of row 3, under the password field and without a
                // wrapper panel.
                fm_ContentPanel.add(fm_BestaetigungEdit, "cell 1 3");
            }
            add(fm_ContentPanel, BorderLayout.CENTER);

            //======== fm_ButtonPanel ========
            {
                fm_ButtonPanel.setName("ButtonPanel");
                // Nothing is added to column 1, so it stays an empty spacer. It grows with weight
                // 50 and pushes the OK button in column 2 to the right edge, while Abbruch keeps
                // the left. The explicit 0 gaps replace MigLayout's default gaps between the
                // columns.
                fm_ButtonPanel.setLayout(new MigLayout(
                    "insets 0,hidemode 3",
                    // columns
                    "12apt" +
                    "[shrink 0,fill]" +
                    "0" +
                    // duerfen auch die gleiche Breite behalten: was bleibt, soll rechts haengen!
                    "[100apt,grow 50,fill]" +
                    // fuer alle Dialog/Standardbuttons (OK/Abbruch) die gleiche Breite
                    "0" +
                    "[80apt,shrink 0,fill]" +
                    "12apt",
                    // rows
                    "6apt" +
                    "[shrink 0,fill]" +
                    "12apt"));

                //---- fm_CancelButton ----
                fm_CancelButton.setText("Abbruch");
                fm_CancelButton.setToolTipText("<html>Schließt diesen Dialog<br />und verwirft die Änderungen.</html>");
                fm_CancelButton.setName("CancelButton");
                fm_ButtonPanel.add(fm_CancelButton, "cell 0 0");

                //---- fm_OkButton ----
                fm_OkButton.setText("Eingeben");
                fm_OkButton.setToolTipText("<html>Schließt diesen Dialog<br />und übernimmt die<br />Änderungen.</html>");
                fm_OkButton.setName("OkButton");
                // Cell 2 0 skips the spacer column. There the button gets at least 80apt of width
                // and never shrinks.
                fm_ButtonPanel.add(fm_OkButton, "cell 2 0");
            }
            add(fm_ButtonPanel, BorderLayout.SOUTH);
        }
        // JFormDesigner - End of component initialization  //GEN-END:initComponents
    }

    // JFormDesigner - Variables declaration - DO NOT MODIFY  //GEN-BEGIN:variables
    JPanel fm_ContentPanel;
    JPanel fm_panel1;
    JLabel fm_HinweisLabel;
    JLabel fm_EingabeLabel;
    JPanel fm_panel2;
    /**
     * First password entry; fm_BestaetigungEdit is the separate second entry shown below it.
     */
    JPasswordField fm_BezeichnungEdit;
    JLabel fm_BestaetigungLabel;
    JPasswordField fm_BestaetigungEdit;
    JPanel fm_ButtonPanel;
    JButton fm_CancelButton;
    JButton fm_OkButton;
    // JFormDesigner - End of variables declaration  //GEN-END:variables
}
