/*
 * A toggle button keeps five state icons as mutable ZenlatroIcon objects, registered with
 * JToggleButton once in the constructor and then changed in place through the URI setters and
 * setIconSize. The public icon setters do nothing, so those objects remain the ones painted.
 * getText always returns an empty string, so preferred and minimum size always equal the scaled
 * icon size.
 */
package de.zenlatro.richclient;

import de.zenlatro.core.helper.StringHelper;
import de.zenlatro.core.persistent.hilfsklassen.ZenlatroIcon;
import de.zenlatro.swing.helper.SwingSizeHelper;

import java.awt.Dimension;

import javax.swing.Icon;
import javax.swing.JToggleButton;

/**
 * Toggle variant with the same icon handling as ZenlatroSvgImageButton, but without the chainable
 * setters.
 */
public class ZenlatroSvgImageToggleButton extends JToggleButton
{
	ZenlatroIcon m_enabled_icon  = new ZenlatroIcon();	
	ZenlatroIcon m_selected_icon = new ZenlatroIcon();
	ZenlatroIcon m_pressed_icon  = new ZenlatroIcon();
	ZenlatroIcon m_hover_icon    = new ZenlatroIcon();
	ZenlatroIcon m_disabled_icon = new ZenlatroIcon();
	
	/**
	 * Unscaled size; getPreferredSize and setIconSize scale it through
	 * SwingSizeHelper.GetScaleInt.
	 */
	Dimension   m_icon_size     = new Dimension(24,24);	
	
	public ZenlatroSvgImageToggleButton()
	{
	  InitIcons();
	}

	/*
	 * We set with super all icons due to the fact we override them and we
	 * can only set additional icon with the m_... variables. So it is the best
	 * to fill the super icons
	 */
	
	private void InitIcons() {
		super.setIcon(m_enabled_icon);
		super.setDisabledIcon(m_disabled_icon);
		super.setRolloverIcon(m_hover_icon);
		super.setSelectedIcon(m_selected_icon);
		super.setPressedIcon(m_pressed_icon);
	}

	/**
	 * External calls cannot replace the registered objects; only the super calls in InitIcons set
	 * them.
	 */
	@Override public void setIcon(Icon icon) {}	
	@Override public void setDisabledIcon(Icon icon) {}
	@Override public void setRolloverIcon(Icon icon) {}
	@Override public void setSelectedIcon(Icon icon) {}
	@Override public void setPressedIcon(Icon icon) {}
	
	public void setIconSize(Dimension dim)
	{
	  // The stored size stays unscaled while the icons get the scaled size, so the preferred size
	  // and the painted icons agree.
	  m_icon_size.setSize(dim.width, dim.height);
	  int width  = SwingSizeHelper.GetScaleInt(dim.width);
	  int height = SwingSizeHelper.GetScaleInt(dim.height);
	  m_enabled_icon.SetPresentationSize(width, height);
	  m_selected_icon.SetPresentationSize(width,height);
	  m_hover_icon.SetPresentationSize(width, height);
	  m_pressed_icon.SetPresentationSize(width, height);	
	  m_disabled_icon.SetPresentationSize(width, height);
	}
	
	public Dimension getIconSize()
	{
		// Returns the stored instance, so a caller's change alters the preferred size but not the
		// icons.
		return m_icon_size;
	}
	
	
	public void setEnabledURI(String icon)
	{
	  m_enabled_icon.SetIcon(icon);
	}	
	
	public void setSelectedURI(String icon)
	{
	  if(StringHelper.IsEmpty(icon))
	  {
		  // Copies the enabled icon's first image as it is now, so set the enabled URI first.
		  m_selected_icon.SetIcon(m_enabled_icon.GetFirstImage());
	  }
	  else
	  {
		  m_selected_icon.SetIcon(icon);
	  }
	}	
	
	public void setPressedURI(String icon)
	{
	  if(StringHelper.IsEmpty(icon))
	  {
		  m_pressed_icon.SetIcon(m_enabled_icon.GetFirstImage());
	  }
	  else
	  {
		  m_pressed_icon.SetIcon(icon);
	  }
	}	
	
	public void setDisabledURI(String icon)
	{
	  if(StringHelper.IsEmpty(icon))
	  {
		  m_disabled_icon.SetIcon(m_enabled_icon.GetFirstImage());
	  }
	  else
	  {
		  m_disabled_icon.SetIcon(icon);
	  }
	}	

	public void setHoverURI(String icon)
	{
	  if(StringHelper.IsEmpty(icon))
	  {
		  m_hover_icon.SetIcon(m_enabled_icon.GetFirstImage());
	  }
	  else
	  {
		  m_hover_icon.SetIcon(icon);
	  }
	}

	public String getEnabledURI()
	{
		return m_enabled_icon.GetFirstImage();
	}
	
	public String getSelectedURI()
	{
		return m_selected_icon.GetFirstImage();
	}
	
	public String getHoverURI()
	{
		return m_hover_icon.GetFirstImage();
	}
	
	public String getPressedURI()
	{
		return m_pressed_icon.GetFirstImage();
	}	
	
	public String getDisabledURI()
	{
		return m_disabled_icon.GetFirstImage();
	}
	
	@Override
	public String getText()
	{
	  // Any text given to setText is hidden from callers of this getter, and getPreferredSize
	  // always takes the icon-size branch.
	  return "";	
	}
	
	@Override
	public Dimension getPreferredSize()
	{	  
	 // Always true here because getText returns an empty string, so super.getPreferredSize is not
	 // reached.
	 if(!getText().isEmpty())
	 {
	   return super.getPreferredSize();
	 }
	 
	 return new Dimension(SwingSizeHelper.GetScaleInt(getIconSize().width), SwingSizeHelper.GetScaleInt(getIconSize().height));
	}
	
	@Override
	public Dimension getMinimumSize()
	{
	  // The minimum equals the preferred size, so layouts cannot shrink the toggle below its icon.
	  return getPreferredSize();
	}
}
