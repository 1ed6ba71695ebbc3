// Stand-in for the in-house SDK's ad material record (com.yao.guang.adcore.ad.material.repo.db.MaterialInfo), not served:
// one material an ad session showed, by session, ad source, request and placement, with the time and day of year stored.
package com.yao.guang.adcore.ad.material.repo.db;

public class MaterialInfo {
    public int id;
    public String sessionId;
    public String sourceId;
    public String requestId;
    public String placementId;
    public long insertTime;
    public long insertDayInYear;

    public String getRequestId() {
        return requestId;
    }
}
