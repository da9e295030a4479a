/*
 * One shared instance holds the last did, iid and oaid values passed to its setters. The fields
 * are volatile, so a value set on one thread is seen on others. Each getter returns null until its
 * setter has run.
 */
package lg.game.sdk.shared.internal.module.service.state;

/**
 * The AppLog ids of this run, as the AppLog listeners last reported them.
 */
public class AppLogState {
    private static final AppLogState INSTANCE = new AppLogState();

    private volatile String did;
    private volatile String iid;
    private volatile String oaid;

    public static AppLogState getInstance() {
        return INSTANCE;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public void setIid(String iid) {
        this.iid = iid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public String getDid() {
        return did;
    }

    public String getIid() {
        return iid;
    }

    public String getOaid() {
        return oaid;
    }
}
