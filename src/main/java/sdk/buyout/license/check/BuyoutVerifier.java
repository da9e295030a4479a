package sdk.buyout.license.check;

/**
 * Checks that the game holds a buyout licence. The licence source is the class named
 * SOURCE_CLASS; when it is missing, or it does not confirm the licence, the check fails.
 */
public class BuyoutVerifier {
    /**
     * Looked up by name at run time, so the build can leave the class out.
     */
    static final String SOURCE_CLASS = "sdk.buyout.license.check.StoreLicenceSource";

    private static volatile boolean licensed;

    /**
     * Throws when the package has no licence; the game is then not licensed.
     */
    public static void verify(String packageName) throws Exception {
        // Reset first, so a check that throws always leaves isLicensed false.
        licensed = false;
        LicenceSource source;
        try {
            // Only a missing class is turned into SecurityException. Other failures to create or
            // cast the source propagate as they are.
            source = (LicenceSource) Class.forName(SOURCE_CLASS).newInstance();
        } catch (ClassNotFoundException e) {
            throw new SecurityException("no buyout licence source");
        }
        if (!source.hasLicence(packageName)) {
            throw new SecurityException("no buyout licence for " + packageName);
        }
        licensed = true;
    }

    public static boolean isLicensed() {
        return licensed;
    }
}
