/*
 * Carries one reward ad request's slot id, tag, ad type and size into AdManager.showAd, which
 * passes the same object to AdServiceImpl.showRewardAd. A queued request keeps this reference, so
 * changes made through the setters before it runs are seen when it is shown.
 */
package game.ad.client;

public class RewardAdRequest {
    private String slotId;
    private String tag;
    private int adType;
    private int width;
    private int height;
    // Reward details the host shows with the ad; the game sends none, so they stay empty.
    private int rewardType = 0;
    private String rewardName = "";
    private int rewardAmount = 0;
    private String adTip = "";

    /**
     * The ad type comes first here, not in field order. Width and height are stored as given, with
     * no range checks.
     */
    public RewardAdRequest(int adType, String slotId, int width, int height, String tag) {
        this.adType = adType;
        this.slotId = slotId;
        this.width = width;
        this.height = height;
        this.tag = tag;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public String getSlotId() {
        return slotId;
    }

    public String getTag() {
        return tag;
    }

    public int getAdType() {
        return adType;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getRewardType() {
        return rewardType;
    }

    public String getRewardName() {
        return rewardName;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }

    public String getAdTip() {
        return adTip;
    }
}
