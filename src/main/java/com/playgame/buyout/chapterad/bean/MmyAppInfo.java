package com.playgame.buyout.chapterad.bean;

/**
 * The host app's package and version, as its provider reports them.
 */
public class MmyAppInfo
{
    /**
     * A plain holder: each field stays null or 0 until its setter runs.
     */
    private String packageName;
    private int versionCode;
    private String versionName;

    public String getPackageName()
    {
        return packageName;
    }

    public int getVersionCode()
    {
        return versionCode;
    }

    public String getVersionName()
    {
        return versionName;
    }

    // The ad service is built into the host app, so its version is the host's version code.
    public int getSdkVersion()
    {
        return versionCode;
    }

    public void setPackageName(String packageName)
    {
        this.packageName = packageName;
    }

    public void setVersionCode(int versionCode)
    {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName)
    {
        this.versionName = versionName;
    }
}
