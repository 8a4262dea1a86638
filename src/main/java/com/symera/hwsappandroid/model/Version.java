/*
 * A read-only model: every field is private and has a getter only.
 */
package com.symera.hwsappandroid.model;

/**
 * Reply of the version check: the newest release's number ("V3.0.4"), notes and APK address.
 */
public class Version {

    /**
     * Stays null unless filled in, so check getData before reading its fields.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String versionNo;
        private String content;
        private String url;

        public String getVersionNo() {
            return versionNo;
        }

        public String getContent() {
            return content;
        }

        public String getUrl() {
            return url;
        }
    }
}
