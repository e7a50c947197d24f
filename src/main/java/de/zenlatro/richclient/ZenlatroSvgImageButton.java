/*
 * The constructor registers each state's mutable ZenlatroIcon with JButton once, so URI and size
 * changes on those same objects show without registering again. SetEnabledIcon and SetHoverIcon
 * instead put a fresh object in a field, and every such swap must be followed by the matching
 * super setter. The secondary-state URI setters fall back to the enabled icon's first image on
 * empty input. A button without text sizes itself to the scaled icon size.
 */
package de.zenlatro.richclient;

import de.zenlatro.core.helper.StringHelper;
import de.zenlatro.core.persistent.hilfsklassen.ZenlatroIcon;
import de.zenlatro.swing.helper.ComponentHelper;
import de.zenlatro.swing.helper.SwingSizeHelper;

import java.awt.Dimension;

import javax.swing.Icon;
import javax.swing.JButton;

/**
 * Button whose five state icons are ZenlatroIcon objects held in the m_ fields. The public Swing
 * icon setters are disabled, so only this class decides which objects Swing paints.
 */
public class ZenlatroSvgImageButton extends JButton
{
	/**
	 * A reference to one of these objects stays current only until SetEnabledIcon, SetHoverIcon or
	 * one of the To methods replaces that field.
	 */
	ZenlatroIcon m_enabled_icon  = new ZenlatroIcon();	
	ZenlatroIcon m_selected_icon = new ZenlatroIcon();
	ZenlatroIcon m_pressed_icon  = new ZenlatroIcon();
	ZenlatroIcon m_hover_icon    = new ZenlatroIcon();
	ZenlatroIcon m_disabled_icon = new ZenlatroIcon();
	
	/**
	 * Unscaled logical size; each use passes it through SwingSizeHelper.GetScaleInt before sizing
	 * icons or the component.
	 */
	Dimension   m_icon_size     = new Dimension(24,24);	
	
	public ZenlatroSvgImageButton()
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
	 * A call from outside, even setIcon(null), leaves the registered ZenlatroIcon objects in
	 * place; this class reaches JButton's setters only through super.
	 */
	@Override public void setIcon(Icon icon) {}	
	@Override public void setDisabledIcon(Icon icon) {}
	@Override public void setRolloverIcon(Icon icon) {}
	@Override public void setSelectedIcon(Icon icon) {}
	@Override public void setPressedIcon(Icon icon) {}
	
	/**
	 * Keeps the unscaled size for later use and resizes the five current objects to the scaled
	 * size; icons installed later size themselves from the stored value.
	 */
	public void setIconSize(Dimension dim)
	{
	  m_icon_size.setSize(dim.width, dim.height);
	  int width  = SwingSizeHelper.GetScaleInt(dim.width);
	  int height = SwingSizeHelper.GetScaleInt(dim.height);
	  m_enabled_icon.SetPresentationSize(width, height);
	  m_selected_icon.SetPresentationSize(width,height);
	  m_hover_icon.SetPresentationSize(width, height);
	  m_pressed_icon.SetPresentationSize(width, height);	
	  m_disabled_icon.SetPresentationSize(width, height);
	}
	
	/**
	 * Returns the stored instance, so a caller's change alters getPreferredSize and later
	 * chainable setters but does not resize the current icons.
	 */
	public Dimension getIconSize()
	{
		return m_icon_size;
	}
	
	public ZenlatroSvgImageButton SetEnabledIcon(ZenlatroIcon icon, boolean auto_hover)
	{
		int width  = SwingSizeHelper.GetScaleInt(m_icon_size.width);
		int height = SwingSizeHelper.GetScaleInt(m_icon_size.height);				
		
		// The copy is resized, so the caller's icon keeps its own size, and it must be registered
		// with super because the constructor's object is no longer in the field.
		m_enabled_icon = icon.Copy();	
		m_enabled_icon.SetPresentationSize(width, height);
		super.setIcon(m_enabled_icon);
		
		if(auto_hover)
		{
		 // The hover icon is built from the caller's icon, not the copy, with HoverBack.svg passed
		 // to AddFirstIcon; without auto_hover the previous hover icon stays.
		 m_hover_icon = new ZenlatroIcon(icon);
		 m_hover_icon.AddFirstIcon("HoverBack.svg");
		 m_hover_icon.SetPresentationSize(width, height);
		 super.setRolloverIcon(m_hover_icon);
		}
		
		return this;
	}
	
	public ZenlatroSvgImageButton SetHoverIcon(ZenlatroIcon icon)
	{
		int width  = SwingSizeHelper.GetScaleInt(m_icon_size.width);
		int height = SwingSizeHelper.GetScaleInt(m_icon_size.height);
		m_hover_icon = icon.Copy();
		m_hover_icon.SetPresentationSize(width, height);
		super.setRolloverIcon(m_hover_icon);
		return this;
	}
	
	public ZenlatroSvgImageButton HoverToPressed()
	{
	  // Pressed and hover now share one object, so setHoverURI or setPressedURI changes both until
	  // one field is replaced again.
	  m_pressed_icon = m_hover_icon;
	  super.setPressedIcon(m_pressed_icon);
	  return this;
	}
	
	public ZenlatroSvgImageButton EnabledToPressed()
	{
	  // Shares the enabled object, so a later setEnabledURI also changes the pressed image.
	  m_pressed_icon = m_enabled_icon;
	  super.setPressedIcon(m_pressed_icon);
	  return this;
	}

	public ZenlatroSvgImageButton EnabledToHover()
	{
	  m_hover_icon = m_enabled_icon;
	  super.setRolloverIcon(m_hover_icon);
	  return this;
	}
	
	public void setEnabledURI(String icon)
	{
	  m_enabled_icon.SetIcon(icon);
	}	
	
	public void setSelectedURI(String icon)
	{
	  if(StringHelper.IsEmpty(icon))
	  {
		  // The enabled image is read at call time, so set the enabled URI before calling this
		  // with an empty value.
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
	public Dimension getPreferredSize()
	{	  
	 // With text, Swing computes the size. Without text, the size is the scaled icon size.
	 if(!getText().isEmpty())
	 {
	   return super.getPreferredSize();
	 }
	 
	 // For the default 24 by 24 this is GetScaleInt(24) on both sides, ignoring borders and
	 // insets.
	 return new Dimension(SwingSizeHelper.GetScaleInt(m_icon_size.width), SwingSizeHelper.GetScaleInt(m_icon_size.height));
	}
	
	@Override
	public Dimension getMinimumSize()
	{
	  // Keeps layouts from shrinking the button below its preferred size.
	  return getPreferredSize();
	}
	
	public boolean isTransparent()
	{
	  return ComponentHelper.IsButtonTransparent(this);	
	}
	
	public void setTransparent(boolean transparent)
	{
	  if(transparent)
	  {
		  ComponentHelper.SetButtonTransparent(this);
	  }
	  else
	  {
		  ComponentHelper.SetButtonIntransparent(this);
	  }
	}
}
