/*
 * Provides an undecorated button that draws one of four images read from SVG paths, centred, and
 * smoothly enlarges it while the mouse is over it. Every image goes through ReadSVGImage, which
 * scales the target size and can blend a fading mirror below a chosen row. The setters for size
 * and mirror settings call ReReadImages, which rebuilds all four images from their stored paths.
 * Mouse enter and exit start a one-shot 100 ms timer that calls StartZoom or StopZoom, and these
 * run the Animator forward or backward. Each timingEvent stores the fraction in m_alpha and
 * repaints, and GetCurrentZoom turns m_alpha into the drawn scale.
 */
package de.zenlatro.richclient;

import de.zenlatro.config.local.LogHelper;
import de.zenlatro.core.config.AnsichtConfig;
import de.zenlatro.core.helper.ImageHelper;
import de.zenlatro.core.helper.MathHelper;
import de.zenlatro.core.signal.TimerControl;
import de.zenlatro.swing.helper.ZenlatroPaintHelper;
import de.zenlatro.swing.helper.SwingSizeHelper;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.Icon;

import org.jdesktop.animation.timing.Animator;
import org.jdesktop.animation.timing.TimingTarget;

public class ZenlatroSVGGrowButton extends ZenlatroAbstractButton implements TimingTarget
{
	private static final long serialVersionUID = 709401064614913488L;
	
	/**
	 * One rendered image per state. Painting falls back to m_image when the image for the current
	 * state is null.
	 */
	BufferedImage m_image = null;
	BufferedImage m_image_pressed = null;
	BufferedImage m_image_hoover = null;
	BufferedImage m_image_disabled = null;
	
	public BufferedImage getDefaultImage() {
		return m_image;
	}
	public BufferedImage getHooverImage() {
		if (m_image_hoover != null)
			return m_image_hoover;
		return m_image;
	}
	
	Animator m_zoom_animator = null;
	/**
	 * Base size of each image before SwingSizeHelper scaling; changing it rebuilds all images.
	 */
	int m_zoom_image_width = 32;
	int m_zoom_image_height = 32;
	
	public int getZoomImageWidth() {
		return m_zoom_image_width;
	}
	public void setZoomImageWidth(int zoom_image_width) {
		this.m_zoom_image_width = zoom_image_width;
		ReReadImages();
	}
	public int getZoomImageHeight() {
		return m_zoom_image_height;
	}
	public void setZoomImageHeight(int zoom_image_height) {
		this.m_zoom_image_height = zoom_image_height;
		ReReadImages();
	}

	
	/**
	 * The mirror row as a percentage (0..100) of the image height, where 0 turns the mirror off;
	 * alpha is the opacity of the first mirrored row, and delta multiplies that opacity for each
	 * following row.
	 */
	float m_mirror_line = 0.0f;
	float m_mirror_alpha = 0.65f;
	float m_mirror_delta = 0.87f;
	/**
	 * @wbp.parser.property
	 */
	public void setMirrorLine(float mirrorLine) {
		this.m_mirror_line = MathHelper.MinMax(mirrorLine, 0, 100);
		ReReadImages();
	}

	public float getMirrorLine() {
		return m_mirror_line;
	}

	public void setMirrorAlpha(float mirrorAlpha) {
		this.m_mirror_alpha = MathHelper.MinMax(mirrorAlpha, 0, 1.0f);
		ReReadImages();
	}

	public float getMirrorAlpha() {
		return this.m_mirror_alpha;
	}

	public void setMirrorDelta(float mirrorDelta) {
		this.m_mirror_delta = MathHelper.MinMax(mirrorDelta, 0, 1.0f);
		ReReadImages();
	}
	public float getMirrorDelta() {
		return this.m_mirror_delta;
	}
	/**
	 * Each setter re-renders from the stored path, so a change of size or mirror settings reaches
	 * all four states at once.
	 */
	public void ReReadImages() {
		setDefaultImageUri(getDefaultImageUri());
		setDisabledImageUri(getDisabledImageUri());
		setHooverImageUri(getHooverImageUri());
		setPressedImageUri(getPressedImageUri());
	}
	

	private String m_image_path  = "";
	private String m_hoover_path = "";
	private String m_pressed_path = "";
	private String m_disabled_path = "";
	/**
	 * The scale factor is the largest zoom and also the preferred-size multiplier, clamped by its
	 * setter to 1..2. m_alpha is the current animation fraction.
	 */
	private float m_scale_factor = 1.25f;
	private float m_alpha = 0.0f;

	/**
	 * Create the button.
	 */
	public ZenlatroSVGGrowButton()
	{
		super();
		InitButton();
	}

	/**
	 * Construct a button with text, no icon.
	 */
	public ZenlatroSVGGrowButton(String text)
	{
		super();
		InitButton();
		setText(text);
	}

	/**
	 * Construct a button with text and icon.
	 */
	public ZenlatroSVGGrowButton(String text, Icon icon)
	{
		super();
		InitButton();
		setText(text);
		setIcon(icon);
	}

	/**
	 * Construct a button with an icon, no text.
	 */
	public ZenlatroSVGGrowButton(Icon icon)
	{
		super();
		InitButton();
		setIcon(icon);
	}

	private void InitButton() {
		addMouseListener(this);
		
		setOpaque(false);
		setFocusable(false);
		
		// A 300 ms animation with 0.4 easing at both ends; HOLD keeps the last fraction after it
		// ends, so the button stays enlarged while hovered.
		m_zoom_animator = new Animator(300, this);
		m_zoom_animator.setAcceleration(0.4f);
		m_zoom_animator.setDeceleration(0.4f);
		m_zoom_animator.setEndBehavior(Animator.EndBehavior.HOLD);
		m_zoom_animator.setStartDirection(Animator.Direction.FORWARD);
	}
	
	@Override
	protected void paintBorder(Graphics g) {
		if (IsBasicStyle())
			super.paintBorder(g);
	}
	
	@Override
	protected void paintComponent(Graphics g) {
		paintScaledComponent(g);
	}
	
	


	private void paintScaledComponent(Graphics g) {
		Graphics2D g2d = (Graphics2D) g.create();

		try {
			BufferedImage image = m_image;

			// State priority is disabled, then pressed, then hover, then default, and each applies
			// only when its image exists.
			if (!isEnabled() && m_image_disabled != null) {
				image = m_image_disabled;
			} else if (m_pressed && m_image_pressed != null) {
				image = m_image_pressed;
			} else if (m_hoover && m_image_hoover != null) {
				image = m_image_hoover;
			} else {
				image = m_image;
			}
			if (image != null) {
				float zoom = GetCurrentZoom();
				if (zoom != 1.0f) {
					ZenlatroPaintHelper.SetImageRenderingHint(g2d);

					// For example, a 32x32 image at zoom 1.125 becomes 36x36, and inside a 40x40
					// button it is offset by 2 on each side.
					int width = (int) (image.getWidth() * zoom);
					int height = (int) (image.getHeight() * zoom);
					int x_off = (getWidth() - width) / 2;
					int y_off = (getHeight() - height) / 2;

					g2d.drawImage(image, x_off, y_off, width, height, this);
				} else {
					int width = image.getWidth();
					int height = image.getHeight();
					int x_off = (getWidth() - width ) / 2;
					int y_off = (getHeight() - height ) / 2;
					g2d.drawImage(image, x_off, y_off, width, height, this);
				}
			}
		} catch (Exception e) {
			// Any paint failure is logged instead of propagated, and the copied Graphics is
			// disposed in every case.
			LogHelper.Error2(e);
		} finally {
			g2d.dispose();
		}
	}

	/**
	 * Always returns null, so an icon passed to a constructor is not reported back to callers.
	 */
	public Icon getIcon() {
		return null;
	}
	
	public void setDefaultImageUri(String path) {
		m_image = ReadSVGImage(path, m_zoom_image_width, m_zoom_image_height);
		m_image_path = path;
	}

	@Override
	protected BufferedImage ReadSVGImage(String path, int width, int height) {
		// The requested size is scaled by SwingSizeHelper before rendering, so the image follows
		// the UI scale.
		width = SwingSizeHelper.GetScaleInt(width);
		height = SwingSizeHelper.GetScaleInt(height);
		BufferedImage image = super.ReadSVGImage(path, width, height);
		if (m_mirror_line != 0.f && image != null) {
			BufferedImage mirror = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_ARGB);
			// For example, height 32 with a mirror line of 75 gives row 24.
			int mirror_line = (int) (height * m_mirror_line / 100);
			
			int dest_line = mirror_line;
			int source_line = mirror_line;
			float alpha = m_mirror_alpha;
			boolean changed = false;
			// Rows above the line are copied downward in reverse into the mirror buffer with
			// falling alpha. With height 32 and row 24, source rows 24..17 go to rows 24..31 at
			// alpha 0.65, 0.5655 and so on; the loop stops at the bottom edge or at source row 0.
			while(dest_line < image.getHeight() && source_line > 0) {
				ZenlatroPaintHelper.CopyLine(image, mirror, source_line, dest_line, alpha);
				alpha *= m_mirror_delta;
				dest_line++;
				source_line--;
				changed = true;
			}
			// Nothing is copied back when no row was mirrored, as happens with row 0.
			if (changed) {
				ImageHelper.CopyPixToPix(mirror, image);
			}
			return image;
		}
		
		return image;
	}

	public String getDefaultImageUri() {
		return m_image_path;
	}
	
	public void setHooverImageUri(String path) {
		m_image_hoover = ReadSVGImage(path, m_zoom_image_width, m_zoom_image_height);
		m_hoover_path = path;
	}

	public String getHooverImageUri() {
		return m_hoover_path;
	}


	public void setPressedImageUri(String path) {
		m_image_pressed = ReadSVGImage(path, m_zoom_image_width, m_zoom_image_height);
		m_pressed_path = path;
	}
	
	public String getPressedImageUri() {
		return m_pressed_path;
	}

	public void setDisabledImageUri(String path) {
		m_image_disabled = ReadSVGImage(path, m_zoom_image_width, m_zoom_image_height);
		m_disabled_path = path;
	}
	
	public String getDisabledImageUri() {
		return m_disabled_path;
	}

	@Override
	public Dimension getPreferredSize() {
		// The preferred size leaves room for the full zoom: a 32-pixel image at factor 1.25 asks
		// for 40. Because setPreferredSize ignores its argument, this value always applies.
		if (m_image != null)
			return new Dimension((int) (m_image.getWidth() * m_scale_factor), (int) (m_image.getHeight() * m_scale_factor));
		return super.getPreferredSize();
	}
	
	@Override
	public void setPreferredSize(Dimension dim) {
		//do nothing
	}

	public void setScaleFactor(float factor) {
		this.m_scale_factor = MathHelper.MinMax(factor,1, 2);
	}
	public float getScaleFactor() {
		return m_scale_factor;
	}

	public void setAlpha(float alpha) {
		this.m_alpha = alpha;
	}
	
	public float getAlpha() {
		return m_alpha;
	}

	/**
	 * Zoom grows linearly with the animation fraction: factor 1.25 at alpha 0.5 gives 1.125.
	 */
	public float GetCurrentZoom() {
		if (this.m_scale_factor == 1.0f)
			return m_scale_factor;
		return 1.0f + ((this.m_scale_factor - 1.0f) * m_alpha);
	}

	
	/**
	 * With animation turned off or no zoom set, the image simply stays at normal size. If a shrink
	 * is still running, it is stopped and the grow restarts from the current alpha, so the size
	 * does not jump.
	 */
	public void StartZoom() {
		if (!AnsichtConfig.GetAnsichtConfig().IsAnimation()) {
			this.m_alpha = 0.0f;
			return;
		}
		if (this.m_scale_factor == 1.0f) {
			this.m_alpha = 0.0f;
			return;
		}
		float fraction = 0.0f;
		if (this.m_zoom_animator.isRunning()) {
			this.m_zoom_animator.stop();
			fraction = m_alpha;
			WaitZooming(100);
		}
		if (!m_zoom_animator.isRunning()) {
			this.m_zoom_animator.setStartFraction(fraction);
			this.m_zoom_animator.setDuration(300);
			this.m_zoom_animator.setStartDirection(Animator.Direction.FORWARD);
			this.m_zoom_animator.start();
		}
	}

	public void StopZoom() {
		if (!AnsichtConfig.GetAnsichtConfig().IsAnimation()) {
			this.m_alpha = 0.0f;
			return;
		}
		if (this.m_scale_factor == 0.0f) {
			this.m_alpha = 0.0f;
			return;
		}
		// A shrink starts from full size unless an animation is running, in which case it starts
		// from the current alpha; it runs backward over 150 ms.
		float fraction = 1;
		if (this.m_zoom_animator.isRunning()) {
			this.m_zoom_animator.stop();
			fraction = m_alpha;
			WaitZooming(100);
		}
		if (!m_zoom_animator.isRunning()) {
			this.m_zoom_animator.setStartFraction(fraction);
			this.m_zoom_animator.setDuration(150);
			this.m_zoom_animator.setStartDirection(Animator.Direction.BACKWARD);
			this.m_zoom_animator.start();
		}
	}

	private void WaitZooming(int msek) {
		// Blocks the calling thread on this object's monitor for up to msek milliseconds; an
		// interrupt only prints its message.
		synchronized( this ) {
			 try { wait (msek); }
			 catch ( InterruptedException e ) 
			 { System.out.println(e.getLocalizedMessage()); }
			}
		
	}
	
	
	@Override
	public void begin() {
	}

	@Override
	public void end() {
	}

	@Override
	public void repeat() {
	}

	@Override
	public void timingEvent(float fraction) {
		// The fraction comes from the animator, from 0 to 1, and drives the zoom directly.
		this.m_alpha = fraction;
    	repaint();
	}

	
	@Override
	public void mouseEntered(MouseEvent e) {
		super.mouseEntered(e);        
    	// The 100 ms one-shot delay means a quick pass of the mouse still starts the zoom only
    	// after the delay.
    	new TimerControl(100, 1).Start(()->StartZoom());
	}

	@Override
    public void mouseExited(MouseEvent e) {
		super.mouseExited(e);        
    	new TimerControl(100, 1).Start(()->StopZoom());
	}	
}
