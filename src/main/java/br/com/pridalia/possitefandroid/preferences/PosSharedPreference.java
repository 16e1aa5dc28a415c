/*
 * Typed getters and setters over one preferences store, grouped by area: SiTef configuration, TLS,
 * AGT installation, transaction data, passwords, tokenless activation and theme. Each setter
 * writes one key and calls apply, which updates the in-memory values at once and writes to disk in
 * the background, so a getter called right after a setter sees the new value. Getters fall back to
 * a default when a key is absent. Defaults differ per key (null, empty string, false, 0 or the
 * timeout constant), so callers must handle null where the getter allows it.
 */
package br.com.pridalia.possitefandroid.preferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, kept in one SharedPreferences file, so every instance built on any context
 * of the app reads and writes the same values. Each value is stored under its own name.
 */
public class PosSharedPreference {

    /**
     * Changing this name points every instance at a new, empty file, so all settings would read
     * their defaults.
     */
    private static final String PREFERENCES_NAME = "pos_shared_preference";

    // The CliSiTef inactivity timeout, in milliseconds (TimeoutHandler counts it down), until
    // table 009 of the AGT installation gives one.
    private static final long DEFAULT_CLISITEF_TIMEOUT = 60000L;

    private final SharedPreferences preferences;

    public PosSharedPreference(Context context) {
        // MODE_PRIVATE keeps the file to this app. getSharedPreferences returns the same
        // in-process object for the same name, so instances share cached values, not only the
        // file.
        preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    // region SiTef configuration
    public String getSitefCompany() {
        // Null, not empty, when no company was stored; unlike getSitefUrl and getTerminal, callers
        // must check for null.
        return preferences.getString("sitefCompany", null);
    }

    public void setSitefCompany(String sitefCompany) {
        // Passing null removes the key, since SharedPreferences treats a null string as a removal;
        // the getter then returns its default.
        putString("sitefCompany", sitefCompany);
    }

    public String getSitefUrl() {
        // Defaults to an empty string, so callers can test it with isEmpty without a null check.
        return preferences.getString("sitefUrl", "");
    }

    public void setSitefUrl(String sitefUrl) {
        putString("sitefUrl", sitefUrl);
    }

    /**
     * Empty, never null, while no terminal is known.
     */
    public String getTerminal() {
        return preferences.getString("terminal", "");
    }

    public void setTerminal(String terminal) {
        // For example, setTerminal(null) removes the key, and getTerminal() then reads "" again.
        putString("terminal", terminal);
    }

    public String getAdditionalPar() {
        return preferences.getString("additionalPar", null);
    }

    public void setAdditionalPar(String additionalPar) {
        putString("additionalPar", additionalPar);
    }

    public long getClisitefTimeout() {
        // Returns 60000 ms (60 seconds) until setClisitefTimeout stores another value.
        return preferences.getLong("clisitefTimeout", DEFAULT_CLISITEF_TIMEOUT);
    }

    public void setClisitefTimeout(long clisitefTimeout) {
        // Writes through its own editor, because the helpers below cover only strings, ints and
        // booleans; it still uses apply.
        preferences.edit().putLong("clisitefTimeout", clisitefTimeout).apply();
    }

    public boolean isFirstReceiptClient() {
        return preferences.getBoolean("firstReceiptClient", false);
    }

    public void setFirstReceiptClient(boolean firstReceiptClient) {
        putBoolean("firstReceiptClient", firstReceiptClient);
    }

    /**
     * Suffix of the CliSiTef library variant; null selects the default one.
     */
    public String getLibclisitefSuffix() {
        return preferences.getString("libclisitefSuffix", null);
    }
    // endregion

    // region TLS (TlsModeType ordinals; 0 is SEM_CONEXAO)
    public int getTlsTef() {
        // Each TLS value is an int read with default 0; storing a non-int under this key would
        // make getInt throw ClassCastException.
        return preferences.getInt("tlsTef", 0);
    }

    public void setTlsTef(int tlsTef) {
        putInt("tlsTef", tlsTef);
    }

    public int getTlsAgt() {
        return preferences.getInt("tlsAgt", 0);
    }

    public void setTlsAgt(int tlsAgt) {
        putInt("tlsAgt", tlsAgt);
    }

    public int getTlsTex() {
        return preferences.getInt("tlsTex", 0);
    }

    public void setTlsTex(int tlsTex) {
        putInt("tlsTex", tlsTex);
    }

    public String getTokenTlsTef() {
        return preferences.getString("tokenTlsTef", null);
    }

    public void setTokenTlsTef(String tokenTlsTef) {
        putString("tokenTlsTef", tokenTlsTef);
    }

    public boolean isTlsGwpOk() {
        return preferences.getBoolean("tlsGwpOk", false);
    }

    public void setTlsGwpOk(boolean tlsGwpOk) {
        putBoolean("tlsGwpOk", tlsGwpOk);
    }

    public String getTipoToken() {
        return preferences.getString("tipoToken", null);
    }
    // endregion

    // region AGT installation
    public String getActivationKey() {
        // Null until an activation key is stored. It is kept apart from lastActivationKey, so
        // writing one leaves the other untouched.
        return preferences.getString("activationKey", null);
    }

    public void setActivationKey(String activationKey) {
        putString("activationKey", activationKey);
    }

    /**
     * The activation key the AGT returned last (field 42).
     */
    public String getLastActivationKey() {
        return preferences.getString("lastActivationKey", null);
    }

    public void setLastActivationKey(String lastActivationKey) {
        putString("lastActivationKey", lastActivationKey);
    }

    public boolean isAgtInstalled() {
        // False until installation is recorded; after clearPreferences it reads false again.
        return preferences.getBoolean("agtInstalled", false);
    }

    public void setAgtInstalled(boolean agtInstalled) {
        putBoolean("agtInstalled", agtInstalled);
    }

    public boolean isAgtCnpjValidate() {
        return preferences.getBoolean("agtCnpjValidate", false);
    }

    public void setAgtCnpjValidate(boolean agtCnpjValidate) {
        putBoolean("agtCnpjValidate", agtCnpjValidate);
    }

    public boolean isSendVersionRecord() {
        return preferences.getBoolean("sendVersionRecord", false);
    }

    public void setSendVersionRecord(boolean sendVersionRecord) {
        putBoolean("sendVersionRecord", sendVersionRecord);
    }

    public String getAgtUrlWifi() {
        return preferences.getString("agtUrlWifi", null);
    }

    public void setAgtUrlWifi(String agtUrlWifi) {
        putString("agtUrlWifi", agtUrlWifi);
    }

    public int getAgtPortWifi() {
        // 0 is also what an unset port reads. The URL and port are separate keys, so one can be
        // set without the other.
        return preferences.getInt("agtPortWifi", 0);
    }

    public void setAgtPortWifi(int agtPortWifi) {
        putInt("agtPortWifi", agtPortWifi);
    }

    public String getAgtUrlMobile() {
        return preferences.getString("agtUrlMobile", null);
    }

    public void setAgtUrlMobile(String agtUrlMobile) {
        putString("agtUrlMobile", agtUrlMobile);
    }

    public int getAgtPortMobile() {
        return preferences.getInt("agtPortMobile", 0);
    }

    public void setAgtPortMobile(int agtPortMobile) {
        putInt("agtPortMobile", agtPortMobile);
    }
    // endregion

    // region Transaction
    public String getFiscalDate() {
        return preferences.getString("fiscalDate", null);
    }

    public void setFiscalDate(String fiscalDate) {
        // Fiscal date, hour and document are three independent keys; setting one does not change
        // the others.
        putString("fiscalDate", fiscalDate);
    }

    public String getFiscalDoc() {
        return preferences.getString("fiscalDoc", null);
    }

    public void setFiscalDoc(String fiscalDoc) {
        putString("fiscalDoc", fiscalDoc);
    }

    public String getFiscalHour() {
        return preferences.getString("fiscalHour", null);
    }

    public void setFiscalHour(String fiscalHour) {
        putString("fiscalHour", fiscalHour);
    }

    public String getClientVoucher() {
        return preferences.getString("clientVoucher", null);
    }

    public void setClientVoucher(String clientVoucher) {
        // Kept until clearVouchers or clearPreferences removes it, or a later call replaces it.
        putString("clientVoucher", clientVoucher);
    }

    public String getEstablishmentVoucher() {
        return preferences.getString("establishmentVoucher", null);
    }

    public void setEstablishmentVoucher(String establishmentVoucher) {
        putString("establishmentVoucher", establishmentVoucher);
    }

    public void clearVouchers() {
        // Both voucher keys are removed in one edit, so they disappear together; each getter then
        // returns null.
        preferences.edit().remove("clientVoucher").remove("establishmentVoucher").apply();
    }

    /**
     * Null while no confirmation was stored.
     */
    public Boolean getConfirmTransaction() {
        // contains is checked first because getBoolean alone cannot tell an absent key from a
        // stored false. For example, no key gives null, while a stored false gives Boolean.FALSE.
        return preferences.contains("confirmTransaction") ? preferences.getBoolean("confirmTransaction", false) : null;
    }

    public boolean getRequestEnviaTrace() {
        return preferences.getBoolean("requestEnviaTrace", false);
    }

    public void setRequestEnviaTrace(boolean requestEnviaTrace) {
        putBoolean("requestEnviaTrace", requestEnviaTrace);
    }

    public boolean getCustomPaymentEnabled() {
        return preferences.getBoolean("customPaymentEnabled", false);
    }
    // endregion

    // region Passwords
    /**
     * Null until a supervisor password is set, so no typed password matches before that.
     */
    public String getSupervisorPassword() {
        return preferences.getString("supervisorPassword", null);
    }

    public void setSupervisorPassword(String supervisorPassword) {
        putString("supervisorPassword", supervisorPassword);
    }

    public String getSeed() {
        return preferences.getString("seed", null);
    }

    public void setSeed(String seed) {
        // Seed and its expiration are separate keys written in separate edits, so a reader between
        // the two calls can see a new seed with the old expiration.
        putString("seed", seed);
    }

    /**
     * "dd/MM/yyyy HH:mm", or empty/null when no seed is valid.
     */
    public String getSeedExpiration() {
        return preferences.getString("seedExpiration", null);
    }

    public void setSeedExpiration(String seedExpiration) {
        putString("seedExpiration", seedExpiration);
    }

    public boolean getSessionValidForDynamicPassword() {
        // False by default, so a fresh install or clearPreferences leaves this flag unset.
        return preferences.getBoolean("sessionValidForDynamicPassword", false);
    }

    public void setSessionValidForDynamicPassword(boolean sessionValidForDynamicPassword) {
        putBoolean("sessionValidForDynamicPassword", sessionValidForDynamicPassword);
    }
    // endregion

    // region Tokenless activation and other apps
    public boolean isTokenless() {
        return preferences.getBoolean("tokenless", false);
    }

    public void setTokenless(boolean tokenless) {
        putBoolean("tokenless", tokenless);
    }

    public boolean getDisableTokenLess() {
        return preferences.getBoolean("disableTokenLess", false);
    }

    public void setSiTefActivated(boolean siTefActivated) {
        putBoolean("siTefActivated", siTefActivated);
    }

    /**
     * A ThemeMode value, or null while no app has set one.
     */
    public String getThemeMode() {
        return preferences.getString("themeMode", null);
    }

    public void setThemeMode(String themeMode) {
        putString("themeMode", themeMode);
    }

    /**
     * The JSON palette of a CUSTOM theme.
     */
    public String getThemePalette() {
        return preferences.getString("themePalette", null);
    }

    public void setThemePalette(String themePalette) {
        putString("themePalette", themePalette);
    }
    // endregion

    /**
     * Removes every stored value; each one reads its default afterwards.
     */
    public void clearPreferences() {
        // Clears every region at once, including installation and password keys. For example,
        // getClisitefTimeout reads 60000 again and getConfirmTransaction returns null.
        preferences.edit().clear().apply();
    }

    private void putString(String key, String value) {
        // Each helper opens a fresh editor and applies it, so each setter commits on its own;
        // several setters are not grouped into one atomic change.
        preferences.edit().putString(key, value).apply();
    }

    private void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    private void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
