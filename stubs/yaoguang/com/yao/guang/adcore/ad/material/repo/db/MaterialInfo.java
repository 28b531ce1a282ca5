// Stand-in for the maker SDK's ad-material record (a row of its material table), with the fields MaterialDaoImpl binds and reads.
package com.yao.guang.adcore.ad.material.repo.db;

public class MaterialInfo {
    public int id;
    public String sessionId;
    public String sourceId;
    public String requestId;
    public String placementId;
    public long insertTime;
    public long insertDayInYear;

    public String getRequestId() { return requestId; }
}
