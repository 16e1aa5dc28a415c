// Stand-in for the quaneren smart-POS SDK (a vendor SDK on the device): the status an app declares
// to the SDK when it starts it (SmartPosHelper.init).
package br.com.quaneren.posmp_api.store;

public enum AppStatus {
    ACTIVE
}
