package br.com.pridalia.possitefandroid;

public abstract class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("true");
}
