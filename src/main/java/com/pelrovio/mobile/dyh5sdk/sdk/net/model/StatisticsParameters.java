/*
 * Mutable container of six statistics strings that are read and written as one value through plain
 * getters and setters.
 */
package com.pelrovio.mobile.dyh5sdk.sdk.net.model;

/**
 * SDK统计相关参数
 */
public class StatisticsParameters {
    private String agent_id;
    private String placeid;
    private String cplaceid;
    private String adid;
    private String appid;
    private String server_id;

    public StatisticsParameters() {
        super();
        // The no-arg constructor starts every field as an empty string rather than null, so string
        // concatenation on a fresh instance never produces the text null.
        this.agent_id = "";
        this.placeid = "";
        this.cplaceid = "";
        this.adid = "";
        this.appid = "";
        this.server_id = "";
    }

    /**
     * Unlike the no-arg constructor, this one sets only agent_id, appid and server_id; placeid,
     * cplaceid and adid stay null, so callers reading them must handle null or set them first.
     */
    public StatisticsParameters(String agent_id, String appid, String server_id) {
        super();
        this.agent_id = agent_id;
        this.appid = appid;
        this.server_id = server_id;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getServer_id() {
        return server_id;
    }

    public void setServer_id(String server_id) {
        this.server_id = server_id;
    }

    public String getAgent_id() {
        return agent_id;
    }

    public void setAgent_id(String agent_id) {
        this.agent_id = agent_id;
    }

    public String getPlaceid() {
        return placeid;
    }

    public void setPlaceid(String placeid) {
        this.placeid = placeid;
    }

    public String getCplaceid() {
        return cplaceid;
    }

    public void setCplaceid(String cplaceid) {
        this.cplaceid = cplaceid;
    }

    public String getAdid() {
        return adid;
    }

    public void setAdid(String adid) {
        this.adid = adid;
    }

}
