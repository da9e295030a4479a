package sdk.internal.game.lib.impl.common.util;

/**
 * Names of the SDK's folders: the root folder on storage and its system sub folder.
 */
public class FileStorage {
    private static String rootDir;
    private static String sysDir;

    /**
     * Stores both names as given; nothing here creates the folders.
     */
    public static void setDirs(String root, String sys) {
        rootDir = root;
        sysDir = sys;
    }
}
