/*
 * Builds the Swing layout of a single-line text entry page: a hint label on top, one
 * JInfoTextField beside its Bezeichnung label, and a button row with Abbruch on the left and
 * Übernehmen on the right. The constructor passes the no-toolbar frame parameters to the base
 * page, runs initComponents to create and place every widget, and then sets the cancel button's
 * client property. The content grid uses MigLayout, while two wrapper panels use JGoodies
 * FormLayout. The class is abstract, so it is only used through subclasses, which reach the
 * widgets through the package-visible fields.
 */
package de.zenlatro.dialogbase;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import de.zenlatro.swing.components.JInfoTextField;
import de.zenlatro.swing.widget.base.SwingMyFramePage;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

/**
 * UI-Klasse für den Text-Eingabe-Dialog.
 */
public abstract class Ui_TextEingabeDialog extends SwingMyFramePage
{
    /**
     * Fixed serialization version for this serializable Swing component.
     */
    private static final long serialVersionUID = 1L;

    public Ui_TextEingabeDialog()
    {
        super(FrameParam.DEFAULT_NO_TOOLBAR());

        // Must come before the client property call below, because the cancel button only exists
        // once initComponents has created it.
        initComponents();

        // nie farbig: JButton
        fm_CancelButton.putClientProperty("JButton.buttonType", "textured");
    }

    /**
     * Creates every component, then configures and nests them from the inner panels outward,
     * reusing one CellConstraints for both FormLayout adds.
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
        fm_BezeichnungEdit = new JInfoTextField();
        fm_ButtonPanel = new JPanel();
        fm_CancelButton = new JButton();
        fm_OkButton = new JButton();
        CellConstraints cc = new CellConstraints();

        //======== this ========
        {
            setName("this");
            setLayout(new BorderLayout());

            //======== fm_ContentPanel ========
            {
                fm_ContentPanel.setBorder(BorderFactory.createEmptyBorder());
                fm_ContentPanel.setOpaque(true);
                fm_ContentPanel.setFocusable(false);
                fm_ContentPanel.setName("ContentPanel");
                // The columns match the password page: 12+115+6+230+12 = 375apt preferred width,
                // with only the field column growing. The rows are a size-4 top row, the 38apt
                // hint row, the single entry row with minimum 26, and, with a 0 gap, a growing
                // 23apt filler that absorbs extra height.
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
                    "0" +
                    "[23apt,grow,fill]" +
                    "6apt"));

                //======== fm_panel1 ========
                {
                    fm_panel1.setName("panel1");
                    // One column of at least 80 dialog units that grows and one growing row make
                    // the hint label fill the panel.
                    fm_panel1.setLayout(new FormLayout(
                        "80dlu:grow",
                        "default:grow"));

                    //---- fm_HinweisLabel ----
                    fm_HinweisLabel.setName("HinweisLabel");
                    // No text is set here, so the hint label starts empty.
                    fm_panel1.add(fm_HinweisLabel, cc.xy(1, 1));
                }
                // Column 0, row 1, spanning two columns, so the hint sits above both the label and
                // the field.
                fm_ContentPanel.add(fm_panel1, "cell 0 1 2 1");

                //---- fm_EingabeLabel ----
                fm_EingabeLabel.setText("Bezeichnung:");
                fm_EingabeLabel.setName("EingabeLabel");
                fm_ContentPanel.add(fm_EingabeLabel, "cell 0 2");

                //======== fm_panel2 ========
                {
                    fm_panel2.setName("panel2");
                    // A growing 100px column and a filling row stretch the text field over the
                    // whole cell given to panel2.
                    fm_panel2.setLayout(new FormLayout(
                        "100px:grow",
                        "fill:pref:grow"));

                    //---- fm_BezeichnungEdit ----
                    fm_BezeichnungEdit.setName("BezeichnungEdit");
                    fm_panel2.add(fm_BezeichnungEdit, cc.xy(1, 1));
                }
                // panel2 fills the field column of row 2, next to the Bezeichnung label in column
                // 0.
                fm_ContentPanel.add(fm_panel2, "cell 1 2");
            }
            add(fm_ContentPanel, BorderLayout.CENTER);

            //======== fm_ButtonPanel ========
            {
                fm_ButtonPanel.setName("ButtonPanel");
                // Column 1 stays empty and grows with weight 50, which pushes the button in column
                // 2 to the right. Column 2 has no 80apt minimum, so Übernehmen takes its preferred
                // width and never shrinks.
                fm_ButtonPanel.setLayout(new MigLayout(
                    "insets 0,hidemode 3",
                    // columns
                    "12apt" +
                    "[shrink 0,fill]" +
                    "0" +
                    // darf auch die gleiche Breite behalten: was bleibt, soll rechts haengen!
                    "[100apt,grow 50,fill]" +
                    "0" +
                    "[shrink 0,fill]" +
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
                fm_OkButton.setText("Übernehmen");
                fm_OkButton.setToolTipText("<html>Schließt diesen Dialog<br />und übernimmt die<br />Änderungen.</html>");
                fm_OkButton.setName("OkButton");
                // Cell 2 0 puts the button after the spacer column, at the right end of the row.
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
     * Single entry field of the page, placed through panel2.
     */
    JInfoTextField fm_BezeichnungEdit;
    JPanel fm_ButtonPanel;
    JButton fm_CancelButton;
    JButton fm_OkButton;
    // JFormDesigner - End of variables declaration  //GEN-END:variables
}
