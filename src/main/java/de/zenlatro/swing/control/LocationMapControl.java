/*
 * Shows a map image for an address in a MapLabel. SetMap stores the address, resets the result to
 * in-progress and starts an asynchronous lookup through LocationMapHelper. When a lookup finishes,
 * its result is applied only if the stored address still equals the one searched, so late results
 * for replaced addresses are dropped. Both zoom holders are static and shared by every instance:
 * InitZoom loads them from AnsichtConfig and ExitZoom writes them back, and until InitZoom runs
 * the defaults 0.3 and 0.5 apply.
 */
package de.zenlatro.swing.control;

import de.zenlatro.core.config.AnsichtConfig;
import de.zenlatro.core.helper.StringHelper;
import de.zenlatro.core.helper.Value;
import de.zenlatro.core.verwaltung.CoreActionManager;
import de.zenlatro.jpa.helper.LocationMapHelper;
import de.zenlatro.jpa.network.geo.LocationParam;
import de.zenlatro.swing.components.MapLabel;

import persistent.IObjectInfo;

public class LocationMapControl extends ComponentControl<MapLabel> {

	/**
	 * Copies the configured zooms into the shared holders; the holder objects themselves are what
	 * the constructor and SetTerminMap pass to the components.
	 */
	public static void InitZoom() {
		m_termin_location_zoom.Set(AnsichtConfig.GetAnsichtConfig().GetTerminLocationZoom());
		m_standard_location_zoom.Set(AnsichtConfig.GetAnsichtConfig().GetStandardLocationZoom());
	}

	/**
	 * Counterpart of InitZoom: stores whatever the shared holders contain now back into the
	 * configuration.
	 */
	public static void ExitZoom() {
		AnsichtConfig.GetAnsichtConfig().SetTerminLocationZoom(m_termin_location_zoom.Get());
		AnsichtConfig.GetAnsichtConfig().SetStandardLocationZoom(m_standard_location_zoom.Get());
	}

	private static Value<Float> m_termin_location_zoom = new Value<>(0.3f);
	private static Value<Float> m_standard_location_zoom = new Value<>(0.5f);

	String m_address = "";
	/**
	 * Initialized so GetMapResult returns an in-progress result, not null, before any lookup has
	 * finished.
	 */
	private LocationParam m_locationParam = LocationParam.InProgress();

	public LocationMapControl(MapLabel component) {
		super(component);
		// Every control starts with the standard zoom holder; SetTerminMap switches the component
		// to the other one.
		component.SetScaleFactorValue(m_standard_location_zoom);
		component.ConnectZustimmung(() -> OnGeoMapsZustimmung());
	}

	/**
	 * When consent is given, the search for the stored address starts.
	 */
	private void OnGeoMapsZustimmung() {
		// The consent callback can fire without consent being granted; only when CoreActionManager
		// reports consent is the stored address searched again.
		if (CoreActionManager.GetGeomapsZustimmung()) {
			StartSearch();
		}
	}

	@Override
	public MapLabel GetComponent() {
		return super.GetComponent();
	}

	public void ConnectMapClicked(Object receiver, String slot) {
		GetComponent().ConnectLocationClicked(receiver, slot);
	}

	public void ConnectMapClicked(Runnable call) {
		GetComponent().ConnectLocationClicked(call);
	}

	public void SetTerminMap() {
		GetComponent().SetScaleFactorValue(m_termin_location_zoom);
	}

	public void SetMap(String strasse, String nummer, String plz, String ort, String country) {
		// Joins the parts with "%s %s, %s %s, %s", e.g. ("Hauptstr.", "5", "12345", "Berlin",
		// "DE") gives "Hauptstr. 5, 12345 Berlin, DE".
		SetMap(StringHelper.Format("%s %s, %s %s, %s", strasse, nummer, plz, ort, country));
	}

	public void SetMap(IObjectInfo adress_relevant_object) {
		// A null object leaves the current address, image and result untouched.
		if (adress_relevant_object == null) {
			return;
		}
		String address_string = adress_relevant_object.GetDatenText(1948);
		SetMap(address_string);
	}

	/**
	 * The result is stored even when consent is missing, so GetMapResult reports it.
	 */
	private void SetMapImage(LocationParam locationParam) {
		m_locationParam = locationParam;
		// Without consent only the component flag is set and the old image is not replaced.
		if (m_locationParam.IsNoZustimmung()) {
			GetComponent().setKeineZustimmung(true);
		} else {
			GetComponent().setKeineZustimmung(false);
			GetComponent().SetMapImage(locationParam.GetImage());
		}
	}

	public void SetMap(String address_string) {
		// The address is stored before any search, so callbacks of earlier searches fail the
		// equality check in StartSearch.
		m_address = address_string;
		m_locationParam = LocationParam.InProgress();

		// The address must not be null; an empty one clears the image, starts no search and leaves
		// the result in-progress.
		if (address_string.isEmpty()) {
			GetComponent().SetMapImage(null);
			return;
		}

		StartSearch(address_string);
	}

	private void StartSearch(String address_string) {
		new LocationMapHelper()
				.SetAddress(address_string)
				.ConnectFinishedSwing(locationParam -> {
					// Drops stale results: after SetMap("A") and then SetMap("B"), a result for
					// "A" arriving later is ignored.
					if (address_string.equals(m_address)) {
						SetMapImage(locationParam);
					}
				})
				.Start();
	}

	public void StartSearch() {
		// Unlike SetMap, this does not skip an empty stored address.
		StartSearch(m_address);
	}

	public String GetAddressString() {
		return m_address;
	}

	public LocationParam GetMapResult() {
		return m_locationParam;
	}
}
