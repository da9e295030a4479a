/*
 * Parses the "data" part of a detect response into an id, creation and finish times and a list of
 * DetectItems, and formats the times for display. After parsing, items are reordered with failed
 * checks first, then passed ones, then undetected ones, each group keeping server order. items
 * stays null when detect_items is missing or empty.
 */
package com.ss.union.game.sdk.core.debug.check.request.model;

import internal.shared.base.lib.impl.common.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DetectResponse {
    public long id;
    private long createdAt;
    private long finishedAt;
    public List<DetectItem> items;

    private static final String ID_KEY = "id";
    private static final String CREATED_AT_KEY = "created_at";
    private static final String FINISHED_AT_KEY = "finished_at";
    private static final String DETECT_ITEMS_KEY = "detect_items";

    public String getCreatedAtText(){
        // The stored value is first normalised to milliseconds by toMillis, then formatted with
        // the minute-precision pattern.
        return TimeUtils.format(new Date(toMillis(createdAt)), "yyyy-MM-dd HH:mm");
    }

    public String getFinishedAtText(){
        return TimeUtils.format(new Date(toMillis(finishedAt)), "yyyy-MM-dd HH:mm");
    }

    // A 10-digit timestamp is in seconds and is converted to milliseconds
    private long toMillis(long time) {
        // Only the decimal digit count is checked: a 10-digit value is multiplied by 1000, and any
        // other length, such as a 13-digit millisecond value, is returned unchanged.
        String timeStr = time + "";
        if (timeStr.length() == 10) {
            return time * 1000;
        } else {
            return time;
        }
    }

    public void parseJson(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // optLong gives 0 for missing or non-numeric fields, so absent ids and timestamps stay
            // 0.
            id = jsonObject.optLong(ID_KEY);
            createdAt = jsonObject.optLong(CREATED_AT_KEY);
            finishedAt = jsonObject.optLong(FINISHED_AT_KEY);
            JSONArray itemsArray = jsonObject.optJSONArray(DETECT_ITEMS_KEY);
            if (itemsArray != null && itemsArray.length() != 0) {
                items = new ArrayList<>();
                for (int i=0;i<itemsArray.length();i++) {
                    DetectItem item = new DetectItem();
                    // Each entry is serialised back to text for DetectItem.parseJson, which
                    // catches its own parse errors.
                    item.parseJson(itemsArray.optJSONObject(i).toString());
                    items.add(item);
                }
            }
            if(items!=null){
                // Sorting replaces items with a new list; for example statuses [PASS, FAIL,
                // UN_DETECTION, FAIL] become [FAIL, FAIL, PASS, UN_DETECTION], with the two FAIL
                // items in their original order.
                items = sortByStatus(items);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A single pass splits items into three buckets, so each bucket keeps the input order and the
     * sort is stable within each status.
     */
    private List<DetectItem> sortByStatus(List<DetectItem> rawItems) {
        List<DetectItem> result = new ArrayList<>();
        List<DetectItem> fail = new ArrayList<>();
        List<DetectItem> pass = new ArrayList<>();
        List<DetectItem> unknown = new ArrayList<>();
        for (DetectItem item : rawItems) {
            if (item.getStatus() == DetectItem.DetectStatus.FAIL) {
                fail.add(item);
            } else if (item.getStatus() == DetectItem.DetectStatus.PASS) {
                pass.add(item);
            } else {
                unknown.add(item);
            }
        }
        result.addAll(fail);
        result.addAll(pass);
        result.addAll(unknown);
        return result;
    }
}
