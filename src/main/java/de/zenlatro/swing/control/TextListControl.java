/*
 * Shows String items in a JList through a custom cell renderer. Each item's foreground comes from
 * a per-text color map, falling back to one default color, and each row gets padding, a fixed
 * height and optional alternating backgrounds. The renderer is installed in the constructor and
 * reads the fields on every paint, so later setter calls take effect at the next repaint.
 */
package de.zenlatro.swing.control;

import de.zenlatro.swing.helper.SwingSizeHelper;
import de.zenlatro.swing.renderer.RenderHelper;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.util.HashMap;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

public class TextListControl extends ListControl<String> {
	
	// Selection Col Renderer
	class HtmlRenderer extends DefaultListCellRenderer {
		@Override
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
			JLabel render_label = (JLabel)super.getListCellRendererComponent(list, value, index, isSelected,cellHasFocus);
			String text = (String)value;
			render_label.setText(text);
			
	        render_label.setVerticalAlignment(SwingConstants.CENTER);
	        render_label.setHorizontalAlignment(SwingConstants.LEFT);
			render_label.setBorder(new EmptyBorder(
					SwingSizeHelper.PI_5, 
					SwingSizeHelper.PI_10,
					SwingSizeHelper.PI_4,
					SwingSizeHelper.PI_4));
			// Only the height is fixed here; the width comes from the label's current width.
			render_label.setPreferredSize(new Dimension(render_label.getWidth(), m_item_height));
			render_label.setForeground(GetColor(text)); 
			if( m_alternate_background )
				RenderHelper.EnsureRenderBackground(render_label, index, isSelected, true);
			return render_label;
		}
	}
	
	protected HtmlRenderer m_html_renderer;
	protected HashMap<String, Color> m_text_color_map = new HashMap<>();
	protected int m_item_height = 24; 
	protected boolean m_alternate_background = false;	// Ob alternierende Zeilenfarben gezeichnet werden sollen
	
	protected Color m_text_color; 
	
	
	public TextListControl(JList list) {
		super(list);
		
		// ermöglicht Dnd auf windows ohne Freeze
		DragAndDropControl.WORKAROUND_DndFreeze.enable(list);
		
		SetActionRenderer();
	}
	
	public Color GetColor(String text) {
		// A color set for a specific text overrides the default. Items that match no entry get
		// m_text_color, which is null until SetTextColor(Color) is called.
		if(m_text_color_map.containsKey(text)) {
			return m_text_color_map.get(text);
		} 
		return m_text_color;  
	}
	
	public void SetTextColor(String text, Color color) {
		m_text_color_map.put(text,  color);
	}
	
	public void SetTextColor(Color color) {
		m_text_color = color;
	}
	
	public void SetItemHeight(int height) {
		// The height is scaled by SwingSizeHelper, whereas SetItemHeightNoScale stores the value
		// unchanged.
		m_item_height = SwingSizeHelper.GetScaleInt(height);
	}
	
	public void SetItemHeightNoScale(int height) {
		m_item_height = height;
	}
	
	private void SetActionRenderer() {
		m_html_renderer = new HtmlRenderer();
		m_list.setCellRenderer(m_html_renderer);
	}
	
	public void SetAlternativeBackground(boolean alternate) {
		m_alternate_background = alternate;
	}
}
