/*
 * Draws a checkbox as a pill-shaped on/off switch instead of the standard box and label. The track
 * and a round knob are painted directly, with the knob at the right end when selected and at the
 * left end when not. On each paint, GetPaintState builds a shared ComponentState from selection,
 * mouse hover, the pressed flag and the enabled state, and hands it to one of two painter objects
 * that every instance shares. The button listens to its own mouse events only to update the
 * pressed flag and repaint, while selection itself is toggled by the inherited checkbox behaviour.
 */
package de.zenlatro.swing.components;

import de.zenlatro.core.helper.MathHelper;
import de.zenlatro.swing.helper.ZenlatroPaintHelper;
import de.zenlatro.swing.helper.SwingColorHelper;
import de.zenlatro.swing.helper.SwingSizeHelper;
import de.zenlatro.swing.util.ComponentState;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JCheckBox;

public class JOnOffButton extends JCheckBox implements MouseListener, MouseMotionListener
{
    /**
     * Reference height applied in InitComponent; the width is derived from it as 24 * 1.8 = 43.2,
     * which MathHelper.Round turns into an int.
     */
    private static final int DEFAULT_ONOFFBUTTON_HEIGHT = 24;
    /**
     * Offsets shared by both painters: outline frames, the pressed halo and the knob are moved by
     * pt1 and resized by pt2 against the outer track rectangle.
     */
    static float pt1 = SwingSizeHelper.PF_1;
    static float pt2 = SwingSizeHelper.PF_2;
    private static final long serialVersionUID = 1L;

    public int getRefWidth()
    {
        return ref_width;
    }

    public void setRefWidth(int ref_width)
    {
        this.ref_width = ref_width;
    }

    public int getRefHeight()
    {
        return ref_height;
    }

    public void setRefHeight(int ref_height)
    {
        this.ref_height = ref_height;
    }

    /**
     * These initializers run before the constructor body, so InitComponent overwrites both values;
     * after that they hold unscaled sizes, and scaling is applied only when GetCalcWidth or
     * GetCalcHeight is queried.
     */
    public int ref_width = SwingSizeHelper.GetScaleInt(16f)*2;
    public int ref_height = SwingSizeHelper.GetScaleInt(16f);

    transient int calc_width = 0;
    transient int calc_height = 0;

    /**
     * Preferred and minimum size both come from these two methods, so the setters change the
     * layout size only on the next layout pass; the setters do not call revalidate themselves.
     */
    int GetCalcWidth()
    {
        return SwingSizeHelper.GetScaleInt(ref_width);
    }
    int GetCalcHeight()
    {
        return SwingSizeHelper.GetScaleInt(ref_height);
    }

    /**
     * The painters hold no fields of their own, so one lazily created instance of each is shared
     * by all switches.
     */
    private static CheckOnPainter   m_check_on_painter   = null;
    private static CheckOffPainter  m_check_off_painter  = null;

    protected CheckOnPainter GetCheckOnPainter()
    {
        if(m_check_on_painter == null)
            m_check_on_painter = new CheckOnPainter();
        return m_check_on_painter;
    }

    protected CheckOffPainter GetCheckOffPainter()
    {
        if(m_check_off_painter == null)
            m_check_off_painter = new CheckOffPainter();
        return m_check_off_painter;
    }

    protected static class CheckOnPainter
    {
        /**
         * x, y, width and height give the full track rectangle; the knob is a circle of diameter
         * height whose left edge is at x + width - height, so it touches the right end of the
         * track.
         */
        protected void PaintOn(Graphics2D g2d, int x, int y, int width, int height, ComponentState state)
        {
            // Disabled track: first a full-size frame in the enabled-off colour, then a frame
            // moved in by pt1 and shrunk by pt2 in the disabled-on colour, so a thin rim of the
            // first colour stays visible.
            if(state.IsDisabled())
            {
                g2d.setPaint(SwingColorHelper.OOB_BACKROUND_ENABLED_OFF);
                PaintFrame(g2d, x, y, width, height);

                g2d.setPaint(SwingColorHelper.OOB_BACKROUND_DISABLED_ON);
                PaintFrame(g2d, x+pt1, y+pt1, width-pt2, height-pt2);
            }
            else
            {
                g2d.setPaint(SwingColorHelper.OOB_BACKROUND_ENABLED_ON);
                PaintFrame(g2d, x, y, width, height);
            }

            // The hover or normal knob paint chosen here is used only by the last branch; the
            // pressed and disabled branches set their own paints before drawing.
            if(state.IsHover())
                g2d.setPaint(SwingColorHelper.OOB_BACKROUND_ENABLED_KNOB_HOVER);
            else
                g2d.setPaint(SwingColorHelper.OOB_BACKROUND_ENABLED_KNOB);
            
            // Pressed: a circle grown by pt2 and shifted out by pt1 forms a halo in the off
            // colour, then the knob is drawn on top. GetPaintState never sets pressed together
            // with disabled, so the order of these two checks cannot hide the disabled look.
            if(state.IsPressed())
            {
                g2d.setPaint(SwingColorHelper.OOB_BACKROUND_ENABLED_OFF);
                ZenlatroPaintHelper.PaintCircleTopLeft(g2d,x + width - height - pt1,y - pt1,height + pt2);
                
                g2d.setPaint(SwingColorHelper.OOB_BACKROUND_ENABLED_KNOB);
                ZenlatroPaintHelper.PaintCircleTopLeft(g2d,x + width - height + pt1,y + pt1,height - pt2);
            }
            else if(state.IsDisabled())
            {
                g2d.setPaint(SwingColorHelper.OOB_BACKROUND_ENABLED_OFF);
                ZenlatroPaintHelper.PaintCircleTopLeft(g2d,x + width - height, y ,height);
                
                g2d.setPaint(SwingColorHelper.OOB_BACKROUND_DISABLED_OFF);
                ZenlatroPaintHelper.PaintCircleTopLeft(g2d,x + width - height + pt1,y + pt1,height - pt2);
            }
            else
            {
                ZenlatroPaintHelper.PaintCircleTopLeft(g2d,x + width - height + pt1,y + pt1,height - pt2);
            }
        }
    
        /**
         * Builds a stadium from two end circles of diameter height plus a rectangle between their
         * centres. Example: x 0, width 40, height 20 gives circles at x 0 and x 20 and a rectangle
         * from x 10 to x 30, together covering 0 to 40.
         */
        protected void PaintFrame(Graphics2D g2d, float x, float y, float width, float height)
        {
            ZenlatroPaintHelper.PaintCircleTopLeft(g2d, x, y, height);
            ZenlatroPaintHelper.PaintCircleTopLeft(g2d, x + width - height, y, height);
            ZenlatroPaintHelper.PaintRect(g2d, x + height / 2f, y, width - height, height);
        }
    }

    /**
     * Mirror of the on painter with the knob at x, the left end; it extends CheckOnPainter only to
     * reuse PaintFrame.
     */
    protected static class CheckOffPainter extends CheckOnPainter
    {
        protected void PaintOff(Graphics2D g2d, int x, int y, int width, int height, ComponentState state)
        {
            if(state.IsDisabled())
            {
                g2d.setPaint(SwingColorHelper.OOB_BACKROUND_ENABLED_OFF);
                PaintFrame(g2d, x, y, width, height);
                
                g2d.setPaint(SwingColorHelper.OOB_BACKROUND_DISABLED_OFF);
                PaintFrame(g2d, x+pt1, y+pt1, width-pt2, height-pt2);
            }
            else
            {
                g2d.setPaint(SwingColorHelper.OOB_BACKROUND_ENABLED_OFF);
                PaintFrame(g2d, x, y, width, height);
            }

            if(state.IsHover())
                g2d.setPaint(SwingColorHelper.OOB_BACKROUND_ENABLED_KNOB_HOVER);
            else
                g2d.setPaint(SwingColorHelper.OOB_BACKROUND_ENABLED_KNOB);
            
            // Here the halo uses the enabled-on colour, the reverse of the on painter, so the
            // other state's colour shows around the knob while it is held.
            if(state.IsPressed())
            {
                g2d.setPaint(SwingColorHelper.OOB_BACKROUND_ENABLED_ON);
                ZenlatroPaintHelper.PaintCircleTopLeft(g2d, x - pt1 , y - pt1, height + pt2);

                g2d.setPaint(SwingColorHelper.OOB_BACKROUND_ENABLED_KNOB);
                ZenlatroPaintHelper.PaintCircleTopLeft(g2d, x + pt1, y + pt1, height - pt2);
            }
            else if(state.IsDisabled())
            {
                g2d.setPaint(SwingColorHelper.OOB_BACKROUND_ENABLED_OFF);
                ZenlatroPaintHelper.PaintCircleTopLeft(g2d, x, y, height);
                
                g2d.setPaint(SwingColorHelper.OOB_BACKROUND_DISABLED_OFF);
                ZenlatroPaintHelper.PaintCircleTopLeft(g2d, x+pt1, y+pt1, height-pt2);
            }
            else
            {
                ZenlatroPaintHelper.PaintCircleTopLeft(g2d,x + pt1,y + pt1,height - pt2);
            }
        }
    }
    
    /**
     * Set by mousePressed and cleared by mouseReleased; read through IsPressed when the paint
     * state is built.
     */
    boolean     m_is_pressed = false;
    /**
     * Reused for every paint: GetPaintState clears and refills this one object, so a returned
     * state is only valid until the next call.
     */
    ComponentState  m_state = new ComponentState();
    boolean     m_init = false;

    /**
     * Colours returned by the GetOn and GetOff getters, each with a separate variant chosen while
     * the button is disabled.
     */
    private Color m_background_on_color = new Color(65, 105, 167);
    private Color m_text_on_color = new Color( 245, 245, 245 );
    private Color m_background_on_disabled_color = new Color(210, 210, 215);
    private Color m_text_disabled_on_color = new Color( 140, 140, 140 );

    private Color m_background_off_color = new Color(235, 235, 235);
    private Color m_text_off_color = new Color( 20, 20, 20 );
    private Color m_background_off_disabled_color = new Color(210, 210, 215);
    private Color m_text_disabled_off_color = new Color( 140, 140, 140 );

    public JOnOffButton()
    {
        InitComponent();
    }

    @Override
    public Dimension getPreferredSize()
    {
        return new Dimension(GetCalcWidth(), GetCalcHeight());
    }

    @Override
    public Dimension getMinimumSize()
    {
        return new Dimension(GetCalcWidth(), GetCalcHeight());
    }

    public Color GetOnColor()
    {
        if(isEnabled())
            return m_background_on_color;
        else
            return m_background_on_disabled_color;
    }

    public Color GetOnTextColor()
    {
        if(isEnabled())
            return m_text_on_color;
        else
            return m_text_disabled_on_color;
    }

    public Color GetOffColor()
    {
        if(isEnabled())
            return m_background_off_color;
        else
            return m_background_off_disabled_color;
    }

    public Color GetOffTextColor()
    {
        if(isEnabled())
            return m_text_off_color;
        else
            return m_text_disabled_off_color;
    }

    /**
     * Replaces the size from the field initializers with 24 by 43 before any layout, and registers
     * the button as its own mouse listener so hover and pressed changes trigger repaints.
     */
    private void InitComponent()
    {
        ref_height = DEFAULT_ONOFFBUTTON_HEIGHT;
        ref_width = MathHelper.Round(ref_height*1.8f);
        
        addMouseListener(this);
        addMouseMotionListener(this);
        
        m_init = true;
    }

    @Override
    protected void paintChildren(Graphics g)
    {
        super.paintChildren(g);
    }

    /**
     * Replaces the inherited checkbox painting entirely: there is no super call, so no box, text
     * or icon is drawn. The background is filled only when opaque. The track is then centred with
     * a margin of (int)PF_4; because the offset uses integer division, an odd margin leaves the
     * extra pixel on the right and bottom.
     */
    @Override
    protected void paintComponent(Graphics g)
    {
        if(isOpaque())
        {
            g.setColor(getBackground());
            g.fillRect(0,0,getWidth(),getHeight());
        }

        Graphics2D g2d = (Graphics2D) g;
        ZenlatroPaintHelper.SetAntialiasing(g2d);

        int paint_width = getWidth() - (int)SwingSizeHelper.PF_4;
        int paint_height = getHeight() - (int)SwingSizeHelper.PF_4;

        int paint_x = (getWidth() - paint_width )/2;
        int paint_y = (getHeight() - paint_height)/2;

        if(isSelected())
            GetCheckOnPainter().PaintOn(g2d, paint_x, paint_y, paint_width, paint_height, GetPaintState());
        else
            GetCheckOffPainter().PaintOff(g2d, paint_x, paint_y, paint_width, paint_height, GetPaintState());

    }

    @Override
    public void paint(Graphics g)
    {
        super.paint(g);
    }

    /**
     * Abfrage der Rahmenbreite
     * @return Information zum Rahmen
     */
    protected Insets GetBorderInsets()
    {
        return getBorder().getBorderInsets(this);
    }

    /**
     * Collects selection, hover and pressed, but a disabled button clears them again and keeps
     * only the disabled flag, so the painters never see hover or pressed while disabled.
     */
    protected ComponentState GetPaintState()
    {
        m_state.ClearState();

        if(isSelected())
            m_state.SetSelected(true);

        if(IsHoover())
            m_state.SetHover(true);
        
        if(IsPressed())
            m_state.SetPressed(true);
        
        if(!isEnabled())
        {
            m_state.ClearState();
            m_state.SetDisabled(true);
        }
        return m_state;
    }

    /**
     * Swing's getMousePosition returns null when the pointer is not over this component, so a
     * non-null point means hover; because it is read at paint time, mouseEntered and mouseExited
     * only need to repaint.
     */
    protected boolean IsHoover()
    {
        Point mouse_pos = getMousePosition();
        return mouse_pos != null;
    }

    protected boolean IsPressed()
    {
        return m_is_pressed;
    }

    @Override
    public void mouseClicked(MouseEvent e)
    {
    }

    @Override
    public void mouseEntered(MouseEvent e)
    {
        repaint();
    }

    @Override
    public void mouseExited(MouseEvent e)
    {
        repaint();
    }

    /**
     * Tracks only the visual pressed look; the release clears it even outside the button, since
     * Swing delivers the release to the component where the press began.
     */
    @Override
    public void mousePressed(MouseEvent e)
    {
        m_is_pressed = true;
        repaint();
    }

    @Override
    public void mouseReleased(MouseEvent e)
    {
        m_is_pressed = false;
        repaint();
    }

    @Override
    public void mouseDragged(MouseEvent e)
    {
    }

    @Override
    public void mouseMoved(MouseEvent e)
    {
    }
}
