/*
 * Manages a group of buttons shown as one segmented bar. Each button added through AddToggleButton
 * or AddPushButton gets a SwingMyAction, which is stored in a map keyed by the button, while a
 * list keeps the buttons in the order they were added. Toggle buttons behave like a radio group: a
 * click reaches actionPerformed, and an action reaches OnReceiveAction; both go through
 * SelectButton, which selects one button and clears the others. Call CompleteButtonBar after all
 * buttons are added, so the first, middle and last segment positions get set. Mouse enter and exit
 * trigger a repaint for hover drawing.
 */
package de.zenlatro.swing.control;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.swing.AbstractButton;

public class ButtonBarControl implements ActionListener, MouseListener
{

   /**
    * Chooses the value written to the "JButton.buttonType" client property.
    */
   public enum PaintModus
   {
      Normal,
      Textured,
      Capsule
   }

   /**
    * The map answers which action belongs to a button; m_button_list keeps the order used for
    * segment positions and GetActionList.
    */
   HashMap<AbstractButton, SwingMyAction> m_button_action_map   = new HashMap<AbstractButton, SwingMyAction>();
   LinkedList<AbstractButton>             m_button_list         = new LinkedList<AbstractButton>();
   AbstractButton                         m_selected_button     = null;
   private PaintModus                     m_paint_modus         = PaintModus.Normal;
   

   /**
    * Rewrites the button type on every button added so far; buttons added later get the current
    * mode from SetButtonProperty.
    */
   public void SetPaintModus(PaintModus modus)
   {
      m_paint_modus = modus;
      Iterator<AbstractButton> button_it = m_button_list.iterator();
      while (button_it.hasNext())
      {
         AbstractButton button = button_it.next();
         SetButtonProperty(button);
      }
   }
   
   /**
    * Normal sets an empty string, so any segmented type set earlier is replaced rather than kept.
    */
   private void SetButtonProperty(AbstractButton button)
   {
      button.addMouseListener(this);
      if (m_paint_modus == PaintModus.Capsule)
      {
         button.putClientProperty("JButton.buttonType", "segmentedCapsule");         
      }
      else if (m_paint_modus == PaintModus.Textured)
      {
         button.putClientProperty("JButton.buttonType", "segmentedTextured");
      }
      else
      {
         button.putClientProperty("JButton.buttonType", ""); //$NON-NLS-1$ //$NON-NLS-2$
      }
   }

   /**
    * Fügt einen Knopf hinzu, der ToggleButton-Eigenschaften hat
    * @param button
    * @param receiver
    * @param slot
    * @return
    */
   public SwingMyAction AddToggleButton(AbstractButton button, Object receiver, String slot)
   {
      SetButtonProperty(button);
      
      button.addActionListener(this);
      SwingMyAction action = InitButton(button);
      action.SetToggle(true);
      
      // This connection makes a toggle action call OnReceiveAction with its buttons, so selecting
      // through the action also updates the bar's exclusive selection.
      action.ConnectAction(this, "OnReceiveAction()", Collection.class); //$NON-NLS-1$
      action.ConnectAction(receiver, slot);
      
      m_button_action_map.put(button, action);
      m_button_list.add(button);
      
      button.addMouseListener(this);
      
      return action;
   }
   
   /**
    * Fügt einen Knopf hinzu, der ToggleButton-Eigenschaften hat
    * @param button
    * @return
    */
   public SwingMyAction AddToggleButton(AbstractButton button)
   {
      SetButtonProperty(button);
      
      button.addActionListener(this);
      SwingMyAction action = InitButton(button);
      action.SetToggle(true);
      
      action.ConnectAction(this, "OnReceiveAction()", Collection.class); //$NON-NLS-1$
      
      m_button_action_map.put(button, action);
      m_button_list.add(button);
      
      button.addMouseListener(this);
      
      return action;
   }

   /**
    * Push buttons are not toggles, so actionPerformed never selects them, and they don't connect
    * OnReceiveAction.
    */
   public SwingMyAction AddPushButton(AbstractButton button, Object receiver, String slot)
   {
      SetButtonProperty(button);
      
      button.addActionListener(this);
      SwingMyAction action = InitButton(button);
      action.SetToggle(false);

      action.ConnectAction(receiver, slot);

      m_button_action_map.put(button, action);
      m_button_list.add(button);
      
      button.addMouseListener(this);
      
      return action;
   }

   /**
    * The button must have been added first; otherwise GetAction returns null and the call fails.
    */
   public void ConnectClicked(AbstractButton button, Object receiver, String slot)
   {
      SwingMyAction action = GetAction(button);
      action.ConnectAction(receiver, slot);
   }

   /**
    * Initialisiert die Action für den Button und übernimmt dessen Text und ToolTip
    *
    * @param button
    * @return
    */
   private SwingMyAction InitButton(AbstractButton button)
   {
      String current_text = button.getText();
      String current_tooltip = button.getToolTipText();

      SwingMyAction action = new SwingMyAction();
      action.AddButton(button);

      // Text and tooltip are copied to the action only when they are non-empty, so an icon-only
      // button keeps its empty text.
      if (current_text != null && !current_text.isEmpty())
      {
         action.SetButtonText(current_text);
      }
      if (current_tooltip != null && !current_tooltip.isEmpty())
      {
         action.SetDescription(current_tooltip);
      }
      
      button.addMouseListener(this);

      return action;
   }

   /***
    * Stellt die Zusammenstellung der Buttons fertig, setzt die Segment-Positionen bei mehr als einem Button
    */
   public void CompleteButtonBar()
   {
      // With zero or one button no segment positions are set.
      if (m_button_list.size() <= 1)
      {
         return;
      }

      AbstractButton first_button = m_button_list.getFirst();
      first_button.putClientProperty("JComponent.sizeVariant", "regular"); //$NON-NLS-1$ //$NON-NLS-2$
      first_button.putClientProperty("JButton.segmentPosition", "first"); //$NON-NLS-1$ //$NON-NLS-2$
      AbstractButton last_button = m_button_list.getLast();
      last_button.putClientProperty("JComponent.sizeVariant", "regular"); //$NON-NLS-1$ //$NON-NLS-2$
      last_button.putClientProperty("JButton.segmentPosition", "last"); //$NON-NLS-1$ //$NON-NLS-2$
      // Example with four buttons: index 0 is first, index 3 is last, and the loop marks indices 1
      // and 2 as middle.
      for (int ix = 1; ix < m_button_list.size() - 1; ix++)
      {
         AbstractButton middle_button = m_button_list.get(ix);
         middle_button.putClientProperty("JComponent.sizeVariant", "regular"); //$NON-NLS-1$ //$NON-NLS-2$
         middle_button.putClientProperty("JButton.segmentPosition", "middle"); //$NON-NLS-1$ //$NON-NLS-2$
      }
   }
   
   public void SetSelectedBackground()
   {
      if (m_button_list.size() <= 1)
      {
         return;
      }
      Iterator<AbstractButton> button_it = m_button_list.iterator();
      while (button_it.hasNext())
      {
         AbstractButton button = button_it.next();
         button.putClientProperty("Button.selectedBackground", "true"); //$NON-NLS-1$ //$NON-NLS-2$
      }
   }

   public AbstractButton GetSelectedButton()
   {
      return m_selected_button;
   }

   public List<SwingMyAction> GetActionList()
   {
      List<SwingMyAction> action_list = new LinkedList<SwingMyAction>();
      Iterator<AbstractButton> button_it = m_button_list.iterator();
      while (button_it.hasNext())
      {
         AbstractButton button = button_it.next();
         action_list.add(m_button_action_map.get(button));
      }
      return action_list;
   }
   

   public SwingMyAction GetAction(AbstractButton button)
   {
      return m_button_action_map.get(button);
   }

   /**
    * 
    * @param button
    * @param emit_signal wenn auf true, wird die zugehörige Action getriggert
    */
   public void SelectButton(AbstractButton button, boolean emit_signal)
   {
      // Walks every registered button, push buttons included, and deselects each one except the
      // target. If the target was never added, all buttons end up deselected and m_selected_button
      // stays null.
      Iterator<AbstractButton> buttton_it = m_button_action_map.keySet().iterator();
      SwingMyAction selected_action = null;
      m_selected_button = null;
      while (buttton_it.hasNext())
      {
         AbstractButton current_button = buttton_it.next();
         if (current_button != button)
         {
            current_button.setSelected(false);
         }
         else
         {
            m_selected_button = button;
            current_button.setSelected(true);
            selected_action = m_button_action_map.get(current_button);
         }
      }

      // The action runs only when it is asked for and the button was found in the map.
      if (emit_signal && selected_action != null)
      {
         selected_action.OnAction();
      }
   }
   

   /**
    * Auf Event von einem Button
    */
   @Override
   public void actionPerformed(ActionEvent event)
   {
      // Only registered toggle buttons change the selection. Passing false means SelectButton does
      // not call the action's OnAction from here.
      AbstractButton sender_button = (AbstractButton) event.getSource();
      if (sender_button != null && m_button_action_map.containsKey(sender_button) && m_button_action_map.get(sender_button).IsToggle())
      {
         SelectButton(sender_button, false);
      }
   }

   /**
    * doClick fires the button's ActionListeners, so the click runs through actionPerformed like a
    * user click.
    */
   public void DoKlick(AbstractButton button)
   {
      button.doClick();
   }

   /**
    * Ignores buttons that belong to another bar and the button that is already selected; if
    * several qualify, the last one in the collection ends up selected.
    */
   public void OnReceiveAction(Collection<AbstractButton> button_list)
   {
      Iterator<AbstractButton> button_it = button_list.iterator();
      while (button_it.hasNext())
      {
         AbstractButton button = button_it.next();
         if (m_button_list.contains(button) && m_selected_button != button)
         {
            SelectButton(button, false);
         }
      }
   }
   
   /**
    * Clears the selection without firing any action.
    */
   public void ClearSelection()
   {
      m_selected_button = null;
      Iterator<AbstractButton> button_it = m_button_list.iterator();
      while (button_it.hasNext())
      {
         AbstractButton button = button_it.next();
         button.setSelected(false);
      }
   }
   
   public void SetVisible(boolean sichtbar)
   {
      Iterator<AbstractButton> button_it = m_button_list.iterator();
      while (button_it.hasNext())
      {
         AbstractButton button = button_it.next();
         button.setVisible(sichtbar);
      }
   }

   @Override
   public void mouseClicked(MouseEvent e)
   {
   }

   @Override
   public void mousePressed(MouseEvent e)
   {
   }

   @Override
   public void mouseReleased(MouseEvent e)
   {
   }

   /**
    * Repaints on enter and exit so that hover appearance is redrawn.
    */
   @Override
   public void mouseEntered(MouseEvent e)
   {
      if (e.getComponent() != null)
      {
         e.getComponent().repaint();
      }
   }

   @Override
   public void mouseExited(MouseEvent e)
   {
      if (e.getComponent() != null)
      {
         e.getComponent().repaint();
      }
   }

}
