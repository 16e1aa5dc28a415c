// Stand-in for the quaneren smartPOSService proxy settings object (another app's AIDL type on the
// device), returned by IPreferencesService; nothing here reads its members.
package br.com.quaneren.smartPOSService.preferences;

public interface IProxy {
}
