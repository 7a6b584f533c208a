// Stand-in for Matisse (com.zhihu.matisse), which Maven does not serve: where a camera capture
// would be stored (public or private directory, FileProvider authority).
package com.zhihu.matisse.internal.entity;

public class CaptureStrategy {

    public final boolean isPublic;
    public final String authority;

    public CaptureStrategy(boolean isPublic, String authority) {
        this.isPublic = isPublic;
        this.authority = authority;
    }
}
