/*
 * Loads icons and images once and keeps them in two static maps keyed by the requested name,
 * shared by the whole process. Icons come from the classpath, either under /icons/ or at a given
 * resource path; images can also come from a file path. Exceptions and missing resources are not
 * cached, so each later request tries again.
 */
package de.zenlatro.swing.util;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.util.HashMap;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

public class PixmapCache
{
   public static HashMap<String, ImageIcon>     m_icon_cache   = new HashMap<String, ImageIcon>();
   public static HashMap<String, BufferedImage> m_image_cache  = new HashMap<String, BufferedImage>();

   public static ImageIcon GetIcon(String name)
   {
      // A cache hit returns the same ImageIcon instance to every caller.
      if(m_icon_cache.containsKey(name)) return m_icon_cache.get(name);
      URL imageURL = PixmapCache.class.getResource("/icons/"+name);
      if(imageURL != null)
      {
         try
         {
            ImageIcon icon = new ImageIcon(imageURL);
            m_icon_cache.put(name, icon);
            return icon;
         }
         catch( Exception ex )
         {
            ex.printStackTrace();
            return GetLeerIcon();
         }
      }
      // A missing resource yields a fresh empty ImageIcon, which is not cached.
      return GetLeerIcon();
   }

   public static ImageIcon GetIconFromPath(String name)
   {
      // Shares m_icon_cache with GetIcon using the raw name as key, so GetIcon("a.png") and
      // GetIconFromPath("a.png") both return whichever was loaded first.
      if(m_icon_cache.containsKey(name)) return m_icon_cache.get(name);
      URL imageURL = PixmapCache.class.getResource(name);
      if(imageURL != null)
      {
         try
         {
            ImageIcon icon = new ImageIcon(imageURL);
            m_icon_cache.put(name, icon);
            return icon;
         }
         catch( Exception ex )
         {
            ex.printStackTrace();
            return GetLeerIcon();
         }
      }
      return GetLeerIcon();
   }


   public static ImageIcon GetPixmap(String name)
   {
      return GetIcon(name);
   }

   public static ImageIcon GetLeerPixmap()
   {
      return new ImageIcon();
   }

   public static ImageIcon GetLeerIcon()
   {
      return new ImageIcon();
   }

   public static BufferedImage GetImage(String name)
   {
      // A null or empty name gives null rather than the 1x1 placeholder.
      if(null == name || name.isEmpty()) return null;
      if(m_image_cache.containsKey(name)) return m_image_cache.get(name);
      try
      {
         // A missing resource passes a null URL, ImageIO.read throws, and the catch returns the
         // placeholder. If no reader handles the data, ImageIO returns null, and that null is
         // cached.
         BufferedImage image = ImageIO.read(PixmapCache.class.getResource("/icons/"+name));
         m_image_cache.put(name, image);
         return image;
      }
      catch(Exception e)
      {
         System.out.println(String.format("PixmapCache.GetImage: %s nicht gefunden", name));
         // 1x1 transparent ARGB placeholder, so callers can draw without a null check.
         return new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);

      }
   }

   public static BufferedImage GetImageFromPath(String name)
   {
      if(null == name || name.isEmpty()) return null;
      if(m_image_cache.containsKey(name)) return m_image_cache.get(name);
      try
      {
         BufferedImage image = ImageIO.read(PixmapCache.class.getResource(name));
         m_image_cache.put(name, image);
         return image;
      }
      catch(Exception e)
      {
         System.out.println(String.format("PixmapCache.GetImage: %s nicht gefunden", name));
         return new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);

      }
   }

   public static BufferedImage GetImageFromFile(String name)
   {
      if(null == name || name.isEmpty()) return null;
      // The three image methods share m_image_cache by name, so a name first loaded through one of
      // them is returned by the others without reading again.
      if(m_image_cache.containsKey(name)) return m_image_cache.get(name);
      try
      {
         BufferedImage image = ImageIO.read(new File(name));
         m_image_cache.put(name, image);
         return image;
      }
      catch(Exception e)
      {
         System.out.println(String.format("PixmapCache.GetImage: %s nicht gefunden", name));
         return new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);
      }
   }
}
