/*
 * Gives a JavaFX scene a white fill and the bundled swingfx.css as its only stylesheet.
 */
package de.zenlatro.swing.helper;

import javafx.scene.Scene;
import javafx.scene.paint.Color;

public class SwingFxStyleHelper {
	public static void InitStyleSheet(Scene scene)
	{
		scene.setFill(Color.WHITE);
		scene.getStylesheets().clear();
		scene.getStylesheets().add("/de/zenlatro/swing/fx/swingfx.css");
	}
}
