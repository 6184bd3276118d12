package john.john.john;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
