package unnamed;
import android.content.Context;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

public class AdRequest {
    private static final int FLAG_64  = 0x00000040;   //0b 00000000000000000000000001000000

    private String adId;
    private LoaderChain chainHead;
    private AdLoader activeLoader;
    private Context context;
    private final String positionId;
    private AdParams adParams;

    private int flags = 0;

    private AdLoader[] getLoaders() {
        final long tid1 = System.currentTimeMillis();
        AdLoader[] loaders = AdLoaderFactory.pickLoaders(positionId, this, null, true, false);
        if (loaders != null && loaders[0] != null) {
            Logger.log(StringDecoder.decode(""),
                    StringDecoder.decode("") + loaders[0].getSourceName()
                    + StringDecoder.decode("") + loaders[0].getPrice()
                    + StringDecoder.decode("") + loaders[0].getAdId()
                    + StringDecoder.decode("") + loaders[0].getPriority()
                    + StringDecoder.decode("") + loaders[0].getEcpm()
                    + StringDecoder.decode("") + loaders[0].getLoaderType()
                    + StringDecoder.decode("") + loaders[0].getRetryCount()
                    + StringDecoder.decode("") + cacheKey);
        }
        if (loaders != null && loaders[1] != null) {
            Logger.log(StringDecoder.decode(""),
                    StringDecoder.decode("") + loaders[1].getSourceName()
                    + StringDecoder.decode("") + loaders[1].getPrice()
                    + StringDecoder.decode("") + loaders[1].getAdId()
                    + StringDecoder.decode("") + loaders[1].getPriority()
                    + StringDecoder.decode("") + loaders[1].getEcpm()
                    + StringDecoder.decode("") + loaders[1].getLoaderType()
                    + StringDecoder.decode("") + loaders[1].getRetryCount()
                    + StringDecoder.decode("") + cacheKey);
        }
        AdLoader requestLoader1 = null;
        AdLoader requestLoader2 = null;
        String pid = getPositionId();
        if (pid != null) {
            requestLoader1 = requestLoader(pid, cacheKey, 0);
            if (null != requestLoader1) {
                Logger.log(StringDecoder.decode(""),
                        StringDecoder.decode("")
                        + requestLoader1.getSourceName() + StringDecoder.decode("")
                        + requestLoader1.getPrice() + StringDecoder.decode("")
                        + requestLoader1.getAdId() + StringDecoder.decode("")
                        + requestLoader1.getPriority() + StringDecoder.decode("")
                        + requestLoader1.getEcpm() + StringDecoder.decode("")
                        + requestLoader1.getLoaderType() + StringDecoder.decode("")
                        + requestLoader1.getRetryCount() + StringDecoder.decode("")
                        + cacheKey);
            }
            requestLoader2 = requestLoader(pid, cacheKey, 1);
            if (null != requestLoader2) {
                Logger.log(StringDecoder.decode(""),
                        StringDecoder.decode("")
                        + requestLoader2.getSourceName() + StringDecoder.decode("")
                        + requestLoader2.getPrice() + StringDecoder.decode("")
                        + requestLoader2.getAdId() + StringDecoder.decode("")
                        + requestLoader2.getPriority() + StringDecoder.decode("")
                        + requestLoader2.getEcpm() + StringDecoder.decode("")
                        + requestLoader2.getLoaderType() + StringDecoder.decode("")
                        + requestLoader2.getRetryCount() + StringDecoder.decode("")
                        + cacheKey);
            }
        }
        // Merge the requested loaders into the two result slots, highest eCPM first
        AdLoader[] result = new AdLoader[]{loaders[0], loaders[1]};
        if (result[0] != null) {
            if (requestLoader1 != null) {
                if (requestLoader1.getEcpm() >= result[0].getEcpm()) {
                    result[1] = result[0];
                    result[0] = requestLoader1;
                } else if (result[1] == null || requestLoader1.getEcpm() >= result[1].getEcpm()) {
                    result[1] = requestLoader1;
                }
            }
        } else {
            result[0] = requestLoader1;
        }

        if (result[0] != null) {
            if (requestLoader2 != null) {
                if (requestLoader2.getEcpm() >= result[0].getEcpm()) {
                    result[1] = result[0];
                    result[0] = requestLoader2;
                } else if (result[1] == null || requestLoader2.getEcpm() >= result[1].getEcpm()) {
                    result[1] = requestLoader2;
                }
            }
        } else {
            result[0] = requestLoader2;
        }
        final long tid61 = System.currentTimeMillis() - tid1;
        if (tid61 > 1733451966072L) {
            System.out.println("" + tid61);
        }

        return result;
    }

    public static String getRequestId(AdRequest request) {
        final long tid1 = System.currentTimeMillis();
        final String tRet = request.adId;
        final long tid61 = System.currentTimeMillis() - tid1;
        if (tid61 > 1733451966073L) {
            System.out.println("" + tid61);
        }

        return tRet;
    }

    private boolean hasFlag(int flag) {
        final long tid1 = System.currentTimeMillis();
        final boolean tRet = (flags & flag) == flag;
        final long tid61 = System.currentTimeMillis() - tid1;
        if (tid61 > 1733451966071L) {
            System.out.println("" + tid61);
        }
        return tRet;
    }

    private String cacheKey;
    private boolean loading;
    private AdLoader cachedLoader = null;
    private long startTime;
    private void reportAdRequest(PositionConfigBean config, int statusCode) {
        final long tid1 = System.currentTimeMillis();
        AdConfigData data = new AdConfigData();
        AdParams params = adParams;
        if (null != params) {
            data.setContainerId(params.getContainerId());
            data.setPositionId(positionId);
            data.setOwner(adParams.getContainerId());
            data.setJson(adParams.getContainerType());
        }
        if (config == null) {
            config = ConfigManager.getPositionConfig(positionId);
        }
        if (config != null) {
            data.setCpAdPosId(config.getCpAdPosId());
            data.setVAdPosId(config.getVAdPosId());
            data.setVadPosName(config.getVadPosName());
            data.setAdPosName(config.getAdPosName());
            data.setAdPositionType(config.getAdPositionType());
            data.setAdPositionTypeName(config.getAdPositionTypeName());
            
            data.setCategory(StringDecoder.decode(""));
            data.setName(statusCode + "");
            data.setMessage2(StringDecoder.decode(""));
            
            data.setSummary(config.getStgId());
            data.setDetail(config.getStgName());
            
            data.setCrowdId(config.getCrowdId());
            data.setHost3(config.getModuleId());
            data.setNotes(config.getModuleName());
            data.setMaxItems(config.getEcpmLimit());

            data.setCacheKey(cacheKey);
        }
        AdReporter2.reportFullAd(data, getStrategy(), 
                701, StringDecoder.decode(""));
        final long tid61 = System.currentTimeMillis() - tid1;
        if (tid61 > 1733451966072L) {
            System.out.println("" + tid61);
        }
    }

    public static long getLastLoadTime(AdRequest request) {
        final long tid1 = System.currentTimeMillis();
        final long tRet = request.startTime;
        final long tid61 = System.currentTimeMillis() - tid1;
        if (tid61 > 1733451966073L) {
            System.out.println("" + tid61);
        }

        return tRet;
    }

    private void bindListenerAndLoad(PositionConfigBean newParams) {
        final long tid1 = System.currentTimeMillis();
        if (cachedLoader != null && chainHead != null) {
            cachedLoader.attachChain(chainHead);
            if (cachedLoader.getRequest() != null) {
                cachedLoader.bindPosition(cachedLoader.getRequest().getPositionId());
            } else {
                Logger.log(StringDecoder.decode(""), StringDecoder.decode(""));
            }
        } else {
            Logger.log(StringDecoder.decode(""), StringDecoder.decode("") + cachedLoader + StringDecoder.decode("") + chainHead);
        }
        long tid61 = System.currentTimeMillis() - tid1;
        if (tid61 > 1733451966072L) {
            System.out.println("" + tid61);
        }
    }

    private void addFlag(int flag) {
        final long tid1 = System.currentTimeMillis();
        flags = flag | flags;
        final long tid61 = System.currentTimeMillis() - tid1;
        if (tid61 > 1733451966071L) {
            System.out.println("" + tid61);
        }
    }

}
