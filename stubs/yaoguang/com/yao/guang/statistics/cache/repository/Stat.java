// Stand-in for the maker SDK's statistics row: one tracked event kept in the stat store until it is uploaded.
package com.yao.guang.statistics.cache.repository;

public class Stat {
    public int id;
    public String sessionId;
    public String eventName;
    public String content;
    public long statCacheTime;
    /** handed to an upload (is_upload) */
    public boolean uploadEnable;
    /** the upload succeeded (uploaded) */
    public boolean uploadSuccess;

    @Override
    public String toString() {
        return eventName + " " + content;
    }
}
