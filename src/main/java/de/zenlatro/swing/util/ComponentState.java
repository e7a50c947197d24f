/*
 * Holds nine boolean flags that describe a component's visual state. They are set through chained
 * setters, each returning this, and read through matching Is methods. The helper class clears a
 * state first and then sets the flags that apply. equals and hashCode both use the full set of
 * nine flags, so two states match only when every flag agrees.
 */
package de.zenlatro.swing.util;

import java.util.Objects;

public class ComponentState
{
   boolean m_disabled = false;   // disabled
   boolean m_focused = false;

   boolean m_pressed = false;
   boolean m_selected = false;
   boolean m_editable = false;
   boolean m_hover = false;

   boolean m_default1 = false;
   boolean m_default2 = false;

   boolean m_toolbar = false;


   /**
    * True only when none of the eight flags checked here is set; m_toolbar is not checked, so a
    * state with only SetToolbar(true) still counts as clear.
    */
   public boolean IsClearState()
   {
      return
         !m_default1 &&
         !m_default2 &&
         !m_hover &&
         !m_disabled &&
         !m_selected &&
         !m_pressed &&
         !m_editable &&
         !m_focused;
   }

   public boolean IsDefault1()
   {
      return m_default1;
   }

   public boolean IsDefault2()
   {
      return m_default2;
   }

   public boolean IsHover()
   {
      return m_hover;
   }

   public boolean IsDisabled()
   {
      return m_disabled;
   }

   public boolean IsSelected()
   {
      return m_selected;
   }

   public boolean IsEditable()
   {
      return m_editable;
   }

   public boolean IsPressed()
   {
      return m_pressed;
   }

   public boolean IsFocused()
   {
      return m_focused;
   }

   /**
    * Resets all nine flags, m_toolbar included, and returns this so a setter chain can follow.
    */
   public ComponentState ClearState()
   {
      m_disabled = false;
      m_focused = false;

      m_pressed = false;
      m_selected = false;
      m_editable = false;
      m_hover = false;

      m_default1 = false;
      m_default2 = false;
      m_toolbar = false;
      return this;
   }

   public ComponentState SetDefault1(boolean def)
   {
      m_default1 = def;
      return this;
   }

   public ComponentState SetDefault2(boolean def)
   {
      m_default2 = def;
      return this;
   }

   public ComponentState SetHover(boolean hover)
   {
      m_hover = hover;
      return this;
   }

   public ComponentState SetDisabled(boolean disabled)
   {
      m_disabled = disabled;
      return this;
   }

   public ComponentState SetToolbar(boolean toolbar)
   {
      m_toolbar = toolbar;
      return this;
   }

   public ComponentState SetSelected(boolean selected)
   {
      m_selected = selected;
      return this;
   }

   public ComponentState SetEditable(boolean editable)
   {
      m_editable = editable;
      return this;
   }

   public ComponentState SetPressed(boolean pressed)
   {
      m_pressed = pressed;
      return this;
   }

   public ComponentState SetFocused(boolean focused)
   {
      m_focused = focused;
      return this;
   }

   @Override
   public String toString()
   {
      // testcount is static, so the number grows across every ComponentState instance and every
      // toString call, not per object.
      testcount++;
      return String.format("%s. default1:%s default2:%s disabled:%s editable:%s focus:%s hover:%s pressed:%s selected:%s toolbar: %s",
                           testcount(testcount),
                           testplusminus(m_default1),
                           testplusminus(m_default2),
                           testplusminus(m_disabled),
                           testplusminus(m_editable),
                           testplusminus(m_focused),
                           testplusminus(m_hover),
                           testplusminus(m_pressed),
                           testplusminus(m_selected),
                           testplusminus(m_toolbar));
   }

   static int testcount = 0;
   /**
    * Pads single digits with a leading zero, e.g. 7 gives "07" while 12 stays "12".
    */
   private String testcount(int count)
   {
      if(count < 10)
         return String.format("0%s", count);
      return String.format("%s", count);
   }

   /**
    * Maps true to "+" and false to "-" for the compact toString line.
    */
   private String testplusminus(boolean wahr)
   {
      if(wahr)
         return "+";
      return "-";
   }

   @Override
   public boolean equals(Object o)
   {
      if(this == o) return true;
      if(o == null || getClass() != o.getClass()) return false;
      ComponentState that = (ComponentState) o;
      return (
        m_disabled == that.m_disabled &&
            m_focused == that.m_focused &&
            m_pressed == that.m_pressed &&
            m_selected == that.m_selected &&
            m_editable == that.m_editable &&
            m_hover == that.m_hover &&
            m_default1 == that.m_default1 &&
            m_default2 == that.m_default2 &&
            m_toolbar == that.m_toolbar);
   }

   @Override
   public int hashCode()
   {
      return Objects.hash(m_disabled, m_focused, m_pressed, m_selected, m_editable, m_hover, m_default1, m_default2, m_toolbar);
   }

   public boolean IsToolbar()
   {
      return m_toolbar;
   }

   /**
    * True when any of hover, pressed or selected is set; focus and the default flags do not count.
    */
   public boolean IsMouseAction() {
      return (m_hover || m_pressed || m_selected);
   }
}
