package unnamed;

/**
 * 广告源工厂：按名称创建已接入的联盟适配器。适配器随各联盟 SDK 可选打包，按类名反射取得，
 * 未打包的联盟返回 null（由 AdSourceManager 换成 UnknownAdSource）。
 */
public class AdSourceFactory {

    private static final String[] SOURCE_CLASSES = {
            "unnamed.TTAdInitializer",
            "unnamed.GdtSdkInitializer",
    };

    public static AdRequest create(String name) {
        for (String className : SOURCE_CLASSES) {
            try {
                AdRequest source = (AdRequest) Class.forName(className).newInstance();
                if (source.getName().equals(name)) {
                    return source;
                }
            } catch (Throwable e) {
                // 该联盟 SDK 未打包
            }
        }
        return null;
    }

    /** 该名称的联盟是否已接入（未接入为 null） */
    public static AdRequest getAdSource(String name) {
        return create(name);
    }

    /** 按广告源取得其加载器（随联盟 SDK 打包）；本构建未打包联盟 SDK，返回 null */
    public static com.yao.guang.adcore.ad.loader.AdLoader create(android.content.Context context, AdRequest source,
            com.yao.guang.adcore.ad.data.PositionConfigBean.PositionConfigItem configItem, AdListener2 listener,
            AdContainer2 container, String defaultAdId) { // called by AdLoaderFactory
        return null;
    }
}
