/*
 * Holds an update check reply: a download url and a version number kept as a float.
 */
package com.zalletec.buddhism.models;

@SuppressWarnings("Unused")
public class VersionUpdate {
    private String url;
    private float version_id;

    public String getUrl() {
        return url;
    }

    public float getVersion_id() {
        return version_id;
    }
}
