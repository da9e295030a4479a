package lib.sdk.impl.shared.core.common.utils;

/**
 * The CPS asset may come encoded instead of as plain JSON. That encoding only hides the file's
 * content from a reader (the plain JSON form is read first and works), so no decoder is written:
 * an encoded file is refused and the CPS config stays unloaded.
 */
public class ParamDecoder {

    public static String decode(String s) {
        // Every call throws, whatever s is (null included). Callers get this exception instead of
        // a string.
        throw new UnsupportedOperationException("encoded CPS config is not supported, use plain JSON");
    }
}
