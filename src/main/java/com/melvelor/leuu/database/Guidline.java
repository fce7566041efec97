package com.melvelor.leuu.database;

/**
 * Entity mapped to table "GUIDLINE": one game guide, cached from the guideline list reply.
 */
public class Guidline {

    private Long guidlineId;
    private String detailUrl;
    private String iconUrl;
    private String summary;
    private String title;
    /**
     * Publish time in epoch ms; the lists show newest first.
     */
    private Long date;
    private String sources;

    public Guidline() {
    }

    public Guidline(Long guidlineId, String detailUrl, String iconUrl, String summary, String title, Long date, String sources) {
        this.guidlineId = guidlineId;
        this.detailUrl = detailUrl;
        this.iconUrl = iconUrl;
        this.summary = summary;
        this.title = title;
        this.date = date;
        this.sources = sources;
    }

    public Long getDate() {
        return date;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public Long getGuidlineId() {
        return guidlineId;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getSources() {
        return sources;
    }

    public String getSummary() {
        return summary;
    }

    public String getTitle() {
        return title;
    }

    public void setDate(Long date) {
        this.date = date;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public void setGuidlineId(Long guidlineId) {
        this.guidlineId = guidlineId;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setSources(String sources) {
        this.sources = sources;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
