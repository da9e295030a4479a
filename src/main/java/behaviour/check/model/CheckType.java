/*
 * Lists the check categories: key is what behaviour lookups and JSON type use, and description
 * fills typeDesc in toJson.
 */
package behaviour.check.model;

public enum CheckType {

    /**
     * 行为检测
     */
    BEHAVIOR("behavior", "行为检测"),

    /**
     * 参数检测
     */
    PARAM("param", "参数检测"),

    /**
     * api调用检测
     */
    API("api", "接口检测"),

    /**
     * 工程配置检测
     */
    CONFIGURATION("configuration", "工程配置检测"),

    MODULE("module", "模块检测");

    public String key;
    public String description;

    CheckType(String key, String description) {
        this.key = key;
        this.description = description;
    }

}
