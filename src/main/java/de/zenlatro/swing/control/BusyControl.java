/*
 * Wraps a JXBusyLabel and offers instance methods that start, stop, recolour, show or hide its
 * spinner. Two static methods build a normal and a small BusyPainter for a label. Each painter
 * uses a small circle as the point shape and a larger circle as the path the points move along,
 * with sizes run through SwingSizeHelper scaling.
 */
package de.zenlatro.swing.control;

import de.zenlatro.swing.helper.SwingColorHelper;
import de.zenlatro.swing.helper.SwingSizeHelper;

import java.awt.Color;
import java.awt.geom.Ellipse2D;

import org.jdesktop.swingx.JXBusyLabel;
import org.jdesktop.swingx.painter.BusyPainter;

public class BusyControl extends ComponentControl 
{
   
   /**
    * Setzt den skalierten Standard-BusyPainter
    * @param label
    */
   public static void SetPainter(JXBusyLabel label)
   {
      // Example: with size 11 the path circle is 2 × 11 = 22 units wide before scaling, each dot
      // is 5.5 wide, and the path sits 3 units down.
      float size = 11.0f; 
      float offset = 11.0f;
      
      float dot_d = 5.5f;
      float offx = -offset;
      float dot_w = 2.0f * size;

      dot_d = SwingSizeHelper.GetScaleFloat(dot_d);
      SwingSizeHelper.GetScaleFloat(offx);
      dot_w = SwingSizeHelper.GetScaleFloat(dot_w);

      BusyPainter painter = new BusyPainter(
            new Ellipse2D.Double(0, 0, dot_d, dot_d),
            new Ellipse2D.Double(0, 3, dot_w, dot_w));

      // Nine dots on the path, with a trail of twelve highlighted steps; dots use the light hover
      // colour and the highlight uses the focus colour.
      painter.setTrailLength(12);
      painter.setPoints(9);
      painter.setFrame(-1);

      painter.setBaseColor(SwingColorHelper.POPUP_HOVER_COLOR); // helle Schattierung
      painter.setHighlightColor(SwingColorHelper.ADV_FOCUS_COLOR);
      label.setBusyPainter(painter);
   }
   
   /**
    * Setzt den skalierten kleinen BusyPainter
    * @param label
    */
   public static void SetSmallPainter(JXBusyLabel label)
   {
      // Same layout as SetPainter at smaller sizes: a path 2 × 8 = 16 wide, dots 4 wide and
      // shifted 2 to the left, with seven points and a trail of nine.
      float size = 8.0f; 
      float offset = 8.0f;
      
      float dot_d = 4.0f;
      float offx = -offset;
      float dot_w = 2.0f * size;

      dot_d = SwingSizeHelper.GetScaleFloat(dot_d);
      SwingSizeHelper.GetScaleFloat(offx);
      dot_w = SwingSizeHelper.GetScaleFloat(dot_w);

      BusyPainter painter = new BusyPainter(
            new Ellipse2D.Double(-2, 0, dot_d, dot_d),
            new Ellipse2D.Double(0, 3, dot_w, dot_w));

      painter.setTrailLength(9);
      painter.setPoints(7);
      painter.setFrame(-1);

      painter.setBaseColor(SwingColorHelper.POPUP_HOVER_COLOR); // helle Schattierung
      painter.setHighlightColor(SwingColorHelper.ADV_FOCUS_COLOR);
      label.setBusyPainter(painter);
   }
   

   public BusyControl(JXBusyLabel component)
   {
      super(component);
      // Antialiasing is switched on only for the painter the label holds now; a painter installed
      // later through SetPainter is a different object.
      component.getBusyPainter().setAntialiasing(true);
   }
   
   public void SetBusy(boolean set)
   {
      GetComponent().setBusy(set);
   }
   
   public void SetBusyColor(Color color)
   {
      GetComponent().getBusyPainter().setBaseColor(color);
   }
   
   public void ShowBusy()
   {
      GetComponent().getBusyPainter().setVisible(true);
   }
   
   public void HideBusy()
   {
      GetComponent().getBusyPainter().setVisible(false);
   }
   

   @Override
   public JXBusyLabel GetComponent()
   {
      // Narrowed to JXBusyLabel, the type the constructor takes.
      return (JXBusyLabel)super.GetComponent();
   }
}
