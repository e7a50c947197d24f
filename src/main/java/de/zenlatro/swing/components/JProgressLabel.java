package de.zenlatro.swing.components;

import de.zenlatro.richclient.painter.GradientPainter;
import de.zenlatro.swing.helper.SwingBasic;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/**
 * ist ein Label das eine Fortschrittsanzeige hat
 */
public class JProgressLabel extends JLabel {

	private static final long serialVersionUID = 1L;
	
	/**
	 * zeigt ein Testfenster mit einem JProgressLabel
	 */
	public static void main(String args[])
	{
		SwingBasic.Init();
		SwingBasic.SetZenlatroStyle();
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				JDialog dialog = new JDialog();
				JPanel panel = new JPanel();
				panel.setBorder(new EmptyBorder(15,12,15,15));
				
				
				JProgressLabel label=new JProgressLabel();
				// The range is set first because the value is clamped against the range current at
				// that moment.
				label.SetRange(100.0);
				label.SetValue(90.0);
				label.SetFrameColor(new Color(100,100,100));
				float[] fl={0.0f,0.8f};
				Color[] cl={new Color(207,226,0),new Color(0,154,0)};
				GradientPainter grad=new GradientPainter(cl,fl);
				grad.SetHorizontal(true);
				label.SetGradientPainter(grad);
				// Without text or icon the label's preferred size is 0, and the packed dialog shows no bar.
				label.setPreferredSize(new Dimension(200, 24));
				
				panel.setLayout(new CardLayout());
				panel.add(label,"0");
				dialog.setContentPane(panel);
				dialog.pack();
				dialog.setTitle(label.getFont().getName()+" "+label.getFont().getSize());
				
				dialog.add(label);
				dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
				dialog.setVisible(true);
			}
		});
	}
	
	/**
	 * erzeugt ein neues Label
	 */
	public JProgressLabel() {
		Init();
	}

	/**
	 * initialisiert das Label
	 */
	public void Init() {
		
	}
	
	/** 
	 * die Farbe des Rahmens
	 */
	Color m_frame_color=new Color(100,100,100);
	
	/** 
	 * die Farbe des Balkens
	 */
	Color m_bar_color=new Color(180,180,180);
	
	GradientPainter m_painter=null;
	boolean m_painter_relativ = true;
	
	/**
	 * der Bereich den der Balken umfasst
	 */
	double m_range=100;
	
	/**
	 * der aktuelle Wert der Anzeige
	 */
	double m_value=0;
	
	/* (non-Javadoc)
	 * @see java.awt.Component#paint(java.awt.Graphics)
	 */
	public void paint(Graphics g) {
		Rectangle bounds=this.getBounds();
		// This replaces all label painting, so label text, icon and border are never drawn. The
		// half-pixel offset puts the one-pixel frame on whole pixels.
		Rectangle2D rahmen=new Rectangle2D.Float(0.5f, 0.5f, bounds.width-1.0f, bounds.height-1);
		Graphics2D g2d=(Graphics2D)g;
		g2d.setColor(m_frame_color);
		g2d.draw(rahmen);

		// The bar sits 4 pixels inside every edge. At a width of 108, a value of 90 and a range of
		// 100, it is round(100 * 90 / 100) = 90 pixels wide.
		if (m_value>0.0) {
			//die Breite der Füllung
			int bar_width=(int)Math.round((bounds.width-8)*m_value/m_range);
			//die Höhe der Füllung
			int height=bounds.height-8;
			// A bar colour wins over the painter. The setters keep only one of them, and when both
			// are null no bar is drawn.
			if (m_bar_color!=null) {
				g2d.setColor(m_bar_color);
				g2d.fillRect(4,4,bar_width,height);
			}
			else
				if (m_painter!=null) {
					m_painter.paint(g2d,this,4,4,bar_width,height);
				}
		}
	}
	
    protected void paintComponent(Graphics g) {
    	super.paintComponent(g);
    }
	
	/**
	 * setzt den Aktuellen Weit
	 */
	public void SetValue(double current) {
		setValue(current);
	}
	
	/**
	 * setzt die Range 
	 */
	public void SetRange(double range) {
		setRange(range);
	}
	
	/**
	 * setzt die Farbe des Balkens
	 */
	public void SetBarColor(Color color) {
		m_bar_color=color;
		m_painter=null;
	}
	
	/**
	 * setzt den GradientPainter
	 */
	public void SetGradientPainter(GradientPainter painter) {
		m_bar_color=null;
		m_painter=painter;
	}
	
	/**
	 * setzt die Farbe des Rahmens
	 */
	public void SetFrameColor(Color color) {
		m_frame_color = color;	
	}

	/**
	 * @return range
	 */
	public double getRange() {
		return m_range;
	}

	/**
	 * @return value
	 */
	public double getValue() {
		return m_value;
	}

	/**
	 * @param d die neue Range, mindestens 0
	 */
	public void setRange(double d) {
		m_range = Math.max(0.0, d);
	}

	/**
	 * @param d der neue Wert, begrenzt auf 0 bis Range
	 */
	public void setValue(double d) {
		// The value is clamped against the current range, so a range set later does not change it.
		m_value = Math.min(m_range, Math.max(0.0, d));
	}

}
