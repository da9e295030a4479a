/*
 * Builds a lazily created singleton list of labelled game facts, filled once by the constructor
 * when the first getInstance call loads Holder. Every add is gated on the sandbox flag, so outside
 * sandbox the list stays empty and later addEntry calls do nothing. Repeated keys gather their
 * values in one ReportEntry instead of adding a second entry.
 */
package sdk.report;

import sdk.internal.game.lib.impl.common.util.AppInfo;
import sdk.internal.game.lib.impl.common.util.AppContext;
import sdk.internal.game.lib.impl.core.main.config.FeatureFlags;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GameInfoReporter {

    /**
     * Returned directly by getEntries, so callers see and can change the live list.
     */
    private List<ReportEntry> entries = new ArrayList<>();

    public static GameInfoReporter getInstance() {
        return GameInfoReporter.Holder.INSTANCE;
    }

    private void collectGameInfo() {
        if (!this.isEnabled()) {
            return;
        }
        this.addEntry("游戏名称", FeatureFlags.BehaviourCheckSwitch.getAppName());
        this.addEntry("游戏包名", AppContext.getContext().getPackageName());
        this.addEntry("游戏版本", AppInfo.getVersionName());
        this.addEntry("渠道", FeatureFlags.BehaviourCheckSwitch.getChannel());
        this.addEntry("MD5", AppInfo.getMd5());
        this.addEntry("targetSdkVersion", AppInfo.getTargetSdkVersion());
        this.addEntry("minSdkVersion", AppInfo.getMinSdkVersion());
    }

    private boolean isEnabled() {
        return FeatureFlags.BehaviourCheckSwitch.isSandbox();
    }

    public List<ReportEntry> getEntries() {
        return entries;
    }

    private GameInfoReporter() {
        collectGameInfo();
    }

    /** Adds the value to the entry with this key, creating the entry if it does not exist yet. */
    public void addEntry(String key, String value) {
        if (!this.isEnabled()) {
            return;
        }
        ReportEntry entry = new ReportEntry(key);
        // contains matches by key only, through ReportEntry.equals; the loop then finds that same
        // entry so the value is appended to it. Adding "MD5" with "x" and then "y" yields one
        // entry holding x and y.
        if (entries.contains(entry)) {
            Iterator<ReportEntry> searchEntryIterator = this.entries.iterator();
            ReportEntry tempEntry;
            do {
                if (!searchEntryIterator.hasNext()) {
                    return;
                }
                tempEntry = searchEntryIterator.next();
            } while (!tempEntry.key.equals(key));
            tempEntry.addValue(value);
        } else {
            entry.addValue(value);
            entries.add(entry);
        }

    }

    /**
     * Returns the first entry whose key equals the given key, or null when none does.
     */
    public ReportEntry getEntry(String key) {
        Iterator iterator = entries.iterator();
        ReportEntry entry;
        do {
            if (!iterator.hasNext()) {
                return null;
            }
            entry = (ReportEntry)iterator.next();
        } while (!entry.key.equals(key));

        return entry;
    }

    private static class Holder {
        static GameInfoReporter INSTANCE = new GameInfoReporter();
    }
}
