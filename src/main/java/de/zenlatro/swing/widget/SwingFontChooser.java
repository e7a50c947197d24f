/*
 * Lets the user pick a font on a page built from Ui_SwingFontChooser. GetFont creates the chooser,
 * preselects the old font through SetFont and runs it with Exec, and only on an ok return reads
 * the lists and check boxes back into a Font. Every list selection and check box click goes
 * through OnFontChanged, which rebuilds the font, updates the preview label and keeps OK enabled
 * only while both a family and a size are selected.
 */
package de.zenlatro.swing.widget;

import de.zenlatro.swing.control.ButtonControl;
import de.zenlatro.swing.widget.base.SwingMyWizard;

import java.awt.Font;
import java.awt.GraphicsEnvironment;

import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/**
 * Font chooser on the Ui_SwingFontChooser page: family list, size list, bold and italic; the
 * preview shows the choice.
 */
public class SwingFontChooser extends Ui_SwingFontChooser
{
    private static final long serialVersionUID = 1L;

    /**
     * Kept ascending, because SetFont's fallback takes the first entry at least as large as the
     * wanted size.
     */
    private static final Integer[] SIZES = { 6, 7, 8, 9, 10, 11, 12, 13, 14, 16, 18, 20, 22, 24, 28, 32, 36, 48, 72 };

    /**
     * The families are those installed where the chooser is created, read once per chooser.
     */
    private final JList<String> m_font_list = new JList<String>(
            GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames());
    private final JList<Integer> m_size_list = new JList<Integer>(SIZES);

    ButtonControl m_ok_button = new ButtonControl(fm_okButton);
    ButtonControl m_cancel_button = new ButtonControl(fm_cancelButton);

    /**
     * Shows the chooser with the given font selected; the chosen font, or null when cancelled.
     */
    public static Font GetFont(Font old_font)
    {
        SwingFontChooser chooser = new SwingFontChooser();
        chooser.SetFont(old_font);
        // Any other return code yields null.
        if (chooser.Exec() == SwingMyWizard.ReturnCode.ok)
        {
            return chooser.GetSelectedFont();
        }
        return null;
    }

    public SwingFontChooser()
    {
        m_font_list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        m_size_list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        fm_FontPanel.add(new JScrollPane(m_font_list), "font");
        fm_SizePanel.add(new JScrollPane(m_size_list), "size");

        m_font_list.addListSelectionListener(e -> OnFontChanged());
        m_size_list.addListSelectionListener(e -> OnFontChanged());
        fm_FettCheck.addActionListener(e -> OnFontChanged());
        fm_KursivCheck.addActionListener(e -> OnFontChanged());

        m_ok_button.ConnectClicked(this, "Accept");
        m_cancel_button.ConnectClicked(this, "Reject");
        SetActiveDefaultButton(fm_okButton);
        SetFrameTitel("Schriftart");
    }

    private void SetFont(Font font)
    {
        // JList.setSelectedValue clears the selection when the value is not in the list, so an
        // unknown family or size leaves nothing selected.
        m_font_list.setSelectedValue(font.getFamily(), true);
        m_size_list.setSelectedValue(font.getSize(), true);
        // The int size is boxed to Integer to match the list entries; null here means that exact
        // size is missing.
        if (m_size_list.getSelectedValue() == null)
        {
            // a size not in the list: take the next bigger one
            for (Integer size : SIZES)
            {
                // Example: size 15 selects 16. A size above 72 matches nothing, so the size stays
                // unselected and OK stays disabled.
                if (size >= font.getSize())
                {
                    m_size_list.setSelectedValue(size, true);
                    break;
                }
            }
        }
        fm_FettCheck.setSelected(font.isBold());
        fm_KursivCheck.setSelected(font.isItalic());
        // Needed because setSelected on the check boxes fires no action event; without this call
        // the preview would not show bold or italic.
        OnFontChanged();
    }

    private Font GetSelectedFont()
    {
        String family = m_font_list.getSelectedValue();
        Integer size = m_size_list.getSelectedValue();
        if (family == null || size == null)
        {
            return null;
        }
        // Font.BOLD is 1 and Font.ITALIC is 2, so both checked gives style 3 and neither gives
        // PLAIN (0).
        int style = (fm_FettCheck.isSelected() ? Font.BOLD : 0) | (fm_KursivCheck.isSelected() ? Font.ITALIC : 0);
        return new Font(family, style, size);
    }

    /**
     * Preview in the chosen font; OK only with family and size chosen.
     */
    public void OnFontChanged()
    {
        Font font = GetSelectedFont();
        if (font != null)
        {
            fm_PreviewLabel.setFont(font);
        }
        // When nothing usable is selected, the preview keeps its last font and only the button
        // state changes.
        m_ok_button.SetEnabled(font != null);
    }
}
