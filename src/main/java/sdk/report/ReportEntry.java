/*
 * Holds one report key with an ordered set of distinct values and converts entries to JSON;
 * equality is by key alone, which lets reporters merge values under a key.
 */
package sdk.report;

import android.support.annotation.Nullable;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReportEntry {

    /**
     * LinkedHashSet keeps insertion order and drops repeats, so adding "x" twice stores it once.
     */
    private Set<String> values = new LinkedHashSet<>();
    public String key;

    public ReportEntry(String key) {
        this.key = key;
    }

    public void addValue(String value) {
        values.add(value);
    }

    /**
     * Produces {key: [values]} in insertion order; if put throws, the error is printed and an
     * empty object is returned.
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put(key, new JSONArray(values));
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return json;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof ReportEntry && this.key != null) {
            return this.key.equals(((ReportEntry)obj ).key);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return 17 * 31 + key.hashCode();
    }

    /**
     * Returns the earliest added value, or an empty string when none was added.
     */
    public String firstValue(){
        if (values.size() != 0){
            return values.iterator().next();
        }else {
            return "";
        }
    }

    /**
     * An exception ends the loop silently and returns the entries converted so far.
     */
    public static JSONArray toJsonArray(List<ReportEntry> list) {
        JSONArray array = new JSONArray();
        try {
            for (ReportEntry behaviourEntry : list) {
                array.put(behaviourEntry.toJson());
            }
        } catch (Throwable throwable) {
        }
        return array;
    }
}
