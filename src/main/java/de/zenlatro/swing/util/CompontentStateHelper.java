/*
 * Reads live Swing component properties into a ComponentState: focus, mouse hover and enabled
 * state, plus, for buttons, the model's pressed flag, selection and default-button markers. Each
 * fill method clears the given state first, so a reused ComponentState carries nothing over from
 * earlier calls.
 */
package de.zenlatro.swing.util;

import de.zenlatro.swing.helper.SwingBasic;

import java.awt.Point;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComponent;

public class CompontentStateHelper
{
   public static ComponentState GetButtonState(AbstractButton button)
   {
      ComponentState state = new ComponentState();
      GetButtonState(state, button);
      return state;
   }

   public static void GetButtonState(ComponentState state, AbstractButton button)
   {
      // Read before clearing; a null position means the pointer is not over the button, which
      // leaves hover off.
      Point mousepos = button.getMousePosition();
      state.ClearState();
      if(button.hasFocus())
         state.SetFocused(true);

      if(mousepos != null)
         state.SetHover(true);

      // A disabled button drops focus and hover by clearing again, but the pressed, selected and
      // default flags set below still apply.
      if(!button.isEnabled())
      {
         state.ClearState();
         state.SetDisabled(true);
      }

      if(button.getModel().isPressed())
         state.SetPressed(true);

      if(button.isSelected())
         state.SetSelected(true);

      state.SetDefault1(IsDefaultButton(button));
      state.SetDefault2(false);

      if(IsDefaulLookTrue(button))
      {
         state.SetDefault2(true);
      }

      GetToolState(state, button);
   }

   private static boolean IsDefaulLookTrue(AbstractButton button)
   {
      if(null == button) return false;
      Object object = button.getClientProperty(SwingBasic.UI_BUTTON_DEFAULT_LOOK);
      // Only a Boolean TRUE value counts; a missing property or any other type gives false.
      return null != object && object instanceof Boolean && (Boolean)object;
   }

   public static ComponentState GetComponentState(AbstractButton button)
   {
      ComponentState state = new ComponentState();
      GetComponentState(state, button);
      return state;
   }

   public static void GetComponentState(ComponentState state, JComponent comp)
   {
      // With a null component the passed state is left untouched, not cleared.
      if(comp == null) return;
      Point mousepos = comp.getMousePosition();
      state.ClearState();
      if(comp.hasFocus())
         state.SetFocused(true);

      if(mousepos != null)
         state.SetHover(true);

      if(!comp.isEnabled())
      {
         state.ClearState();
         state.SetDisabled(true);
      }
      GetToolState(state, comp);
   }

   public static void GetToolState(ComponentState state, JComponent comp)
   {
      // Only the String "true" matches; a Boolean.TRUE property value does not set the toolbar
      // flag.
      if("true".equals(comp.getClientProperty("JComponent.toolbar")))
         state.SetToolbar(true);
   }

   public static boolean IsDefaultButton(AbstractButton button)
   {
      if(button instanceof JButton)
      {
         JButton jbutton = (JButton)button;
         // A JButton counts when Swing reports it as the default button or its
         // "JButton.buttonType" property is the string "value_default_button"; other button types
         // never count.
         return jbutton.isDefaultButton() || "value_default_button".equals(jbutton.getClientProperty("JButton.buttonType"));
      }
      return false;
   }
}
