/*
 * Models the version-check reply as a JSON mapper fills it. ResponseDataBean gives the download
 * path, the app name and the version code of the published build.
 */
package com.zalroria.asksjinja.bean;

/**
 * Version response. The payload sits under response_data; RequestDataCom hands on only that
 * payload, which is read as ResponseDataBean.
 */
public class VersionBean {

    /**
     * Null when the reply has no response_data key.
     */
    private ResponseDataBean response_data;

    public ResponseDataBean getResponse_data() {
        return response_data;
    }

    public void setResponse_data(ResponseDataBean response_data) {
        this.response_data = response_data;
    }

    public static class ResponseDataBean {

        private String version_path;
        private String app_name;
        /**
         * An int, so a missing key reads as 0.
         */
        private int version_code;

        public String getVersion_path() {
            return version_path;
        }

        public void setVersion_path(String version_path) {
            this.version_path = version_path;
        }

        public String getApp_name() {
            return app_name;
        }

        public void setApp_name(String app_name) {
            this.app_name = app_name;
        }

        public int getVersion_code() {
            return version_code;
        }

        public void setVersion_code(int version_code) {
            this.version_code = version_code;
        }
    }
}
