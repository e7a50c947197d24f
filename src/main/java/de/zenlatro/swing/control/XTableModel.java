/*
 * A generic table model in which each column is a SpalteInfo that maps the row object to its cell
 * value and icon. AddSpalte accepts only SpalteInfo columns and throws for any other ISpalteInfo,
 * so GetItemIcon can always ask the column's info.
 */
package de.zenlatro.swing.control;

import de.zenlatro.core.helper.ISpalteInfo;

import java.util.function.Function;

import javax.swing.Icon;
import javax.swing.JTable;

public class XTableModel<T> extends MyAbstractTableModel<T> {

	public XTableModel(JTable table) {
		super(table);
		DragAndDropControl.WORKAROUND_DndFreeze.enable(table);
	}

	@Override
	public T GetItemData(int rowIndex, int columnIndex) {
		return null;
	}

	/**
	 * Reads the row object and asks the column's SpalteInfo for the icon.
	 */
	@Override
	public Icon GetItemIcon(int rowIndex, int columnIndex) {
		T object = GetObjectAt(rowIndex);
		SpalteInfo info = GetSpalteInfo(columnIndex);
		return info.GetIcon(object);
	}

	@Override
	public SpalteInfo<T> AddSpalte(ISpalteInfo spalteInfo) {
		if (spalteInfo instanceof SpalteInfo)
			return (SpalteInfo<T>) (super.AddSpalte(spalteInfo));
		throw new UnsupportedOperationException("XTableMode should only use SpalteInfo");
	}

	// add default Spalte info
	public ISpalteInfo AddSpalte(String titel, int width, Function<Object, Object> function) {
		return super.AddSpalte(new SpalteInfo<>(titel).SetWidth(width).SetValue(function));
	}

}
