/*
 * Builds round or generated avatar images for an IObjectInfo and caches them by object and size.
 * GetAvatar looks up a Caffeine cache keyed by the object's last-change value, UID and requested
 * size, and on a miss ReadAvatar either downloads the stored picture and cuts it into a circle, or
 * falls back to a generated avatar showing initials or the cleaned name on a background colour.
 * AvatarProps carries that colour and optional initials; it is stored on the object as Gson JSON
 * by SetAvatarProps and read back by GetAvatarProps. ClearCache is the only place that removes
 * cache entries.
 */
package de.zenlatro.swing.helper;

import com.github.benmanes.caffeine.cache.Cache;
import com.github.benmanes.caffeine.cache.Caffeine;

import de.zenlatro.config.local.Config;
import de.zenlatro.core.helper.ColorHelper;
import de.zenlatro.core.helper.FileHelper;
import de.zenlatro.core.helper.GsonHelper;
import de.zenlatro.core.helper.ImageHelper;
import de.zenlatro.core.helper.MyCalendar;
import de.zenlatro.core.helper.StringHelper;
import de.zenlatro.core.network.helper.ZenlatroUID;
import de.zenlatro.util.AvatarGenerator;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Ellipse2D;
import java.awt.image.BufferedImage;
import java.awt.image.ConvolveOp;
import java.awt.image.Kernel;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import persistent.IObjectInfo;

public class AvatarHelper {

	/**
	 * Edge length of prepared avatar images. An SVG is rendered with content (int) (256 * 0.8) =
	 * 204 px inside this 256 px square.
	 */
	public static final int AVATAR_FULL_IMAGE_SIZE = 256;
	/**
	 * With 0 the blur branch in CreateCircularAvatar is skipped, so every avatar built through
	 * this constant gets a hard circular edge.
	 */
	public static final int FEATHER_PX = 0;     // Feder in Pixeln (0 = aus)
	/**
	 * Colour and initials for one avatar, written to and read from JSON. The blue background
	 * applies whenever no other colour is set.
	 */
	public static class AvatarProps {
		Color background = new Color(89, 160, 238); // Default-Color
		String kuerzel = "";

		public Color getBackground() {
			return background;
		}

		/**
		 * Returns this so GetAvatarProps can create and configure props in one expression.
		 */
		public AvatarProps setBackground(Color background) {
			this.background = background;
			return this;
		}

		public void setKuerzel(String value) {
			kuerzel = value;
		}

		public String getKuerzel() {
			return kuerzel;
		}

		public boolean hasKuerzel() {
			return !StringHelper.IsEmpty(kuerzel);
		}
	};

	/**
	 * The builder sets no size limit or expiry, so entries stay until ClearCache. A changed
	 * last-change value produces a new key, while the old entry remains.
	 */
	static Cache<String, BufferedImage> m_avatar_image_cache = Caffeine.newBuilder().build();

	public static BufferedImage GetAvatar(IObjectInfo hauptbearbeiter) {
		return GetAvatar(hauptbearbeiter, 28);
	}

	/**
	 * Only a cache miss runs ReadAvatar. The key contains the unscaled size, so each requested
	 * size of the same object is cached separately.
	 */
	public static BufferedImage GetAvatar(IObjectInfo hauptbearbeiter, int size) {
		String avatar_key = GetAvatarKeyValue(hauptbearbeiter, size);
		return m_avatar_image_cache.get(avatar_key, k -> ReadAvatar(hauptbearbeiter, size));
	}

	private static BufferedImage ReadAvatar(IObjectInfo hauptbearbeiter, int size) {
		if (IsAvatarImage(hauptbearbeiter)) {
			return GetImageAvatar(hauptbearbeiter, size);
		}

		return GetSimpleAvatar(hauptbearbeiter, size);
	}

	private static boolean IsAvatarImage(IObjectInfo hauptbearbeiter) {
		return hauptbearbeiter != null && hauptbearbeiter.GetDatenBool(16270);
	}

	/**
	 * A null object maps to "SYSTEM" plus the size, e.g. "SYSTEM28". Otherwise the key reads
	 * "<last change>-<uid>-<size>", and toString is called on both values without a null check.
	 */
	private static String GetAvatarKeyValue(IObjectInfo hauptbearbeiter, int size) {
		if (hauptbearbeiter == null) {
			return "SYSTEM" + StringHelper.Int(size);
		}

		MyCalendar last_change = hauptbearbeiter.GetDatenDate(1902);
		ZenlatroUID uid = hauptbearbeiter.GetZenlatroUID();
		return StringHelper.Format("%s-%s-%s", last_change.toString(), uid.toString(), StringHelper.Int(size));
	}

	/**
	 * The picture is downloaded into a unique temp file that the finally block deletes on every
	 * path. Any exception falls back to GetSimpleAvatar with the unscaled size, because that
	 * method applies scaling itself.
	 */
	private static BufferedImage GetImageAvatar(IObjectInfo hauptbearbeiter, int size) {
		int scaled_size = SwingSizeHelper.GetScaleInt(size);
		File avatar_file = null;
		try {
			AvatarProps avatar_props = GetAvatarProps(hauptbearbeiter);

			avatar_file = FileHelper.GetUniqueFile(Config.GetTempDir(), "avatar", "png");
			hauptbearbeiter.DownloadFile(23533, avatar_file);
			BufferedImage avatar_image = ImageIO.read(avatar_file);
			// ImageIO.read returns null when no reader recognises the data. Throwing here sends
			// that case into the same fallback as a failed download.
			if (avatar_image == null) {
				throw new IOException("Avatar File ist leer");
			}
			return CreateCircularAvatar(avatar_image, scaled_size, avatar_props, FEATHER_PX);
		} catch (Exception e) {
			return GetSimpleAvatar(hauptbearbeiter, size);
		} finally {
			FileHelper.DeleteFile(avatar_file);
		}
	}

	/**
	 * The font height is half the size minus the border, e.g. size 28 gives (28 - 2) / 2 = 13
	 * before scaling.
	 */
	public static BufferedImage GetAvatar(String name, Color farbe, int size) {
		name = CleanNameFromTitel(name);
		return new AvatarGenerator(SwingSizeHelper.GetScaleInt(size))
				.SetFont(SwingFontHelper.GetButtonBoldFont(SwingSizeHelper.GetScaleInt((size - 2) / 2)))
				.SetTextColor(Color.WHITE)
				.SetBackgroundColor(farbe)
				.getAvatar(name);
	}

	public static BufferedImage GetAvatarFromInitials(String name, Color farbe, int size) {
		return new AvatarGenerator(SwingSizeHelper.GetScaleInt(size))
				.SetFont(SwingFontHelper.GetButtonBoldFont(SwingSizeHelper.GetScaleInt((size - 2) / 2)))
				.SetTextColor(Color.WHITE)
				.SetBackgroundColor(farbe)
				.getAvatarFromInitials(name, farbe);
	}

	/**
	 * A null or invalid object gets an empty avatar on translucent light grey (alpha 128). For a
	 * valid object, stored initials take precedence over the name.
	 */
	private static BufferedImage GetSimpleAvatar(IObjectInfo hauptbearbeiter, int size) {
		if (hauptbearbeiter == null || !hauptbearbeiter.IsValid()) {
			return new AvatarGenerator(SwingSizeHelper.GetScaleInt(size))
					.SetFont(SwingFontHelper.GetButtonBoldFont(SwingSizeHelper.GetScaleInt((size - 2) / 2)))
					.SetTextColor(Color.WHITE)
					.SetBackgroundColor(new Color(211, 211, 211, 128))
					.getAvatar("");
		} else {
			AvatarProps avatar_props = GetAvatarProps(hauptbearbeiter);

			if (!avatar_props.hasKuerzel()) {
				String name = hauptbearbeiter != null ? hauptbearbeiter.GetDatenText(1912) : "";
				name = CleanNameFromTitel(name);
				return new AvatarGenerator(SwingSizeHelper.GetScaleInt(size))
						.SetFont(SwingFontHelper.GetButtonBoldFont(SwingSizeHelper.GetScaleInt((size - 2) / 2)))
						.SetTextColor(Color.WHITE)
						.SetBackgroundColor(avatar_props.getBackground())
						.getAvatar(name);
			} else {
				return new AvatarGenerator(SwingSizeHelper.GetScaleInt(size))
						.SetFont(SwingFontHelper.GetButtonBoldFont(SwingSizeHelper.GetScaleInt((size - 2) / 2)))
						.SetTextColor(Color.WHITE)
						.SetBackgroundColor(avatar_props.getBackground())
						.getAvatarFromInitials(avatar_props.getKuerzel(), avatar_props.getBackground());
			}
		}
	}

	/**
	 * Each replace runs once, left to right, and nothing is trimmed. For example, "Dr. A von B"
	 * becomes " A von B" and then " A B", keeping the leading space. A run of three spaces shrinks
	 * only to two.
	 */
	private static String CleanNameFromTitel(String name) {
		return name
				.replace("Dr.", "")
				.replace("Prof.", "")
				.replace("LL.M.", "")
				.replace("jur.", "")
				.replace(" von ", " ")
				.replace(" van ", " ")
				.replace("  ", " ");
	}

	public static BufferedImage CreateCircularAvatar(String filename, int size, AvatarProps props) throws Exception {
		BufferedImage image = CreateAvatarImage(filename);
		return CreateCircularAvatar(image, size, props, FEATHER_PX);
	}

	/**
	 * Steps: stretch the source to size x size without keeping proportions; fill a circle in the
	 * background colour if one is set, so transparent parts of the picture show it; then draw with
	 * DstIn, which keeps destination alpha only where the mask is opaque and clears the corners.
	 * The mask diameter is size - 2 * feather, e.g. size 64 with feather 4 gives a 56 px circle at
	 * offset 4.
	 */
	public static BufferedImage CreateCircularAvatar(BufferedImage source, int size, AvatarProps props, int featherPx) {
		Color bg = props.getBackground();
		// 1) Skaliere das Quellbild exakt auf size x size (keine Proportionserhaltung)
		BufferedImage scaled = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
		Graphics2D gs = scaled.createGraphics();
		gs.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
		gs.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
		gs.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		gs.drawImage(source, 0, 0, size, size, null);
		gs.dispose();

		// 2) Erzeuge Zielbild
		BufferedImage result = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = result.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

		// 3) Hintergrundkreis in der Hintergrundfarbe
		if (bg != null) {
			g.setColor(bg);
			g.fillOval(0, 0, size, size);
		}

		// 4) Zeichne das skalierte Bild in das Ziel
		g.drawImage(scaled, 0, 0, null);


		// 5) Erzeuge eine Alpha-Maske (kreisförmiger Fade) und blende es mit DstIn
		BufferedImage mask = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
		Graphics2D gm = mask.createGraphics();
		gm.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		gm.setComposite(AlphaComposite.Src);
		int d = size - 2 * Math.max(featherPx, 0);
		// Festes, volldeckendes Fill mit alpha=255
		gm.setColor(new Color(0,0,0,255));
		gm.fill(new Ellipse2D.Double(featherPx, featherPx, d, d));
		gm.dispose();

		// The 5x5 weights sum to 273, so dividing normalises the kernel to keep full-alpha areas
		// opaque. EDGE_NO_OP copies the 2 px image border unfiltered.
		if (featherPx > 0) {
			// Weiche Kanten (kleiner Blur, 5x5 Gauß)
			float[] kernel = new float[] {
				1f,4f,7f,4f,1f,
				4f,16f,26f,16f,4f,
				7f,26f,41f,26f,7f,
				4f,16f,26f,16f,4f,
				1f,4f,7f,4f,1f
			};
			float sum = 273f;
			for (int i=0;i<kernel.length;i++) kernel[i] /= sum;
			Kernel k = new Kernel(5, 5, kernel);
			ConvolveOp op = new ConvolveOp(k, ConvolveOp.EDGE_NO_OP, null);
			mask = op.filter(mask, null);
		}

		g.setComposite(AlphaComposite.DstIn);
		g.drawImage(mask, 0, 0, null);

		g.dispose();
		return result;
	}

	/**
	 * Null props give an empty string rather than JSON.
	 */
	public static String GetAvatarPropJson(AvatarProps props) {
		if (props == null) {
			return "";
		}

		return GsonHelper.GetGsonString(props);
	}

	/**
	 * The stored JSON is used first. If it is empty, the colour field is parsed into a background
	 * with no initials. Any exception yields default props, so callers never see a failure here.
	 */
	public static AvatarProps GetAvatarProps(IObjectInfo hauptbearbeiter) {
		if (hauptbearbeiter == null) {
			return new AvatarProps();
		}

		try {
			// Gespeicherte Avatar-Eigenschaften lesen
			String json = hauptbearbeiter.GetDatenText(16271);
			if (StringHelper.IsEmpty(json)) {

				// Fallback auf die Farbspalte, wenn keine Avatar-Eigenschaften gespeichert sind
				String color_string = hauptbearbeiter.GetDatenText(16238);
				Color farbe = ColorHelper.HtmlStringToColor(color_string);
				return new AvatarProps().setBackground(farbe);
			}

			return GsonHelper.GetGsonObject(json, AvatarProps.class);
		} catch (Exception e) {
			return new AvatarProps();
		}
	}

	/**
	 * A null user is silently ignored. Otherwise the props are serialised and stored on the user,
	 * replacing any earlier JSON.
	 */
	public static void SetAvatarProps(IObjectInfo user, AvatarProps props) throws Exception {
		if (user == null) {
			return;
		}

		user.SetDaten(16271, GsonHelper.GetGsonString(props));
	}

	public static File CreateSizedAvatarTempFile(String image_path) throws Exception {
		BufferedImage dest_image = CreateAvatarImage(image_path);
		File temp_file = FileHelper.GetUniqueFile(Config.GetTempDir(), "avatar", "png");
		ImageHelper.WriteImage(dest_image, temp_file);
		return temp_file;
	}

	/**
	 * An empty path is rejected before the suffix is read. SVG files are rendered and all other
	 * files are read as images, and both are then cropped and scaled to a 256 px square.
	 */
	private static BufferedImage CreateAvatarImage(String image_path) throws Exception {
		if (StringHelper.IsEmpty(image_path)) {
			throw new IOException("not valid image path: " + image_path);
		}

		String suffix = FileHelper.GetSuffix(image_path);
		suffix = suffix.toLowerCase();

		BufferedImage image = null;
		if (suffix.equals("svg")) {
			image = ImageHelper.RenderSVGToSquare(image_path, AVATAR_FULL_IMAGE_SIZE, (int) (AVATAR_FULL_IMAGE_SIZE*0.8));
		}
		else {
			image = ImageHelper.ReadImageFromFile(image_path);
		}

		return ImageHelper.CropAndScaleToSquare(image, AVATAR_FULL_IMAGE_SIZE);
	}

	/**
	 * Drops every cached image, so the next GetAvatar call rebuilds each avatar through
	 * ReadAvatar.
	 */
	public static void ClearCache() {
		m_avatar_image_cache.invalidateAll();
	}
}
