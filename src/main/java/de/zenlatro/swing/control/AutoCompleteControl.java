/*
 * Couples a text field held in a TextEditControl with an AutocompleteTextField word list and a
 * JList that sits in a scroll pane. The constructor registers this object as focus listener on
 * both the text field and the list, and connects the list's click, Enter and key events by slot
 * name to OnAuswahl and OnOtherKey. Choosing an entry writes its toString text into the current
 * control, returns focus there and hides the popup through SimplePopup; losing focus on the list
 * also hides it.
 */
package de.zenlatro.swing.control;

import de.zenlatro.swing.helper.AutocompleteTextField;
import de.zenlatro.swing.util.SimplePopup;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.border.LineBorder;

/**
 * Kontroller für eine Autocomplete Funktion in einer TextEditControl mit Listpopup
 */
public class AutoCompleteControl implements FocusListener
{

   AutocompleteTextField m_autocomplete = null;
   TextEditControl       m_text_field   = null;
   JList                 m_popup_list   = new JList();
   ListControl<Object>   m_list_control = new ListControl<Object>(m_popup_list);
   /**
    * Assigned again in the constructor, because m_text_field is still null when this field
    * initialiser runs.
    */
   TextEditControl       m_current_control = m_text_field;
   private final JScrollPane m_popup_scrollview;

   private boolean       m_supress_popup = false;


   /**
    * Starts with an empty word list; fill it later through SetWordList.
    */
   public AutoCompleteControl(TextEditControl text_field)
   {
      this(text_field, new LinkedList<String>());
   }

   /**
    * Erstellt den AutoComplete-Kontroller
    * @param word_list   Liste der Wörter, die zur Auswahl stehen sollen
    */
   @SuppressWarnings("rawtypes")
   public AutoCompleteControl(TextEditControl text_field, List<String> word_list)
   {
      m_text_field = text_field;
      m_current_control = m_text_field;
      m_text_field.GetComponent().addFocusListener(this);
      m_popup_list.addFocusListener(this);
      m_autocomplete = new AutocompleteTextField(m_text_field.GetComponent(), word_list, false, false);
      m_popup_list.setBorder(null);
      m_popup_scrollview = new JScrollPane();
      m_popup_scrollview.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
      m_popup_scrollview.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
      m_popup_scrollview.setViewportBorder(null);
      m_popup_scrollview.setViewportView(m_popup_list);
      m_popup_scrollview.setBorder(LineBorder.createGrayLineBorder());
      // Slots are looked up by their name strings, so OnAuswahl and OnOtherKey must stay public,
      // and renaming them requires changing these strings too.
      m_list_control.ConnectClicked(this, "OnAuswahl()", Object.class);
      m_list_control.ConnectEnter(this, "OnAuswahl()", Object.class);
      m_list_control.ConnectKey(this, "OnOtherKey()", Integer.class);
   }

   /**
    * Setzt eine neue AutoComplete Liste
    * @param word_list  Liste der neuen zur Auswahl stehenden Wörter
    */
   public void SetWordList(List<String> word_list)
   {
      // Sorts the caller's own list in place before handing it over, so the caller sees the new
      // order as well.
      Collections.sort(word_list);
      m_autocomplete.setDataList(word_list);
   }
   
   public void MarkMatch()
   {
      m_autocomplete.MarkMatch();
   }

   public void ClearWordList()
   {
      // Hands over a fresh empty list, so a list passed earlier to SetWordList is not emptied.
      m_autocomplete.setDataList(new LinkedList<String>());
   }


   @Override
   public void focusGained(FocusEvent e)
   {
   }

   /**
    * Schließt das Popup, wenn die Popup-Liste den Fokus verliert
    */
   @Override
   public void focusLost(FocusEvent e)
   {
      // Both the text field and the list report focus changes here; only focus loss on the popup
      // list closes the popup.
      if (m_popup_list == e.getSource())
      {
         SimplePopup.HidePopup();
      }
   }

   /**
    * Die Ereigniss sollen nicht mehr auf das HelperPopup angewendet werden
    */
   public void SupressPopup()
   {
      m_supress_popup = true;
   }

   public void OnPopVorschlag()
   {
   }


   /**
    * Slot muss public sein
    * @param object
    */
   public void OnAuswahl(Object object)
   {
      if (m_current_control != null)
      {
         // A null selection writes no text but still returns focus and closes the popup.
         if (object != null)
         {
            m_current_control.SetText(object.toString());
         }
         m_current_control.SetFocus();
      }
      SimplePopup.HidePopup();
   }

   public void OnOtherKey(Integer key)
   {
      // Up and down move through the list and keep the popup open; any other key, such as a typed
      // letter, sends focus back to the text control and closes the popup.
      if (KeyEvent.VK_UP == key || KeyEvent.VK_DOWN == key)
      {
         return;
      }
      if (m_current_control != null)
      {
         m_current_control.SetFocus();
      }
      SimplePopup.HidePopup();
   }


}
