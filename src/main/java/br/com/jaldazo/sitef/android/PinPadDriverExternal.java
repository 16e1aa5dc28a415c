/*
 * Abstract base for external pin pad drivers: it reports fixed feature support and keeps the last
 * BC version per device in a static map shared by every instance, keyed by the id a subclass
 * returns. Reads and writes both fetch that id first, and a null id makes reads return null and
 * writes do nothing.
 */
package br.com.jaldazo.sitef.android;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public abstract class PinPadDriverExternal implements IPinPadDriver {
	// Last known BC version, keyed by device unique id
	private static final Map bcVersionCache = new HashMap();

	protected final PinPadCtrl pinpad;
	protected Context context;

	PinPadDriverExternal(Context context, PinPadCtrl pinpad) {
		this.pinpad = pinpad;
		this.context = context;
	}

	static void loadLastBcVersion(Context context) {
	}

	static void saveLastBcVersion(Context context, String deviceUniqueId, String bcVersion) {
	}

	/**
	 * Subclasses supply the key for the shared version map; null disables both lookup and storing.
	 */
	protected abstract String getCurrentDeviceUniqueId();

	@Override
	public PinPadDriverFeatures getFeatures() {
		// Every subclass reports encrypted ABECS level 2 with the second flag false unless it
		// overrides this.
		return new PinPadDriverFeatures(IPinPadDriver.AbecsSupportLevel.ABECS_SUPPORT_2_ENCRYPTED, false);
	}

	@Override
	public String getCurrentBcVersion() {
		final String deviceUniqueId = getCurrentDeviceUniqueId();
		return (deviceUniqueId != null) ? (String) bcVersionCache.get(deviceUniqueId) : null;
	}

	@Override
	public void setCurrentBcVersion(String bcVersion) {
		final String deviceUniqueId = getCurrentDeviceUniqueId();
		if (deviceUniqueId != null) {
			saveLastBcVersion(context, deviceUniqueId, bcVersion);
			// A later put for the same id replaces the earlier version.
			bcVersionCache.put(deviceUniqueId, bcVersion);
		}
	}
}
