/*
 * The server's answer to the version check: the latest version code, which can be compared with
 * the installed one from AppUpdateUtils.getVersionCode, together with its version_path.
 */
package com.zalroria.asksjinja.entity;

//*** バージョンエンティティ ***//

public class VersionEntity {

    private int version_code;
    private String version_path;

    public int getVersion_code() {
        return version_code;
    }

    public void setVersion_code(int version_code) {
        this.version_code = version_code;
    }

    public String getVersion_path() {
        return version_path;
    }

    public void setVersion_path(String version_path) {
        this.version_path = version_path;
    }
}
