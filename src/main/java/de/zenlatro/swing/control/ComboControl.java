package de.zenlatro.swing.control;

import de.zenlatro.jpa.helper.IObjectComboInterface;
import de.zenlatro.jpa.helper.PrefetchHelper;
import de.zenlatro.jpa.network.rmi.RMIObjectInfo;

import java.util.List;

import javax.swing.JComboBox;

import persistent.IObjectInfo;

/**
 * Combo control over IObjectInfo items.
 */
public class ComboControl extends AbstractComboControl<IObjectInfo> implements IObjectComboInterface {

	public ComboControl(JComboBox combo) {
		super(combo);
	}

	/** gibt das aktuelle objekt zurück. bei null oder leerer anzeige wird ein leeres objekt zurückgegeben */
	@Override
	public IObjectInfo GetCurrentObject() {
		IObjectInfo objectinfo = null;

		// Unlike GetCurrentInfo, pure text yields the empty object here, not null.
		ComboItem comboitem = IsPureText() ? null : (ComboItem) m_box_model.getSelectedItem();
		if (comboitem != null) {
			// direkt in der info nachschaun
			objectinfo = comboitem.GetComboItem();
		}
		if (objectinfo == null) {
			objectinfo = RMIObjectInfo.GetLeerInfo();
		}
		return objectinfo;
	}

	/** gibt das aktuelle objekt zurück. bei null oder leerer anzeige wird ein leeres objekt zurückgegeben */
	@Override
	public IObjectInfo GetCurrentInfo() {
		IObjectInfo objectinfo = null;

		// In pure text mode there is no object, and null is returned instead of the empty info.
		if (IsPureText()) {
			return null;
		}

		ComboItem comboitem = (ComboItem) m_box_model.getSelectedItem();
		if (comboitem != null) {
			// direkt in der info nachschaun
			objectinfo = comboitem.GetComboItem();
		}
		// An empty selection or an item without an object yields RMIObjectInfo.GetLeerInfo(),
		// never null.
		if (objectinfo == null) {
			objectinfo = RMIObjectInfo.GetLeerInfo();
		}
		return objectinfo;
	}

	/** gibt das aktuelle objekt zurück. bei null wird null zurückgegeben */
	public IObjectInfo GetCurrentInfoOrNull() {
		IObjectInfo objectinfo = null;

		if (IsPureText()) {
			return null;
		}

		ComboItem comboitem = (ComboItem) m_box_model.getSelectedItem();
		if (comboitem != null) {
			// direkt in der info nachschaun
			objectinfo = comboitem.GetComboItem();
		}

		// Unlike GetCurrentInfo, an empty selection returns null here.
		return objectinfo;
	}

	public boolean IsVisible() {
		return m_combobox.isVisible();
	}

	public void DisconnectAll() {
		m_signal_combo_activated.DisconnectAll();
		m_signal_combo_enter_activated.DisconnectAll();
		m_signal_combo_mausklick_activated.DisconnectAll();
		m_signal_combo_edited.DisconnectAll();
	}

	@Override
	public ComboControl ConnectActivated(Runnable call) {
		return (ComboControl) super.ConnectActivated(call);
	}

	public boolean IsEnabled() {
		return m_combobox.isEnabled();
	}

	public void SetLength(int len) {
		m_combobox.setMaximumRowCount(len);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void AppendObjectList(List<IObjectInfo> object_list) {
		// sync prefetch für texte in der liste
		new PrefetchHelper()
		.AddTextPrefetch(object_list, new int[] { GetTextFlag() })
		.RunPrefetchSync();
		super.AppendObjectList(object_list);
	}

}
