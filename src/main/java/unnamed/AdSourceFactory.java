/*
 * Finds ad network adapters and loaders. create(String) walks SOURCE_CLASSES in order, builds each
 * class by reflection and returns the first whose getName() equals the requested name, or null if
 * none does. The six-argument create asks each entry of LOADER_FACTORIES in array order and
 * returns the first non-null loader.
 */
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
                // A new instance is built on every call, including for classes tried before the
                // match. Any Throwable (class missing, constructor failing, wrong type) is
                // swallowed below and the next class is tried.
                AdRequest source = (AdRequest) Class.forName(className).newInstance();
                // A null name never matches, so it yields null.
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

    /** 各联盟的加载器工厂，依次询问 */
    private static final AdLoaderFactory2[] LOADER_FACTORIES = {new SourceAdLoaderFactory(), new InterstitialAdLoaderFactory(),
            new BannerAdLoaderFactory(), new BaiduAdLoaderFactory()};

    /** 按广告源取得其加载器：第一个认得该广告源的联盟工厂给出；都不认得时为 null */
    public static com.yao.guang.adcore.ad.loader.AdLoader create(android.content.Context context, AdRequest source,
            com.yao.guang.adcore.ad.data.PositionConfigBean.PositionConfigItem configItem, AdListener2 listener,
            AdContainer2 container, String defaultAdId) { // called by AdLoaderFactory
        // Array order decides which factory wins when more than one could build a loader for the
        // same source.
        for (AdLoaderFactory2 factory : LOADER_FACTORIES) {
            com.yao.guang.adcore.ad.loader.AdLoader loader =
                    factory.createLoader(context, source, configItem, listener, container, defaultAdId);
            if (loader != null) {
                return loader;
            }
        }
        return null;
    }
}
