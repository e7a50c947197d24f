/*
 * Static helpers that set a window's opacity, its background alpha and a rounded outline, and that
 * ask whether a graphics configuration supports translucency. Each helper passes exceptions from
 * the AWT call to LogHelper.Error1 instead of throwing them.
 */
package de.zenlatro.richclient;

import de.zenlatro.config.local.LogHelper;
import de.zenlatro.swing.helper.SwingBasic;

import java.awt.Color;
import java.awt.GraphicsConfiguration;
import java.awt.Window;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.geom.RoundRectangle2D;

public class TransparenceHelper 
{
	
	/**
	 * Setzt die Deckkraft des Fensters
	 * @param rWindow
	 * @param _val
	 * @return true, wenn Transparenz nicht aktiv ist
	 */
	public static boolean SetWindowsOpacity(Window rWindow,float _val)
	{
		// Returns true without touching the window when SwingBasic reports transparency as off;
		// otherwise it returns false, including when setOpacity failed.
		if (!SwingBasic.IsTransparence())
			return true;
		
		try 
		{
			rWindow.setOpacity(_val);
		}
		catch (Exception ex) 
		{
			LogHelper.Error1(ex);
		}	

		
		return false;
	}
	
	
	public static boolean SetWindowsOpaque(Window rWindow,boolean _val)
	{
		try 
		{
			// A background with zero alpha lets per-pixel translucency show; true restores an
			// opaque white background.
			if (_val)
				rWindow.setBackground(Color.white);
			else
				rWindow.setBackground(new Color(0,0,0,0));
		}
		catch (Exception ex) 
		{
			LogHelper.Error1(ex);			
		}	

		
		return false;
	}
	
	
	private static void SetWindowsShape(Window rWindow)
	{
		rWindow.addComponentListener(new ComponentAdapter() 
		{
			@Override
			public void componentResized(ComponentEvent e) {
					// The shape is rebuilt on every resize, so its 24-pixel corner arcs follow the
					// window's current size.
					rWindow.setShape(new RoundRectangle2D.Double(0, 0, rWindow.getWidth(),rWindow.getHeight(),24,24));
			}
		});
	}
	
	
	/**
	 * Transparent-fähigkeit des Grafikkarte abfragen
	 * @param gc
	 * @return
	 */
	public static boolean CheckTranslucencyCapable(GraphicsConfiguration gc)
	{
		try 
		{
			// Any exception is logged, and the method then reports false.
			return gc.isTranslucencyCapable();
		}
		catch (Exception ex) 
		{
			LogHelper.Error1(ex);	
		}	

		return false;
	}	

}
