/*
 * Controls a progress label whose bar color or gradient depends on the current value. Thresholds
 * map to colors or to gradient painters, and before each value is shown CheckColor picks the entry
 * with the largest threshold not above that value. Painters and colors exclude each other: adding
 * entries of one kind clears the other map.
 */
package de.zenlatro.swing.control;

import de.zenlatro.richclient.painter.GradientPainter;
import de.zenlatro.swing.components.JProgressLabel;

import java.awt.Color;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class ColorProgressControl extends ComponentControl<JProgressLabel> {

	/**
	 * Maps thresholds to painters; when this map is non-empty it takes precedence over the color
	 * map.
	 */
	HashMap<Double, GradientPainter> m_value_painter_map = new HashMap<>();
	HashMap<Double, Color> m_value_color_map = new HashMap<>();

	public ColorProgressControl(JProgressLabel label) {
		super(label);
	}

	public void SetFrameColor(Color color) {
		m_component.SetFrameColor(color);
	}

	public void SetBarColor(Color color) {
		m_component.SetBarColor(color);

		m_value_color_map.clear();
		// Seeds threshold 0, which CheckColor needs before it applies any color entry.
		m_value_color_map.put(0d, color);

		m_value_painter_map.clear();
	}

	public void AddBarColor(Double value, Color color) {
		// Without a threshold-0 entry, CheckColor does not apply the color entries; SetBarColor or
		// an entry at 0 provides one.
		m_value_color_map.put(value, color);

		m_value_painter_map.clear();
	}

	public void SetBarCradient(GradientPainter painter) {
		// Every painter stored by this class is switched to horizontal first.
		painter.SetHorizontal(true);
		m_component.SetGradientPainter(painter);

		// painter überschreibt colormapping
		m_value_painter_map.clear();
		m_value_painter_map.put(0d, painter);
		m_value_color_map.clear();
	}

	public void AddBarGradient(double value, GradientPainter painter) {
		painter.SetHorizontal(true);
		m_value_painter_map.put(value, painter);

		// painter überschreibt colormapping
		m_value_color_map.clear();
	}

	public void SetRange(double range) {
		m_component.setRange(range);
	}

	public void SetValue(double value) {
		// The color is chosen before the value is set, so the bar is drawn with the color that
		// belongs to the new value.
		CheckColor(value);
		m_component.setValue(value);
	}

	private void CheckColor(double value) {
		// While painters are present the color map is not consulted, and the color map is only
		// used when it holds a threshold-0 entry.
		if (!m_value_painter_map.isEmpty()) {
			List<Double> value_list = new LinkedList<>(m_value_painter_map.keySet());
			// Thresholds are sorted in ascending order and the walk stops at the first one above
			// the value. A value below every threshold falls back to the smallest one. Example:
			// colors at 0, 50 and 80 give the 50 color for 65 and the 0 color for -5.
			Collections.sort(value_list);
			GradientPainter painter = m_value_painter_map.get(value_list.get(0));
			for (Double current_value : value_list) {
				if (value >= current_value) {
					painter = m_value_painter_map.get(current_value);
				} else {
					break;
				}
			}
			m_component.SetGradientPainter(painter);
		} else if (m_value_color_map.containsKey(0d)) {
			// default theme_color setzen
			List<Double> value_list = new LinkedList<>(m_value_color_map.keySet());
			Collections.sort(value_list);
			Color color = m_value_color_map.get(value_list.get(0));
			for (Double current_value : value_list) {
				if (value >= current_value) {
					color = m_value_color_map.get(current_value);
				} else {
					break;
				}
			}
			m_component.SetBarColor(color);
		}
	}

	public double GetRange() {
		return m_component.getRange();
	}

	public double GetValue() {
		return m_component.getValue();
	}

}
