/*
 * Plain entity that LocalVideoBeanDao reads and writes. All four fields are strings that may be
 * null, except id, which the table declares NOT NULL.
 */
package com.zalletec.buddhism.greenbean;

/**
 * A downloaded sermon video: the video id, its name (the file under video/), its url and time
 */
public class LocalVideoBean {
    /**
     * This is the table's primary key and must be set before insert, because updateKeyAfterInsert
     * returns it unchanged instead of using the SQLite row id.
     */
    private String id;
    private String name;
    private String url;
    /**
     * Stored as free text, so any format or ordering is up to the code that fills it.
     */
    private String time;

    public LocalVideoBean(String id, String name, String url, String time) {
        this.id = id;
        this.name = name;
        this.url = url;
        this.time = time;
    }

    public LocalVideoBean() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    @Override
    public String toString() {
        return "LocalVideoBean{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", url='" + url + '\'' +
                ", time='" + time + '\'' +
                '}';
    }
}
