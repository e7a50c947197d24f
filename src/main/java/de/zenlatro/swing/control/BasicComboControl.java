package de.zenlatro.swing.control;

import de.zenlatro.swing.util.SimplePopup;
import de.zenlatro.swing.util.signal.Signal;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.ComboBoxEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;

/**
 * stellt die Basis-Funktionalitaet für ein spezialisiertes Control eines ComboBox-Widgets auf (mit ausklappbarem Popup)
 */
public abstract class BasicComboControl
{

   protected Signal      m_signal_changed    = new Signal();
   protected JComboBox   m_combobox          = null;
   private final DefaultComboBoxModel m_box_model     = new DefaultComboBoxModel();
   private boolean       m_init              = false;
   protected boolean     m_modified          = false;
   
   /**
    * wenn gesetzt, werden keine Modifikation-Meldungen über actionChange-Listener ausgeloest
    */
   protected boolean     m_nomessage         = false;
   protected boolean     m_focus_shoud_select_all = false;
   
   public BasicComboControl(JComboBox combobox)
   {
      m_combobox = combobox;
   }

   /**
    * Initialisiert alle im Combo-Widget benoetigten Komponenten<br>
    * Diese Methode muss vor irgendwelchen ComboBox-Operationen aufgerufen werden !
    * Sie muss in der abgeleiteten Klasse aufgerufen werden, die dann die folgenden abstract-Funktionen liefert 
    * @see BasicComboControl#GetEditor()
    * @see BasicComboControl#InitActionListener(ActionListener)
    * @see BasicComboControl#GetModelObject()
    * @see BasicComboControl#GetPopupMenu()
    * @see BasicComboControl#GetPopupWidget()
    * @see BasicComboControl#ConfirmPopupWidget() 
    */
   
   
   protected void InitComponents()
   {
      // Order matters: the subclass receives the listener before the model and editor are set up,
      // and m_init is set last, so the CheckInit-guarded methods keep throwing if any step fails.
      InitActionListener(new ActionListener()
      {
         @Override
         public void actionPerformed(ActionEvent e)
         {
            // The popup value is confirmed before the signal, so receivers see the new value;
            // focus returns to the combo before the popup closes.
            ConfirmPopupWidget();
            m_signal_changed.Emit();
            if (!m_combobox.hasFocus())
            {
               m_combobox.requestFocusInWindow();
            }
            m_combobox.repaint();
            HidePopup();            
         }
      });
      InitCombo(m_combobox);
      InitMouseListener(m_combobox);
      InitKeyListener(m_combobox);
      m_init = true;
   }
      
   private void CheckInit()
   {
      if (!m_init)
      {
         String klasse = getClass().getName();
         // The message names the concrete subclass that skipped InitComponents.
         throw new RuntimeException(klasse + ": Der Aufruf von InitComponents ist nicht erfolgt"); //$NON-NLS-1$
      }
   }
   
   public boolean IsFocusShouldSelectAll()
   {
      return m_focus_shoud_select_all;
   }
   
   public boolean FocusShouldSelectAll(boolean select)
   {
      m_focus_shoud_select_all = select;
      // Returns the value passed in, not the previous setting.
      return select;
   }
   
   private void InitKeyListener(JComboBox combobox)
   {
      
      // Keys reach the editor component, not the combo box itself, so the listener goes there.
      Component component = combobox.getEditor().getEditorComponent();
      component.addKeyListener(new KeyListener()
      {
         
         @Override
         public String toString()
         {
            return "generic BasicComboControl-KeyListener"; //$NON-NLS-1$
         }
         
         @Override
         public void keyTyped(KeyEvent event)
         {
         }
         
         @Override
         public void keyReleased(KeyEvent event)
         {
         }
            
         @Override
         public void keyPressed(KeyEvent event)
         {
            if (KeyEvent.VK_DOWN == event.getKeyCode())
            {
               ShowPopup();
               // Consumed so the default combo-box key handling does not also react to Down.
               event.consume();
            }
         }
      });
   }
   
   
   private void InitMouseListener(JComboBox combobox)
   {
      // Wenn der Anwender in das Textfeld oder den Button hinter dem Textfeld der ComboBox (mit Pfeilen !) klickt
      // muss die Comboboxliste aufgehen
      
      Component c[] = combobox.getComponents(); // [0] = Button

      // Requires at least one child component; with none this throws
      // ArrayIndexOutOfBoundsException.
      Component comp1 = c[0];
      
      m_combobox.addMouseListener(new MouseAdapter()
      {
         @Override
         public void mousePressed(MouseEvent e)
         {
            ShowPopup();
         }         
      });
      
      if (comp1 instanceof JButton)
      {
         // Removes every existing mouse listener on the arrow button, including any the look and
         // feel installed, so a press only calls ShowPopup.
         MouseListener[] mouse_list = comp1.getMouseListeners();
         for (int ix=0; ix<mouse_list.length; ix++)
         {
            MouseListener mouse_listener = mouse_list[ix];
            comp1.removeMouseListener(mouse_listener);
         }
         comp1.addMouseListener(new MouseAdapter()
         {
            @Override
            public void mousePressed(MouseEvent e)
            {
               ShowPopup();
            }         
         });
      }
   }

   private void InitCombo(JComboBox combo)
   {
      DragAndDropControl.WORKAROUND_DndFreeze.enable (combo); // Fix, wegen einem Bug in javax.swing.* für das Drag&Drop      
      
      m_combobox = combo; // combo referenzieren
      
      // The model holds exactly one element, so GetModelObject must already return a usable object
      // when InitComponents runs.
      m_box_model.addElement(GetModelObject());
      combo.setModel(m_box_model);

      ComboBoxEditor editor = GetEditor();

      combo.setEditable(true);
      if (editor != null)
      {
         // GetEditor is called again here; the null check and the mouse listener use the first
         // result, so it must return the same instance each time.
         combo.setEditor(GetEditor());
         
         try
         {
            editor.getEditorComponent().addMouseListener(new MouseAdapter()
            {
               @Override
               public void mousePressed(MouseEvent e)
               {
                  // A click into the text part closes an open popup instead of opening it.
                  HidePopup();
               }         
            });
         }
         catch (Exception e)
         {
            System.err.println("BasicComboControl.InitMouseListener:"); //$NON-NLS-1$
            System.err.println(e.getLocalizedMessage());
         }         
      }      
      
      m_combobox.addActionListener(new ActionListener() // ComboBox functional
      {
         @Override
         public void actionPerformed(ActionEvent action)
         {            
            // While set, neither m_modified nor the signal is touched.
            if (m_nomessage == true)
            {
               return;
            }
            // JComboBox sends "comboBoxChanged" on a selection change and "comboBoxEdit" when the
            // editor fires; editor actions are ignored here.
            if ("comboBoxChanged".equals(action.getActionCommand())) //$NON-NLS-1$
            {
               m_modified = true;
               m_signal_changed.Emit();            
            }
            else if ("comboBoxEdit".equals(action.getActionCommand())) //$NON-NLS-1$
            {
            }
         }
      });
   }   
   
   /**
    * Muss ueberschrieben werden, um ein von Object abgeleitetes Objekt zu liefern, das in der ComboBox angezeigt werden soll
    */
   protected abstract Object GetModelObject();

   
   protected void ChangeModel(Object date)
   {
      CheckInit();
      // If the selection actually changes, the combo box fires "comboBoxChanged", which sets
      // m_modified and emits m_signal_changed unless m_nomessage is set.
      m_box_model.setSelectedItem(date);
      m_combobox.getEditor().setItem(date);
   }

   /**
    * Muss ueberschrieben werden, um den Editor der ComboBox zu liefern, der mit einer 'modified' Nachricht den actionPerformed-Listener triggert
    */
   protected abstract ComboBoxEditor GetEditor();
 
   /** 
    * Muss ueberschrieben werden, um das bereitgestellte Widget-Popup Menue zu erzeugen. Dabei muss dort wenigsten einmal der ActionListener "ActionListener" 
    * angepasst werden, damit das Signal "ComboBoxChanged" emittiert wird. 
    */
   protected abstract void InitPopupWidget();
                                             
   
   protected abstract JComponent GetPopupWidget();   

   /** 
    * Muss ueberschrieben werden, um das bereitgestellte Widget-Popup Menue zu erzeugen. Dabei muss dort wenigsten einmal der ActionListener "ActionListener" 
    * angepasst werden, damit das Signal "ComboBoxChanged" emittiert wird. 
    * @return das Popup-Menue der ComboBox
    */
   protected abstract  JPopupMenu GetPopupMenu();
                                             
   
   /**
    * Muss ueberschrieben werden, um bei setPopupVisible im zugehoerigen Editor die Inhalte zu uebernehmen und das Editor Popup Menue zum Verschwinden zu bringen.
    * Z.B. um den gespeicherten Modelwert auf den angezeigten zu setzen (und somit auchgleich einen ChangeModel-Event zu triggern).
    */   
   protected abstract void       ConfirmPopupWidget();

   /** 
    * Muss ueberschrieben werden, um den bereitgestellten Modell-Actionlistener an das Modell des ComboBox-Widgets anzuhaengen. Dabei muss dort wenigsten 
    * einmal folgende Auswertung der "ActionEvent"-ActionCommand Bedingungen implementiert werden, damit das Signal "ComboBoxChanged" emittiert wird.
    * @param listener Der Listener
    */      
   protected abstract void InitActionListener(ActionListener listener);


   /**
    * Gibt die Möglichkeit den Slot eines anderen Objektes zu installieren, wenn die Liste aktiviert wird
    * @param receiver
    * @param slot
    */
   public void ConnectAuswahlChanged(Object receiver, String slot)
   {
      CheckInit();
      m_signal_changed.Connect(receiver, slot);
   }
   
   /**
    * Sorgt dafuer, dass wenn der Anwender einen Eintrag im Editor-Popup waehlt, der Combo-Editor auch die Enter-Wahl uebernimmt
    */
   public void CloseEditor()
   {      
      // Commits the editor text as selection only while the editor is on screen.
      if (m_combobox.getEditor() != null && m_combobox.getEditor().getEditorComponent().isShowing())
      {
         Object comboobject = m_combobox.getEditor().getItem();
         m_combobox.setSelectedItem(comboobject);
      }
   }   
   
   /**
    * Wenn Anwender die Auswahlfenster (Editor oder Popup) aufklappt (auf den Pfeil rechts drückt)
    */
   public void ShowPopup()
   {
      // A disabled combo opens nothing and leaves m_modified unchanged.
      if (!m_combobox.isEnabled())
      {
         return;
      }
      m_modified = true;
      CheckInit();
      // Called on every open, so the popup content is rebuilt each time.
      InitPopupWidget();
      JPopupMenu popmenu = GetPopupMenu();
      JComponent component = GetPopupWidget();
      // The popup widget wins over the popup menu when both are supplied.
      if (component != null)
      {
         component.requestFocusInWindow();
         // Popup mit grauem Rand
         component.setBorder(BorderFactory.createLineBorder(Color.gray));
         
         // x = combo width, y = 0: the popup's corner sits at the combo's top-right corner.
         SimplePopup.ShowPopup(m_combobox, component, m_combobox.getWidth(), 0);   
         RequestFocusInPopup();
      }
      else if (popmenu != null)
      {
         popmenu.show(m_combobox, m_combobox.getWidth(), 0);
      }

   }
   
   /**
    * Wird aufgerufen, wenn das Popup zu sehen ist
    */
   private void RequestFocusInPopup()
   {
   }
   
   public void HidePopup()
   {
      CheckInit();  
      SimplePopup.HidePopup();
   }   
   
   public boolean IsModified()
   {
      return m_modified;
   }

   /**
    * 
    * @param modified setzen Sie 'false' aus dem View-Controller, wenn sie das ComboBox-Widget bereits 'gefüllt' haben, auch wenn im Ctor z.B. der Tag vorgegeben wurde
    */
   public void SetModified(boolean modified)
   {
      m_modified = modified;
   }

   public void SetFocus()
   {
      m_combobox.requestFocusInWindow();      
   }

   public JComboBox GetComponent()
   {
      return m_combobox;
   }
   
   public void SetEnabled(boolean enabled)
   {
      m_combobox.setEnabled(enabled);
   }

   public boolean IsEnabled()
   {
      return m_combobox.isEnabled();
   }

   public void SetVisible(boolean sichtbar)
   {
      m_combobox.setVisible(sichtbar);
   }
   
   public void SetEditable(boolean editable)
   {
      m_combobox.setEditable(editable);
   }
}
