/*
 * Shows a map image inside scaled insets, cropped or zoomed around the image centre, with a
 * location pin icon whose bottom edge sits on the map centre. Plus and minus buttons step a shared
 * scale factor that GetScaledImageRect turns into the source rectangle for painting. Hovering the
 * pin swaps its icon and cursor, and a press on it emits m_location_clicked. Setting the consent
 * flag swaps the buttons for a consent panel and skips map and pin painting. The image comes from
 * the test image in test mode, else the set image, else a bundled placeholder.
 */
package de.zenlatro.swing.components;

import de.zenlatro.core.helper.ImageHelper;
import de.zenlatro.core.helper.Value;
import de.zenlatro.icon.SVGPainter;
import de.zenlatro.swing.control.ButtonControl;
import de.zenlatro.swing.helper.ZenlatroPaintHelper;
import de.zenlatro.swing.helper.SwingSizeHelper;
import de.zenlatro.swing.helper.SwingSvgHelper;
import de.zenlatro.swing.util.signal.Signal;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.JLabel;

import net.miginfocom.swing.MigLayout;

@SuppressWarnings("serial")
public class MapLabel extends JLabel
{
	public static final int BUTTON_SIZE = 20;

	static Cursor HAND_CURSOR = new Cursor(Cursor.HAND_CURSOR);
	static Cursor DEFAULT_CURSOR = new Cursor(Cursor.DEFAULT_CURSOR);

	private ZenlatroSVGButton fm_plus_button = new ZenlatroSVGButton();
	private ZenlatroSVGButton fm_minus_button = new ZenlatroSVGButton();

	BufferedImage m_map_image = null;
	Insets m_insets = new Insets(0, 0, 0, 0);

	Dimension m_map_size = new Dimension(250, 250);

	boolean m_test_mode = false;

	boolean m_mouse_over_location = false;
	boolean m_scale = true;

	/**
	 * Fraction of the extra image beyond the map rectangle that is shown: 0 shows a crop the size
	 * of the map rectangle, 1 shows the whole image. SetScaleFactorValue can replace the holder.
	 */
	Value<Float> m_scale_factor = new Value<Float>(0.5f);

	Signal m_location_clicked = new Signal();

	boolean m_keine_zustimmung = false;

	Ui_MapZustimmungPanel m_zustimmung_panel = new Ui_MapZustimmungPanel();

	/**
	 * Wraps the consent panel's button; ConnectZustimmung attaches callbacks to its clicks.
	 */
	ButtonControl m_zustimmung_button = new ButtonControl(m_zustimmung_panel.fm_ZustimmenButton);

	public MapLabel()
	{
		setDoubleBuffered(true);
		setOpaque(false);

		InitListener();
		// InitButtons ends in SetMapComponents, so the label starts in map mode with both buttons
		// laid out.
		InitButtons();
	}

	private void InitButtons()
	{
		SwingSvgHelper.InitSvgButton(fm_plus_button, "tool/PlusHalbTrans.svg", "tool/PlusHover.svg", "tool/PlusPressed.svg", "tool/PlusDisabled.svg", BUTTON_SIZE);
		SwingSvgHelper.InitSvgButton(fm_minus_button, "tool/MinusHalbTrans.svg", "tool/MinusHover.svg", "tool/MinusPressed.svg", "tool/MinusDisabled.svg", BUTTON_SIZE);

		SetMapComponents();

		fm_plus_button.addActionListener((event) -> OnPlusClicked(event));
		fm_minus_button.addActionListener((event) -> OnMinusClicked(event));
	}

	private void SetZustimmungComponents()
	{
		removeAll();

		// A CardLayout with one child stretches the consent panel over the whole label.
		setLayout(new CardLayout(1, 1));
		add(m_zustimmung_panel);
	}

	private void SetMapComponents()
	{
		removeAll();

		// The growing first column and row push the two 24apt button cells into the bottom-right
		// corner, stacked with a 4apt gap.
		setLayout(new MigLayout("hidemode 3", "0[grow,fill]0[24apt,shrink 0,fill]4apt", "0[grow]0[24apt,shrink 0]4apt[24apt,shrink 0]4apt"));

		add(fm_plus_button, "cell 1 1");
		add(fm_minus_button, "cell 1 2");
	}

	/**
	 * Zooms out by raising the factor by 0.1 while it is below 1.0, e.g. 0.5 becomes 0.6, which
	 * widens the source rectangle toward the full image.
	 */
	private void OnMinusClicked(ActionEvent event)
	{
		float value = m_scale_factor.Get();

		if(value < 1.0f)
		{
			m_scale_factor.SetValue(value + 0.1f);

			repaint();
		}

	}

	/**
	 * Zooms in by lowering the factor by 0.1 while it is above 0, narrowing the source toward a
	 * crop the size of the map rectangle.
	 */
	private void OnPlusClicked(ActionEvent event)
	{
		float value = m_scale_factor.Get();

		if(value > 0.0f)
		{
			m_scale_factor.SetValue(value - 0.1f);

			repaint();
		}
	}

	private void InitListener()
	{
		MouseAdapter adapter = new MouseAdapter()
		{
			public void mousePressed(MouseEvent e)
			{
				if(IsMapImage())
				{
					Point mouse_point = e.getPoint();
					if(IsMouseOverPin(mouse_point))
						m_location_clicked.Emit();
				}
			}

			public void mouseMoved(MouseEvent e)
			{
				if(IsMapImage())
				{
					Point mouse_point = e.getPoint();

					// The previous hover state is kept so that only a change between inside and
					// outside the pin triggers a repaint.
					boolean old_mouse_over_location = m_mouse_over_location;

					if(!IsMouseOverPin(mouse_point))
					{
						m_mouse_over_location = false;
						setCursor(DEFAULT_CURSOR);
					}

					if(IsMouseOverPin(mouse_point))
					{
						m_mouse_over_location = true;
						setCursor(HAND_CURSOR);
					}

					if(m_mouse_over_location != old_mouse_over_location)
					{
						// Only the pin area is repainted, enough to swap between the two pin
						// icons.
						repaint(GetPinRect());
					}
				}
			}

			@Override
			public void mouseExited(MouseEvent e)
			{
				setCursor(DEFAULT_CURSOR);
			}
		};

		addMouseListener(adapter);
		addMouseMotionListener(adapter);
	}

	private boolean IsMouseOverPin(Point mouse_point)
	{
		Rectangle pin_rect = GetPinRect();
		return pin_rect.contains(mouse_point);
	}

	private Rectangle GetPinRect()
	{
		// The square has side PI_50 and starts PI_25 left of the map's centre column; its top is
		// PI_50 above the centre row, so its bottom edge lies on the map's vertical centre.
		return new Rectangle(GetInsetLeft() + GetMapWidth() / 2 - SwingSizeHelper.PI_25, GetInsetTop() + GetMapHeight() / 2 - SwingSizeHelper.PI_50, SwingSizeHelper.PI_50, SwingSizeHelper.PI_50);
	}

	public void setTestMode(boolean test)
	{
		m_test_mode = test;
	}

	public boolean getTestMode()
	{
		return m_test_mode;
	}

	/**
	 * Returns the stored insets unscaled; layout and painting use the scaled values from the
	 * GetInset helpers.
	 */
	public Insets getInsets()
	{
		return m_insets;
	}

	public void setInsets(Insets insets)
	{
		m_insets = insets;
	}

	static Rectangle image_part_rext = new Rectangle(125, 125, 250, 250);

	protected void paintComponent(Graphics g)
	{
		super.paintComponent(g);

		Graphics2D g2 = (Graphics2D) g;

		// In consent mode the map and pin are skipped, and only the outline below is drawn.
		if(!m_keine_zustimmung)
		{
			ZenlatroPaintHelper.SetAntialiasing(g2);

			BufferedImage image = GetMapImage();

			// Draws the source rectangle chosen by the scale factor into the map rectangle inside
			// the insets.
			ZenlatroPaintHelper.PaintImage(g2, image, GetScaledImageRect(), GetMapRect());

			if(IsMapImage())
				SVGPainter.PaintSVG(g2, this, GetPinRect(), GetLocationUrl());
		}

		g2.setColor(Color.lightGray);
		g2.draw(GetMapRect());
	}

	private boolean IsScale()
	{
		return m_scale && (m_map_image != null || m_test_mode);
	}

	private boolean IsMapImage()
	{
		return m_map_image != null || m_test_mode;
	}

	private String GetLocationUrl()
	{
		if(m_mouse_over_location)
			return "tool/LocationRed.svg";
		else
			return "tool/LocationHover.svg";
	}

	private Rectangle GetMapRect()
	{
		return new Rectangle(GetInsetLeft(), GetInsetTop(), getWidth() - GetInsetLeft() - GetInsetRight(), getHeight() - GetInsetTop() - GetInsetBottom());
	}

	private Rectangle GetImageRect()
	{
		BufferedImage image = GetMapImage();

		if(image != null)
		{
			Rectangle paint_rect = GetMapRect();

			int source_width = image.getWidth();
			int source_height = image.getHeight();

			int width_diff = (image.getWidth() - paint_rect.width) / 2;
			int height_diff = (image.getHeight() - paint_rect.height) / 2;

			return new Rectangle(width_diff, height_diff, paint_rect.width, paint_rect.height);
		}
		else
			return new Rectangle(0, 0, 250, 250);
	}

	private Rectangle GetScaledImageRect()
	{
		BufferedImage image = GetMapImage();

		if(image != null)
		{
			// Example: a 500x500 image, a 250x250 map rectangle and a factor of 0.5 give a source
			// width of 250 + round(250 * 0.5) = 375 and an offset of (500 - 375) / 2 = 62, so the
			// result is (62, 62, 375, 375).
			float scale_factor = m_scale_factor.Get();

			Rectangle paint_rect = GetMapRect();

			int source_width = paint_rect.width + Math.round((image.getWidth() - paint_rect.width) * scale_factor);
			int source_height = paint_rect.height + Math.round((image.getHeight() - paint_rect.height) * scale_factor);

			int x_diff = (image.getWidth() - source_width) / 2;
			int y_diff = (image.getHeight() - source_height) / 2;

			return new Rectangle(x_diff, y_diff, source_width, source_height);
		}
		else
			return new Rectangle(0, 0, 250, 250);
	}

	/**
	 * Test mode wins over a set image. The placeholder is read again on every call, while the test
	 * image is cached.
	 */
	private BufferedImage GetMapImage()
	{
		if(m_test_mode)
			return GetTestImage();
		else if(m_map_image != null)
			return m_map_image;
		else
			return ImageHelper.ReadImage("/bilder/NoMap.png");
	}

	public void SetScaleFactorValue(Value<Float> value)
	{
		m_scale_factor = value;
	}

	/**
	 * Loaded once on first use and shared by every MapLabel instance.
	 */
	private static BufferedImage s_test_image = null;

	private BufferedImage GetTestImage()
	{
		if(s_test_image == null)
			s_test_image = ImageHelper.ReadImage("/bilder/test500.png");

		return s_test_image;
	}

	@Override
	public Dimension getPreferredSize()
	{
		// Preferred size is the scaled map size plus the scaled insets on each side.
		return new Dimension(GetMapWidth() + GetInsetLeft() + GetInsetRight(), GetMapHeight() + GetInsetTop() + GetInsetBottom());
	}

	public void SetPreferedSize(Dimension size)
	{

	}

	private int GetMapHeight()
	{
		return SwingSizeHelper.GetScaleInt(m_map_size.height);
	}

	private int GetMapWidth()
	{
		return SwingSizeHelper.GetScaleInt(m_map_size.width);
	}

	public void setMapSize(Dimension size)
	{
		m_map_size = size;
	}

	public Dimension getMapSize()
	{
		return m_map_size;
	}

	private int GetInsetBottom()
	{
		return SwingSizeHelper.GetScaleInt(m_insets.bottom);
	}

	private int GetInsetRight()
	{
		return SwingSizeHelper.GetScaleInt(m_insets.right);
	}

	private int GetInsetTop()
	{
		return SwingSizeHelper.GetScaleInt(m_insets.top);
	}

	private int GetInsetLeft()
	{
		return SwingSizeHelper.GetScaleInt(m_insets.left);
	}

	/**
	 * Both overloads register on the same signal, which is emitted when a press lands inside the
	 * pin rectangle.
	 */
	public void ConnectLocationClicked(Object receiver, String slot)
	{
		m_location_clicked.Connect(receiver, slot);
	}

	public void ConnectLocationClicked(Runnable call)
	{
		m_location_clicked.Connect(call);
	}

	public void SetMapImage(BufferedImage image)
	{
		m_map_image = image;
		// Requests a repaint within 2000 milliseconds rather than immediately.
		repaint(2000L);
	}

	public void setKeineZustimmung(boolean kein_zustimmung)
	{
		m_keine_zustimmung = kein_zustimmung;

		if(kein_zustimmung)
			SetZustimmungComponents();
		else
			SetMapComponents();
		// Revalidates so the swapped layout and children take effect.
		revalidate();
	}

	public boolean isKeineZustimmung()
	{
		return m_keine_zustimmung;
	}

	public void setScale(boolean scale)
	{
		m_scale = scale;
	}

	public boolean getScale()
	{
		return m_scale;
	}

	public void ConnectZustimmung(Runnable zustimmung)
	{
		// Each click on the consent panel's button is handed to the given callback through its
		// ButtonControl.
		m_zustimmung_button.ConnectClicked(zustimmung);
		
	}
}
