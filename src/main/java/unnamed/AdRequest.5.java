package unnamed;
import android.os.SystemClock;
import com.yao.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

public class AdRequest
{
    private final String positionId;//广告位id

    private final AdRequestManager adStatusReporter; //广告上报管理器

    private AdLoaderQueue chainHead; //广告源链表

    private AdCacheStore adCache; //广告缓存

    private AdItemWrapper callback; //广告加载监听器

    private AdLoader currentLoader; //当前广告源加载器

    private int loadState; //广告状态

    private BidInfo bidInfo; //竞价信息

    private boolean loading2; //广告加载中

    private boolean disabled = false; //为true时，无可用广告源则重新构建加载器

    private long startTime; //开始时间

    private long expireTime; //广告过期时间

    private HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmConfig;//高价广告配置

    public String adUnitId; //广告单元id

    private AdLoader cachedLoader = null;  //缓存当前广告的加载器

    public AdLoader getCurrentLoader()
    {
        long startTime = System.currentTimeMillis();
        AdLoader loader = null;
        if (chainHead != null)
        {
            loader = chainHead.pollReadyLoader();
        }
        if (loader != null)
        {
            Logger3.logInfo(StringDecoder.decode(""), StringDecoder.decode("") + loader.getName() + StringDecoder.decode("") + loader.getSourceName() + StringDecoder.decode("")
                    + loader.getSlotKey() + StringDecoder.decode("") + loader.getPriority() + StringDecoder.decode("") + loader.getWeight() + StringDecoder.decode("") + loader.getStatus()
                    + StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode("") + chainHead.getSlotId());
        }
        if (disabled)
        {
            if (loader == null || loader.needsReload())
            {
                loader = buildLoader();
            }
        }
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1733451966072L){
            System.out.println( (endTime - startTime) + "");
        }
        return loader;
    }

    public String getStateText()
    {
        long startTime = System.currentTimeMillis();
        String returnValue = String.valueOf(loadState);
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1733451966071L) {
            System.out.println((endTime - startTime) + "");
        }
        return returnValue;
    }

    public void configure(HighEcpmPositionConfigBean.HighEcpmPositionConfigItem config, long expireTime, long loadDelay)
    {
        long startTime = System.currentTimeMillis();
        clearFlags();
        addFlag(64);
        this.highEcpmConfig = config;
        this.expireTime = expireTime;
        this.startTime = loadDelay;
        refreshState();
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1733451966071L){
            System.out.println((endTime - startTime) + "");
        }
    }

    public long parseDuration(String source)
    {
        long startTime = System.currentTimeMillis();
        long returnValue = adStatusReporter.getStartTime(source);
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1733451966072L){
            System.out.println((endTime - startTime) + "");
        }
        return returnValue;
    }

    public synchronized void requestAd(String adType) {
        long startTime = System.currentTimeMillis();
        boolean success = false;
        AdLoaderHolder slot = findSlot(adType);
        if (slot.isSuccess()) {
            success = true;
        }
        boolean needLoadNext = !success;
        int adLevel = slot.getIndex();
        int adPriority = slot.getPriority();
        int weight2 = slot.getRetries();
        String traceId = slot.getLabel();//广告跟踪id
        ContentRecord result = slot.getContent();//广告加载信息对象
        int code7 = result.getCount5();
        boolean configMatched = result.isReady3();
        String configKey = result.getSummary3();
        result.setHint(adStatusReporter.getToken());
        if (needLoadNext) {
            AdLoader finalLoader = this.getCurrentLoader();
            long chainStartTime = result.getElapsedMs();//广告链式加载开始时间
            long chainEndTime = SystemClock.uptimeMillis();//广告链式加载结束时间
            if (cachedLoader!=null&&cachedLoader.getPositionId().equals(adType)&& (finalLoader==null || finalLoader.getWeight()<cachedLoader.getWeight()) ){
                finalLoader = cachedLoader;
                Logger3.logDebug(StringDecoder.decode("") + positionId, StringDecoder.decode("")+finalLoader.getSourceName());
            }
            if (finalLoader != null) {
                ContentRecord loaderRecord;
                if (finalLoader.isFilled() && !finalLoader.getPositionId().equals(adType)) {
                    StringDecoder.decode("");
                    Logger3.logInfo(StringDecoder.decode("") + positionId, StringDecoder.decode(""));
                    if (this.isRequestPending()){
                        result.setDescription(result.getTitle4());
                        result.setSourceUrl(result.getTitle3());
                        result.setThreshold(result.getRatio4());
                        result.setLabel4( result.getHeader());
                        result.setCachedAt(SystemClock.elapsedRealtime() - bidInfo.getRequestTime());
                    }
                    loaderRecord = result;
                } else {
                    loaderRecord = finalLoader.getContentRecord();
                    loaderRecord.setHost(finalLoader.getSourceName());
                    if (this.isRequestPending()){
                        loaderRecord.setDescription(finalLoader.getSourceName());
                        loaderRecord.setSourceUrl(finalLoader.getCallbackInfo().getUrl());
                        loaderRecord.setThreshold(finalLoader.getWeight());
                        loaderRecord.setLabel4(finalLoader.getContentRecord().getHeader());
                        loaderRecord.setCachedAt(finalLoader.getLoadedAt() - bidInfo.getRequestTime());
                    }
                }
                Logger3.logDebug(StringDecoder.decode("") + positionId, StringDecoder.decode("") + loaderRecord.getTitle4() + StringDecoder.decode("") + loaderRecord.getAdKey() + StringDecoder.decode("") + loaderRecord.getRatio4());
                reportRequestState(loaderRecord, getStrategy());
                if (this.isRequestPending()) {
                    loaderRecord.setMessage2(StringDecoder.decode(""));
                    loaderRecord.setSource(bidInfo.getBidSource());
                    loaderRecord.setPath2(bidInfo.getPath());
                    loaderRecord.setThreshold2(bidInfo.getPrice());
                    loaderRecord.setBidId(bidInfo.getBidId());
                } else if (isBiddingEnabled()) {
                    loaderRecord.setMessage2(StringDecoder.decode(""));
                } else if (isPrefetchEnabled()) {
                    loaderRecord.setMessage2(StringDecoder.decode(""));
                } else if (isTimeoutSet()) {
                    loaderRecord.setMessage2(StringDecoder.decode(""));
                } else if (isPreloadable()) {
                    loaderRecord.setMessage2(StringDecoder.decode(""));
                } else if (isClosed()) {
                    loaderRecord.setMessage2(StringDecoder.decode(""));
                }

                if (finalLoader.getExtra() != null)
                    loaderRecord.setRetries2(finalLoader.getExtra().hashCode());

                loaderRecord.setEnabled(result.getEnabled());
                loaderRecord.setLevel(adLevel);
                loaderRecord.setPriority(adPriority);
                loaderRecord.setRetries3(weight2);
                loaderRecord.setCategory2(traceId);
                loaderRecord.setDepth(code7);
                loaderRecord.setVisible2(configMatched);
                loaderRecord.setKeyword(configKey);
                long requestStartTime = slot.getRequestStartTime();
                long chainCost = chainEndTime - requestStartTime;//广告链式加载耗时
                if (chainCost <= 0)
                    chainCost = SystemClock.uptimeMillis() - requestStartTime;

                adStatusReporter.setExpireTime(chainCost);
                Logger3.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));
                Logger3.logDebug(StringDecoder.decode(""), StringDecoder.decode("") + loaderRecord.getTitle4() + StringDecoder.decode("") + chainCost);
                Logger3.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));
                //上报广告加载日志
                StatReporter.reportAdDetailed(loaderRecord, requestStartTime, chainEndTime, chainCost);
                slot.setLoaded(true);//广告已经加载成功
                if (slot.needsReport()) {
                    slot.setPending(false);//释放
                    adStatusReporter.startChain(chainHead);
                }
                ContentRecord adContentBean = finalLoader.getContentRecord();
                BidRecordStore.getInstance().saveBid(true,adContentBean.getSlotName(),finalLoader.getIconPath(),
                        adContentBean.getAdKey(),finalLoader.getSourceName(),finalLoader.getEcpm(),
                        adContentBean.getWeightOrDefault(),adContentBean.getTitle3(),false,System.currentTimeMillis());
            } else {
                reportRequestState(result, getStrategy());
                if (this.isRequestPending()) {
                    result.setMessage2(StringDecoder.decode(""));
                } else if (isBiddingEnabled()) {
                    result.setMessage2(StringDecoder.decode(""));
                } else if (isPrefetchEnabled()) {
                    result.setMessage2(StringDecoder.decode(""));
                } else if (isTimeoutSet()) {
                    result.setMessage2(StringDecoder.decode(""));
                } else if (isPreloadable()) {
                    result.setMessage2(StringDecoder.decode(""));
                } else if (isClosed()) {
                    result.setMessage2(StringDecoder.decode(""));
                }
                result.setRetries2(this.hashCode());
                result.setLevel(adLevel);
                result.setPriority(adPriority);
                result.setRetries3(weight2);
                result.setCategory2(traceId);
                result.setCreatedAt(SystemClock.uptimeMillis());
                StatReporter.reportAdDetailed(result, chainStartTime, chainEndTime, result.getRemaining2());
                Logger3.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));
                Logger3.logDebug(StringDecoder.decode(""), StringDecoder.decode("") + positionId + StringDecoder.decode("") + result.getRemaining2());
                Logger3.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));
                adStatusReporter.setExpireTime(result.getRemaining2());
                slot.setLoaded(true);
                if (slot.needsReport()) {
                    slot.setPending(false);//释放
                    adStatusReporter.startChain(chainHead);
                }
            }
        } else {
            Logger3.logDebug(StringDecoder.decode("") + positionId, StringDecoder.decode(""));
        }
        dispatchRequest(adUnitId);
        if (needLoadNext) {
            bindListenerAndLoad(null);
        }
        long endTime = System.currentTimeMillis();
        if (endTime-startTime>1733451966072L){
            System.out.println((endTime-startTime)+"");
        }

    }

    public boolean isAvailable()
    {
        long startTime = System.currentTimeMillis();
        boolean returnValue = hasFlag(32);
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1733451966071L) {
            System.out.println((endTime - startTime) + "");
        }
        return returnValue;
    }

    public void setCallback(AdItemWrapper callback)
    {
        long startTime = System.currentTimeMillis();
        clearFlags();
        this.callback = callback;
        addFlag(1024);
        refreshState();
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1733451966071L){
            System.out.println((endTime - startTime) + "");
        }
    }

    public String getStateDescription()
    {
        long startTime = System.currentTimeMillis();
        String returnValue = String.valueOf(loadState);
        long endTime = System.currentTimeMillis();
        if ((endTime - startTime) > 1733451966071L) {
            System.out.println((endTime - startTime) + "");
        }
        return returnValue;
    }

}
