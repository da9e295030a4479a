package sdk.buyout.license.check;

/**
 * Where the buyout licence of a package is looked up.
 */
public interface LicenceSource {
    /** True only when the package holds a buyout licence. */
    boolean hasLicence(String packageName);
}
