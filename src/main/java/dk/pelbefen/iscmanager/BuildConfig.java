package dk.pelbefen.iscmanager;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
