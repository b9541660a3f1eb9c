/*
 * Holds one hotfix patch record: its md5 and the file field, which BGHotFixManager fills from a
 * url.
 */
package com.bg.sdk.common.hotfix;

/**
 * 热修复补丁信息
 */
public class Patch {
    private String md5;
    private String file;

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }
}
