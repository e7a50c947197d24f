/*
 * Builds a modal wizard dialog with a card-layout page area above a row of cancel, extra, back and
 * next buttons, and a toolbar strip across the top holding a centred label and a row of tool
 * buttons. Both constructors run initAll, which creates every component through the overridable
 * initComponents and only then applies the platform title, toolbar styling and window dragging to
 * those objects. Subclasses reach every part through the protected fm_ fields.
 */
package de.zenlatro.swing.widget.base;

import de.zenlatro.swing.components.ZenlatroToolbarPanel;
import de.zenlatro.swing.helper.NewMacUtils;
import de.zenlatro.swing.helper.SwingColorHelper;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Container;
import java.awt.Window;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import net.miginfocom.swing.MigLayout;

import org.jdesktop.swingx.HorizontalLayout;

public abstract class Ui_MyWizardBase extends JDialog {

    public Ui_MyWizardBase(Window parent) {
        super(parent);
        initAll();
    }

    public Ui_MyWizardBase() {
        initAll();
    }

    /**
     * Order matters: fm_toolbar and the buttons are created inside initComponents, so the toolbar
     * and button-type calls after it would get null if they ran first.
     */
    private void initAll() {
        NewMacUtils.makeMacTitle(getRootPane());
        setBackground(SwingColorHelper.DIALOG_BACKGROUND_COLOR);
        // A subclass override runs from this superclass constructor, before the subclass's own
        // field initializers, and must still create fm_toolbar, fm_cancelButton and fm_backButton,
        // which the next lines use.
        initComponents();
        NewMacUtils.makeMacToolbar(fm_toolbar);
        fm_toolbar.InstallWindowDragger(this);
        // The client property asks the look and feel for a textured button style; only cancel and
        // back get it, while next and the extra button keep the default.
        fm_cancelButton.putClientProperty("JButton.buttonType", "textured");
        fm_backButton.putClientProperty("JButton.buttonType", "textured");
    }

    /**
     * Creates all components first, then nests them: content and button panels in the centre,
     * label and tool-button panel in the north toolbar, then packs and centres the window.
     */
    protected void initComponents() {
        fm_wizardPanel = new JPanel();
        fm_contentPanel = new JPanel();
        fm_buttonPanel = new JPanel();
        fm_cancelButton = new JButton();
        fm_SonstButton = new JButton();
        fm_backButton = new JButton();
        fm_nextButton = new JButton();
        fm_toolbar = new ZenlatroToolbarPanel();
        fm_DeclarationLabel = new JLabel();
        fm_ToolButtonPanel = new JPanel();
        fm_helpButton = new JButton();

        // Being modal, setVisible(true) blocks the caller until the dialog is hidden.
        setModal(true);
        setName("this");
        Container contentPane = getContentPane();
        contentPane.setLayout(new BorderLayout());

        //======== wizardPanel ========
        {
            fm_wizardPanel.setBorder(null);
            fm_wizardPanel.setFocusable(false);
            fm_wizardPanel.setName("wizardPanel");
            // One column with 12apt margins on both sides; row 0 (the pages) grows, and row 1 (the
            // buttons) never shrinks, so a smaller window takes height from the pages and not from
            // the buttons.
            fm_wizardPanel.setLayout(new MigLayout(
            "insets 0,hidemode 2,gap 0 0",

            // columns
            "12apt[grow,fill]12apt",

            // rows
            "6apt[grow 20,fill]6apt[shrink 0]9apt"));

            //======== contentPanel ========
            {
                fm_contentPanel.setBorder(null);
                fm_contentPanel.setOpaque(false);
                fm_contentPanel.setDoubleBuffered(false);
                fm_contentPanel.setName("contentPanel");
                // CardLayout shows one child at a time, so each page added here becomes a card and
                // switching pages means flipping cards.
                fm_contentPanel.setLayout(new CardLayout());
            }
            fm_wizardPanel.add(fm_contentPanel, "cell 0 0");

            //======== buttonPanel ========
            {
                fm_buttonPanel.setBorder(null);
                fm_buttonPanel.setDoubleBuffered(false);
                fm_buttonPanel.setOpaque(false);
                fm_buttonPanel.setName("buttonPanel");
                // The cancel button sits in column 0, and the empty growing column 1 pushes the
                // extra, back and next buttons to the right edge, with 12apt between the last
                // three.
                fm_buttonPanel.setLayout(new MigLayout(
                "insets 0,hidemode 2,alignx left",

                // columns
                "0[shrink 0,fill]0[grow,fill]0[fill]12apt[shrink 0,fill]12apt[shrink 0,fill]0",

                // rows
                "0[shrink 0,center]0"));

                //---- cancelButton ----
                fm_cancelButton.setText("Abbruch");
                fm_cancelButton.setToolTipText("<html>Beendet diesen Assistenten<br> und verwirft alle Eingaben.</html>");
                fm_cancelButton.setFocusPainted(false);
                // Not focusable, so clicking it leaves keyboard focus in the page's fields.
                fm_cancelButton.setFocusable(false);
                fm_cancelButton.setIcon(null);
                fm_cancelButton.setName("cancelButton");
                fm_buttonPanel.add(fm_cancelButton, "cell 0 0");

                //---- SonstButton ----
                fm_SonstButton.setText("Sonst");
                fm_SonstButton.setName("SonstButton");
                fm_buttonPanel.add(fm_SonstButton, "cell 2 0");

                //---- backButton ----
                fm_backButton.setText("Zur\u00fcck");
                fm_backButton.setToolTipText("<html>Zur\u00fcck zur vorhergehenden Seite</html>");
                fm_backButton.setFocusPainted(false);
                fm_backButton.setFocusable(false);
                fm_backButton.setIcon(null);
                fm_backButton.setName("backButton");
                fm_buttonPanel.add(fm_backButton, "cell 3 0");

                //---- nextButton ----
                fm_nextButton.setText("Weiter");
                fm_nextButton.setToolTipText("<html>Weiter zur n\u00e4chsten Seite</html>");
                fm_nextButton.setFocusable(false);
                fm_nextButton.setFocusPainted(false);
                fm_nextButton.setName("nextButton");
                fm_buttonPanel.add(fm_nextButton, "cell 4 0");
            }
            fm_wizardPanel.add(fm_buttonPanel, "cell 0 1");
        }
        contentPane.add(fm_wizardPanel, BorderLayout.CENTER);

        //======== toolbar ========
        {
            fm_toolbar.setBorder(null);
            fm_toolbar.setName("toolbar");
            // The label column takes all free width, and the tool-button column keeps its
            // preferred width 6apt to its right; hidemode 3 drops hidden children from the layout
            // entirely.
            fm_toolbar.setLayout(new MigLayout(
                "insets 0,hidemode 3",

                // columns
                "12apt[grow,fill]6apt[fill]12apt",

                // rows
                "3apt[shrink 0,center]3apt"));

            //---- DeclarationLabel ----
            fm_DeclarationLabel.setHorizontalAlignment(SwingConstants.CENTER);
            fm_DeclarationLabel.setName("DeclarationLabel");
            fm_toolbar.add(fm_DeclarationLabel, "cell 0 0");

            //======== ToolButtonPanel ========
            {
                fm_ToolButtonPanel.setOpaque(false);
                fm_ToolButtonPanel.setBorder(null);
                fm_ToolButtonPanel.setName("ToolButtonPanel");
                fm_ToolButtonPanel.setLayout(new HorizontalLayout(6));
            }
            fm_toolbar.add(fm_ToolButtonPanel, "cell 1 0");
        }
        contentPane.add(fm_toolbar, BorderLayout.NORTH);

        //---- helpButton ----
        fm_helpButton.setSelectedIcon(null);
        fm_helpButton.setIcon(null);
        fm_helpButton.setText("?");
        fm_helpButton.setFocusPainted(false);
        fm_helpButton.setFocusable(false);
        fm_helpButton.setName("helpButton");
        // pack sizes the dialog from the preferred sizes of the components present now, and a null
        // argument centres it on the screen.
        pack();
        setLocationRelativeTo(null);
    }

    protected JPanel fm_wizardPanel;
    protected JPanel fm_contentPanel;
    protected JPanel fm_buttonPanel;
    protected JButton fm_cancelButton;
    protected JButton fm_SonstButton;
    protected JButton fm_backButton;
    protected JButton fm_nextButton;
    protected ZenlatroToolbarPanel fm_toolbar;
    protected JLabel fm_DeclarationLabel;
    protected JPanel fm_ToolButtonPanel;
    protected JButton fm_helpButton;

    JComponent fm_toolbar_component = null;
}
