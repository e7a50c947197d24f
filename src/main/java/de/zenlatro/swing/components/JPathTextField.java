/*
 * Edits a directory path as text and shows a small icon button at the right edge that reflects the
 * path's status and opens a directory chooser. Inserting or removing text emits a delayed signal,
 * whose handler OnDirChanged re-runs CheckDir and CheckPermission, recolours the text, runs the
 * optional change callback and repaints. setText runs the same checks at once. paintComponent
 * draws an italic placeholder for a blank field, plus the icon that GetIcon picks from the flags
 * those checks leave. A press inside the icon rectangle starts a timer that runs OnDirButton,
 * which either calls a supplied callback or shows the chooser and writes the result back through
 * SetDirPath.
 */
package de.zenlatro.swing.components;

import de.zenlatro.core.helper.FileHelper;
import de.zenlatro.core.persistent.hilfsklassen.ZenlatroIcon;
import de.zenlatro.core.signal.TimerControl;
import de.zenlatro.swing.helper.ZenlatroPaintHelper;
import de.zenlatro.swing.helper.SwingColorHelper;
import de.zenlatro.swing.helper.SwingFileHelper;
import de.zenlatro.swing.helper.SwingSizeHelper;
import de.zenlatro.swing.util.signal.Signal;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.Icon;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

public class JPathTextField extends JTextField
{
    /**
     * Created on first paint by GetIcon and shared by every field, all at the same presentation
     * size.
     */
    static ZenlatroIcon m_disk_icon = null;
    static ZenlatroIcon m_empty_icon = null;
    static ZenlatroIcon m_disk_icon_hover = null;
    static ZenlatroIcon m_error_icon = null;
    static ZenlatroIcon m_permission_icon = null;

    static final Color EMPTY_FILE_COLOR = SwingColorHelper.TFD_INFO_COLOR;
    static final Color WRONG_FILE_COLOR = SwingColorHelper.TEXT_WARNING_COLOR;
    /**
     * Taken from a fresh JTextField when the class loads, so it is the look-and-feel foreground in
     * effect at that moment; OnDirChanged restores it for paths that exist.
     */
    static final Color REGULAR_FILE_COLOR = (new JTextField()).getForeground();

    private Color m_empty_color = EMPTY_FILE_COLOR;
    private Color m_warning_color = WRONG_FILE_COLOR;

    static Cursor ARROW_CURSOR = new Cursor(Cursor.DEFAULT_CURSOR);
    static Cursor TEXT_CURSOR = new Cursor(Cursor.TEXT_CURSOR);

    private String m_empty_text = ""; 
    private Font m_empty_font = null;
    
    private MouseAdapter m_adapter = null;
    
    /**
     * True while the pointer is inside the button rectangle; makes GetIcon return the hover icon
     * ahead of every other state.
     */
    private boolean m_mouse_over_location;

    private Signal m_signal_dir_changed = new Signal().SetDelay(100,500);

    private String m_hinweis_text  = "Bitte w\u00e4hlen Sie das Verzeichnis";
    private boolean m_is_dir = true;
    private Runnable m_dir_button_call = null;
    private boolean m_is_empty = true;
    /**
     * Optional single callback run at the end of OnDirChanged, after the checks, so it sees the
     * updated status.
     */
    private Runnable m_dir_changed_call = null;

    private boolean m_can_read = false;
    private boolean m_can_write = false;
    /**
     * When a check is off, the matching m_can_read or m_can_write stays false, but no warning
     * tooltip or permission icon follows from it.
     */
    private boolean m_check_read_permission = false;
    private boolean m_check_write_permission = false;
    
    /**
     * Tooltip set from outside, kept so CheckPermission can show it again once no permission
     * warning applies.
     */
    private String m_original_tooltip = "";

    private boolean m_programatical_change = false;
    
    public JPathTextField(Document doc, String text, int columns)
    {
        super(doc, text, columns);
        Init();
    }
    
    public JPathTextField(int columns)
    {
        super(columns);
        Init();
    }

    public JPathTextField(String text, int columns)
    {
       super(text, columns);
       Init();
    }
    
    public JPathTextField(String text)
    {
        super(text);
        Init();
    }
    
    public JPathTextField()
    {
        Init();
    }
    
    /**
     * Setzt den Aufruf, der bei einer Verzeichnis\u00e4nderung erfolgt.
     * @param call
     */
   public void ConnectDirChanged(Runnable call)
   {
       // Only one callback is kept, so a second call replaces the first; it runs whenever the
       // delayed signal fires after a document insert or remove, including those made by setText.
       m_dir_changed_call = call;
   }

    /**
     * Bindet eine EventFunktion in das DirChanged Signal ein. 
     * @param receiver
     * @param slot
     */
   public void ConnectDirChanged(Object receiver, final String slot)
   {
      // Adds a receiver to the same signal whose first connection is OnDirChanged, so it is
      // notified on the same document edits.
      m_signal_dir_changed.Connect(receiver, slot);
   }
   
   public void ConnectDirButton(Runnable call)
   {
       // When set, a click on the icon runs this instead of the built-in directory chooser.
       m_dir_button_call = call;
   }
   
   /**
    * Called by every constructor. The superclass constructor has already put any initial text in
    * the document before this listener exists, so no signal fires for it; CheckDir sets the
    * initial empty and existence flags directly.
    */
   private void Init()
   {
       m_signal_dir_changed.Connect(()->OnDirChanged());
       CheckDir();
       InitTextListener();
       InitMouseListener();
       
       putClientProperty("TextField.right.gap", SwingSizeHelper.PI_18);
   }

   @Override
   public void setToolTipText(String text)
   {
       super.setToolTipText(text);
       m_original_tooltip = text;
   }
   
    private void InitTextListener()
    {
        // Only content inserts and removals emit; attribute changes reported through changedUpdate
        // are ignored.
        getDocument().addDocumentListener(new DocumentListener() {

            @Override
            public void insertUpdate(DocumentEvent e)
            {
                m_signal_dir_changed.Emit();
            }

            @Override
            public void removeUpdate(DocumentEvent e)
            {
                m_signal_dir_changed.Emit();
            }

            @Override
            public void changedUpdate(DocumentEvent e)
            {
            }
        });
    }
    
    private void InitMouseListener()
    {
        // Prevents installing the adapter twice; RemoveListener resets it to null so it can be
        // installed again.
        if(m_adapter != null)
            return;
        
        m_adapter = new MouseAdapter() 
        {
            @Override
            public void mousePressed(MouseEvent e) 
            {
                Point mouse_point = e.getPoint();
                // The button action is deferred through a TimerControl instead of running inside
                // the press handler.
                if(IsMouseOverDelete(mouse_point))
                    new TimerControl(100,1).Start(()->OnDirButton());
            }

            @Override
            public void mouseMoved(MouseEvent e)
            {
                Point mouse_point = e.getPoint();
                
                // Cursor and flag follow the pointer, and only the icon rectangle is repainted,
                // only when the hover flag actually changed.
                boolean old_mouse_over_location = m_mouse_over_location;

                if(!IsMouseOverDelete(mouse_point))
                {
                    m_mouse_over_location = false;
                    setCursor(TEXT_CURSOR);
                }

                if(IsMouseOverDelete(mouse_point))
                {
                    m_mouse_over_location = true;
                    setCursor(ARROW_CURSOR);
                }
                
                if(m_mouse_over_location != old_mouse_over_location)
                    repaint(GetButtonRect());
            }

            @Override
            public void mouseExited(MouseEvent e)
            {
               // Resets only the cursor; the hover flag keeps its value until the next move or
               // until OnDirButton clears it.
               setCursor(TEXT_CURSOR);
            }
        };
        
        addMouseListener(m_adapter);
        addMouseMotionListener(m_adapter);        
    }
 
    public void setHinweis(String hinweis)
    {
        m_hinweis_text = hinweis;
    }
    
    public String getHinweis()
    {
        return m_hinweis_text;
    }
    
    /**
     * Version mit kursiver Textgestaltung. Die Farbe des leeren Feldes l\u00e4sst sich w\u00e4hlen.
     * @param color
     */
    public void setEmptyColor(Color color)
    {
        m_empty_color = color;
    }

    public Color getEmptyColor()
    {
        return m_empty_color;
    }
    
    /**
     * Leer-Textanzeige
     * @param text
     */
    public void setEmptyText(String text)
    {
        m_empty_text = text;
    }

    /**
     * Leer-Textanzeige
     */
    public String getEmptyText()
    {
        return m_empty_text;
    }

    public void setReadPermission(boolean check_read_permission)
    {
        m_check_read_permission = check_read_permission;
    }
    
    public boolean getReadPermission()
    {
        return m_check_read_permission;
    }

    public void setWritePermission(boolean check_write_permission)
    {
        m_check_write_permission = check_write_permission;
    }
    
    public boolean getWritePermission()
    { 
        return m_check_write_permission;
    }

    /**
     * An empty chooser result counts as cancel and leaves the text unchanged; otherwise the path
     * is set and focus moves on. The hover flag is cleared at the end because the pointer may have
     * left the icon while the dialog was open.
     */
    private void OnDirButton()
    {
        if(m_dir_button_call != null)
        {
            m_dir_button_call.run();
            repaint();
        }
        else
        {
            String old_text = GetDirPath();
            String dir = SwingFileHelper.GetExistingDirectory(m_hinweis_text,old_text);
            if(!dir.isEmpty())
            {
                SetDirPath(dir);
                transferFocus();
            }
            repaint();
        }
        m_mouse_over_location = false;
    }
    
    /**
     * ist ein gew\u00e4hltes Verzeichnis.
     */
    public String GetDirPath()
    {
        // Leading and trailing whitespace is removed; GetDir and therefore CheckDir use the same
        // trimmed text.
        return getText().trim();
    }
    
    /**
     * ist ein gew\u00e4hltes Verzeichnis.
     */
    public File GetDir()
    {
        return new File(getText().trim());
    }
    
    public void SetDirPath(String dir)
    {
        setText(dir);
    }
 
    public void SetDir(File file)
    {
        SetDirPath(file.getAbsolutePath());
    }
 
    @Override
    public void setText(String text)
    {
        // The flag is raised only while the document is replaced. The checks then run at once so
        // the icon and tooltip are right immediately, while the document edits also emit the
        // delayed signal that later runs OnDirChanged.
        m_programatical_change = true;
        super.setText(text);
        m_programatical_change = false;
        CheckDir();
        CheckPermission();
    }
    
    private void OnDirChanged()
    {
        CheckDir();
        CheckPermission();
        // Text of a path that FileHelper.Exists rejects is drawn in the warning colour; this
        // recolouring happens only here, when the signal fires.
        setForeground(m_is_dir ? REGULAR_FILE_COLOR : m_warning_color);
        
        if(m_dir_changed_call != null)
            m_dir_changed_call.run();
        
        repaint();
    }

    private void CheckDir()
    {
        // m_is_dir reflects only FileHelper.Exists on the trimmed path; m_is_empty is also true
        // for text made only of whitespace.
        m_is_dir = FileHelper.Exists(GetDir());
        m_is_empty = getText().isBlank();
    }
    
    private void CheckPermission()
    {
        // Each flag is true only if the path exists, its check is on and FileHelper grants it.
        // Example: read check off, write check on, existing path that is not writable, so both
        // flags are false and the tooltip becomes the write warning. A read warning wins when both
        // fail.
        m_can_read = m_is_dir && m_check_read_permission && FileHelper.CanRead(GetDir());
        m_can_write = m_is_dir && m_check_write_permission && FileHelper.CanWrite(GetDir());

        // super keeps the tooltip set by the user untouched
        if(m_check_read_permission && !m_can_read)
            super.setToolTipText("Keine Leserechte");
        else if(m_check_write_permission && !m_can_write)
            super.setToolTipText("Keine Schreibrechte");
        else
          super.setToolTipText(m_original_tooltip);
    }

    private boolean IsMouseOverDelete(Point mouse_point)
    {
        return GetButtonRect().contains(mouse_point);
    }
    
    private void RemoveListener()
    {
        if(m_adapter != null)
        {
            removeMouseListener(m_adapter);
            removeMouseMotionListener(m_adapter);
            m_adapter = null;
        }
    }

    @Override
    protected void paintComponent(Graphics g)
    {
        // Zu vor den Text malen
        super.paintComponent(g);
        
        // Drawn after the text so it sits on the empty field, and only when a placeholder is set
        // and the trimmed text is empty. getBounds supplies the size, but x and y are replaced so
        // drawing uses local coordinates.
        if(!m_empty_text.isEmpty() && getText().trim().isEmpty())
        {
            Rectangle bounds = getBounds();
            bounds.x = SwingSizeHelper.PI_12;
            bounds.y = 0;
            bounds.width -= SwingSizeHelper.PI_16;
            bounds.height -= SwingSizeHelper.PI_2;
            
            Graphics2D g2d = (Graphics2D)g;
            g2d.setColor(m_empty_color);
            ZenlatroPaintHelper.DrawBoundedText(g2d, m_empty_text, bounds, GetEmptyFont());
        }
        
        // Painted on every paint, on top of the field, at the same rectangle the mouse handlers
        // test.
        Rectangle delete_rect = GetButtonRect();
        GetIcon().paintIcon(this, g, delete_rect.x, delete_rect.y);
    }
    
    Icon GetIcon()
    {
        if(m_disk_icon == null)
            m_disk_icon = new ZenlatroIcon("tool/DisketteMiniGreen.svg").SetPresentationSize(SwingSizeHelper.PI_16,SwingSizeHelper.PI_16);
        if(m_empty_icon == null)
            m_empty_icon = new ZenlatroIcon("tool/DisketteMiniGrey.svg").SetPresentationSize(SwingSizeHelper.PI_16,SwingSizeHelper.PI_16);
        if(m_disk_icon_hover == null)
            m_disk_icon_hover = new ZenlatroIcon("tool/DisketteMiniHover.svg").SetPresentationSize(SwingSizeHelper.PI_16,SwingSizeHelper.PI_16);
        if(m_error_icon == null)
            m_error_icon = new ZenlatroIcon("tool/DisketteMiniRed.svg").SetPresentationSize(SwingSizeHelper.PI_16,SwingSizeHelper.PI_16);
        if(m_permission_icon == null)
            m_permission_icon = new ZenlatroIcon("tool/DisketteMiniPermission.svg").SetPresentationSize(SwingSizeHelper.PI_16,SwingSizeHelper.PI_16);
        
        // Priority is hover, then empty text, then a missing path, then a failing permission check
        // that is switched on, then the normal icon. Example: a blank field under the pointer
        // shows the hover icon, not the empty one.
        if(m_mouse_over_location)
            return m_disk_icon_hover;
        
        if(m_is_empty)
            return m_empty_icon;
        
        if(!m_is_dir)
            return m_error_icon;

        if((m_check_read_permission && !m_can_read) || (m_check_write_permission && !m_can_write))
            return m_permission_icon;

        return m_disk_icon;
    }

    private Rectangle GetButtonRect()
    {
        getInsets();
        // Anchored to the right edge and the vertical middle of the current size, so it follows
        // resizing; painting and the mouse hit tests both recompute it.
        return new Rectangle(0 + getWidth() - SwingSizeHelper.PI_22
                             ,0 + getHeight()/2 - SwingSizeHelper.PI_8
                             ,SwingSizeHelper.PI_16
                             ,SwingSizeHelper.PI_16);
    }
    
    /**
     * Italic copy of the current font with the same name and size, cached until setFont clears it.
     */
    private Font GetEmptyFont()
    {
        if(m_empty_font == null)
            m_empty_font = new Font(getFont().getName(), Font.ITALIC, getFont().getSize());
        return m_empty_font;
    }
    
    @Override
    public void setFont(Font font)
    {
        super.setFont(font);
        m_empty_font = null;
    }

    public JPathTextField EmptyText(String info)
    {
        setEmptyText(info);
        return this;
    }

    /**
     * Changes the timing of the document-change signal and returns this for chaining.
     */
    public JPathTextField SetDelay(int firstDelay, int repeatDelay)
    {
        m_signal_dir_changed.SetDelay(firstDelay,repeatDelay);
        return this;
    }
}
