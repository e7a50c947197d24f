/*
 * Renders table cells as labels with striped row backgrounds, a per-row TableRenderBorder and
 * top-aligned content. The constructor seeds the shared static colors on MyAbstractTableModel, and
 * each render call then styles the component returned by DefaultTableCellRenderer through
 * RenderHelper.
 */
package de.zenlatro.swing.renderer;

import de.zenlatro.swing.control.MyAbstractTableModel;
import de.zenlatro.swing.helper.SwingColorHelper;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

@SuppressWarnings("serial")
public class HtmlCellRenderer extends DefaultTableCellRenderer {

	public HtmlCellRenderer() {

		// Each color is only filled when still null, so a value set earlier elsewhere is kept and
		// later renderers see the same shared values.
		if (MyAbstractTableModel.SELECTION_COLOR == null) {
			MyAbstractTableModel.SELECTION_COLOR = SwingColorHelper.TABLE_SELECTION_COLOR;
		}

		if (MyAbstractTableModel.FIRSTLINE_COLOR == null) {
			MyAbstractTableModel.FIRSTLINE_COLOR = SwingColorHelper.TABLE_FIRSTLINE_COLOR;
		}

		if (MyAbstractTableModel.SECONDLINE_COLOR == null) {
			MyAbstractTableModel.SECONDLINE_COLOR = SwingColorHelper.TABLE_SECONDLINE_COLOR;
		}

	}

	
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {
		JComponent comp = (JComponent) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row,
				column);

		// Passes true as the last argument, so selected cells use the focused selection color and
		// unselected rows alternate by row parity.
		RenderHelper.EnsureRenderBackground(comp, row, isSelected, true);

		RenderHelper.EnsureRenderBorder(comp, row, isSelected);
		
		if(comp instanceof JLabel){
			JLabel label=(JLabel)comp;
			label.setVerticalAlignment(SwingConstants.TOP);
		}

		return comp;
	}

}
