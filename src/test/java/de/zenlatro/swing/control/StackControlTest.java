/*
 * Builds a StackControl over a StackPanel with a CardLayout and three pages. It checks that
 * stepping forward and back follows the order in which pages were added, and that removing the
 * shown page leaves another page both current and visible. Everything runs inside OnEdt.
 */
package de.zenlatro.swing.control;

import static de.zenlatro.swing.control.ControlTestSupport.OnEdt;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.CardLayout;

import javax.swing.JPanel;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import de.zenlatro.swing.components.StackPanel;

@Timeout(20)
public class StackControlTest
{
    @Test
    void PagesAreShownStepwiseAndRemovingTheShownPageShowsAnother() throws Exception
    {
        OnEdt(() ->
        {
            StackPanel stack = new StackPanel();
            stack.setLayout(new CardLayout());
            JPanel eins = new JPanel();
            JPanel zwei = new JPanel();
            JPanel drei = new JPanel();
            // AddComponent returns the control, so pages are chained; the order eins, zwei, drei
            // is the order ShowNextPage and ShowPrevPage follow.
            StackControl control = new StackControl(stack).AddComponent(eins, "eins").AddComponent(zwei, "zwei").AddComponent(drei, "drei");

            control.ShowPage(eins);
            control.ShowNextPage();
            assertSame(zwei, control.GetCurrentPage());
            assertTrue(zwei.isVisible());
            control.ShowPrevPage();
            assertSame(eins, control.GetCurrentPage());

            // the shown page is taken out while it is not the last one in the history
            control.ShowPage("zwei");
            control.RemoveComponent(zwei);
            // The control falls back to eins, the page that was shown before zwei.
            assertSame(eins, control.GetCurrentPage());
            assertTrue(eins.isVisible());
        });
    }
}
