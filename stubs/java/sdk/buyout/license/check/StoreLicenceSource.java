/*
 * Stand-in for the buyout licence source (the store that would confirm a game's buyout licence),
 * which can't be reached here. It grants nothing: every package is refused.
 */
package sdk.buyout.license.check;

public class StoreLicenceSource implements LicenceSource {
    @Override
    public boolean hasLicence(String packageName) {
        return false;
    }
}
