/*
 * Builds a phone-number popup with two entries and a close callback, and clicks the second number
 * with a synthetic mouse event. It then checks the order of the callbacks and the title text.
 */
package de.zenlatro.swing.components;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import de.zenlatro.swing.helper.SwingBasic;

@Timeout(20)
class ListCallPopupTest
{
    /** Picking a number closes the popup first and then calls that number only. */
    @Test
    void PickingANumberClosesThePopupAndCallsIt() throws Exception
    {
        // The Swing helpers and style are set up before any component is created on the Swing
        // thread.
        SwingBasic.Init();
        SwingBasic.SetZenlatroStyle();
        SwingUtilities.invokeAndWait(() ->
        {
            List<String> calls = new ArrayList<>();
            ListCallPopup popup = new ListCallPopup("Max Muster")
                    .SetCloseCall(() -> calls.add("close"))
                    .AddItem("Büro", "030 1234", () -> calls.add("030 1234"))
                    .AddItem("Mobil", "0170 5678", () -> calls.add("0170 5678"));

            // Each AddItem puts one component into fm_PhoneContainer in the order added, so index
            // 1 is the mobile number.
            assertEquals(2, popup.fm_PhoneContainer.getComponentCount());
            AbstractButton mobil = (AbstractButton)popup.fm_PhoneContainer.getComponent(1);
            // Only MOUSE_CLICKED is dispatched, with no press or release, so the call must come
            // from a listener for mouse clicks rather than from the button's action.
            mobil.dispatchEvent(new MouseEvent(mobil, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false, MouseEvent.BUTTON1));

            // Close runs before the chosen number, and the office number's callback never runs.
            assertEquals(List.of("close", "0170 5678"), calls);
            assertEquals("Max Muster", popup.fm_TitelLabel.getText());
        });
    }
}
