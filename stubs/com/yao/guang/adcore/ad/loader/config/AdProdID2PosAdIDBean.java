// Stand-in for the in-house ad SDK's AdProdID2PosAdIDBean (com.yao.guang, not served): maps a product's
// ad-position key to the position id in use (read from assets JSON or from the server).
package com.yao.guang.adcore.ad.loader.config;

public class AdProdID2PosAdIDBean {
    public String productID;
    public String positionId;
}
