package unnamed;

/**
 * 广告源信息，按名称登记在 AdSourceManager 中。
 */
public class AdSourceInfo {
    public String name;
}
