package madrid.catalogo.bibliometro;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "madrid.catalogo.bibliometro";
    public static final String BUILD_TYPE = "release";
    public static final String VERSION_NAME = "1.2.19";
    public static final int VERSION_CODE = 41;
}
