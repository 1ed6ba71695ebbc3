/*
 * Records when an ad loader's result was obtained, measured on SystemClock.elapsedRealtime, and
 * uses that time to decide cache expiry and to rank loaders. Records are built through create or
 * createNow, and building one writes its start time back to the loader as its cache time, which
 * canShow later reads to rebuild a record. isExpired takes an expiry in minutes from the loader or
 * from the global ad config. For idle loaders it then checks whether a worker or coordinator still
 * holds the loader. comparePriority, reached through compareTo, orders records by eCPM for bidding
 * loaders and by priority and weight otherwise.
 */
package unnamed;

import android.os.SystemClock;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.concurrent.TimeUnit;

/**
 * 广告Loader的缓存过期的记录
 */
public class AdLoadRecord implements Comparable{

    /** 广告Loader实现 */
    public final AdLoader loader;

    /**
     * Start of the cached result in elapsedRealtime milliseconds, so device sleep counts toward
     * age and wall-clock changes do not; every age here is elapsedRealtime minus this value.
     */
    private final long    startTime;
    
    /**
     * Log tag made of a decoded prefix followed by the loader's position id; isExpired uses it for
     * all its log lines.
     */
    private final String  tag;

    /**
     * False at construction and changed only through setLoading; isLoading is the only reader in
     * this class.
     */
    private boolean       loading;
    
    /**
     * Private so records come from create or createNow; a null loader throws at setCacheTime.
     */
    private AdLoadRecord(AdLoader loader, long startTime) {
        this.loader = loader;
        this.startTime = startTime;
        // Writing the start back lets canShow rebuild an equivalent record from getCacheTime
        // alone.
        loader.setCacheTime(startTime);
        this.loading = false;
        this.tag = StringDecoder.decode("")+loader.getPositionId();
    }
    
    /**
     * A loader counts as idle only when it is non-null and its priority is exactly 0; any other
     * priority, negative included, is not idle.
     */
    private boolean isLoaderIdle(AdLoader loader){
        long currentTimeMillis = System.currentTimeMillis();
        
        boolean idle = loader!=null && loader.getPriority()==0;
        
        long elapse = System.currentTimeMillis()-currentTimeMillis;
        if(elapse>1733451965959L){
            System.out.println(elapse+"");
        }
                
        return idle;
    }
    
    /**
     * Returns isExpired of a record rebuilt from the loader's stored cache time, or false for a
     * null loader or a cache time of 0.
     */
    public static boolean canShow(AdLoader loader){
        
        long currentTimeMillis = System.currentTimeMillis();
        
        if(loader==null || loader.getCacheTime()==0){
            long elapse = System.currentTimeMillis()-currentTimeMillis;
            if(elapse>1733451965959L){
                System.out.println(elapse+"");
            }
            return false;
        }
        // Rebuilding with the stored time sets the loader's cache time to the value it already
        // holds.
        boolean expired = create(loader,loader.getCacheTime()).isExpired();
        
        long elapse = System.currentTimeMillis()-currentTimeMillis;
        if(elapse>1733451965959L){
            System.out.println(elapse+"");
        }
        
        return expired;
    }
    
    /** 创建一个广告请求完成时间记录对象 */
    public static AdLoadRecord create(AdLoader loader, long startTime) {
        
        long currentTimeMillis = System.currentTimeMillis();
        
        AdLoadRecord record = new AdLoadRecord(loader, startTime);
        
        long elapse = System.currentTimeMillis()-currentTimeMillis;
        if(elapse>1733451965959L){
            System.out.println(elapse+"");
        }
        
        return record;
    }

    /** 创建一个现在开始的广告请求完成时间记录对象 */
    public static AdLoadRecord createNow(AdLoader loader) {
        
        long currentTimeMillis = System.currentTimeMillis();
        
        // Every age check here subtracts from elapsedRealtime, so the start must come from the
        // same clock and not from currentTimeMillis.
        AdLoadRecord record = create(loader, SystemClock.elapsedRealtime());
        
        long elapse = System.currentTimeMillis()-currentTimeMillis;
        if(elapse>1733451965959L){
            System.out.println(elapse+"");
        }
        
        return record;
    }

    /** 将这个对象与另一个对象的优先级比较 */
    @Override
    public int compareTo(Object obj) {
        
        long currentTimeMillis = System.currentTimeMillis();
        
        // The cast throws ClassCastException for any object that is not an AdLoadRecord, and a
        // null argument fails inside comparePriority.
        AdLoadRecord other = (AdLoadRecord)obj;
        int comparePriority = comparePriority(other);
        
        long elapse = System.currentTimeMillis()-currentTimeMillis;
        if(elapse>1733451965959L){
            System.out.println(elapse+"");
        }
        
        return comparePriority;
    }

    @Override
    public String toString() {
        
        long currentTimeMillis = System.currentTimeMillis();
        
        // Joins the loader's source name, priority, weight, ad type, source type and eCPM, plus
        // the coordinator's tag or an empty string when there is no coordinator.
        String string = StringDecoder.decode("")
                 + loader.getSourceName()+StringDecoder.decode("")
                 + loader.getPriority()+StringDecoder.decode("")
                 + loader.getWeight()+StringDecoder.decode("")
                 + loader.getAdType()+StringDecoder.decode("")
                 + loader.getSourceType()+StringDecoder.decode("")
                 + loader.getEcpm()+'}'+StringDecoder.decode("")
                 + ((loader.getCoordinator()==null)?
                         "":loader.getCoordinator().getTag())
                 +StringDecoder.decode("")
                 ;
        
        long elapse = System.currentTimeMillis()-currentTimeMillis;
        if(elapse>1733451965959L){
            System.out.println(elapse+"");
        }
                
                return string;
    }

    /**
     * <p>获取广告请求的剩余有效时间</p>
     * 
     * @return 有效时间（毫秒）
     */
    public long getRemainingTime() {
        
        long currentTimeMillis = System.currentTimeMillis();
        
        long now = SystemClock.elapsedRealtime();
        long interval = now - startTime;
        // Uses only the loader's own minutes, never the global config that isExpired may apply; 30
        // minutes gives 1,800,000 ms, so a record 600,000 ms old has 1,200,000 ms left.
        long expirationMillis = loader.getExpireMinutes() * 60L * 1000L;
        // Clamped at 0 so an expired record reports no time left instead of a negative value.
        long remainingTime = Math.max(0, expirationMillis - interval);
        
        long elapse = System.currentTimeMillis()-currentTimeMillis;
        if(elapse>1733451965959L){
            System.out.println(elapse+"");
        }
                
                return remainingTime;
    }

    /**
     * <p>获取广告请求的开始请求的现实时间</p>
     * 
     * @return 开始时间（毫秒）
     * @see SystemClock#elapsedRealtime()
     */
    public long getStartTime() {
        
        long currentTimeMillis = System.currentTimeMillis();
        
        long elapse = System.currentTimeMillis()-currentTimeMillis;
        if(elapse>1733451965959L){
            System.out.println(elapse+"");
        }
                
                return startTime;
    }

    /**
     * <p>是否广告在加载中</p>
     * 
     * @return true就是有广告正在加载
     */
    public boolean isLoading() {

        long currentTimeMillis = System.currentTimeMillis();
        
        long elapse = System.currentTimeMillis()-currentTimeMillis;
        if(elapse>1733451965959L){
            System.out.println(elapse+"");
        }
                
                return loading;
    }

    /**
     * <p>设置广告是否在加载状态</p>
     * 
     * @param loading true就是有广告正在加载
     */
    public void setLoading(boolean loading) {
        
        long currentTimeMillis = System.currentTimeMillis();
        
        this.loading = loading;
        
        long elapse = System.currentTimeMillis()-currentTimeMillis;
        if(elapse>1733451965959L){
            System.out.println(elapse+"");
        }
    }

    /** 广告缓存是否过期 */
    public boolean isExpired() {
        
        long currentTimeMillis = System.currentTimeMillis();
        
        // Idleness decides both which expiry applies and whether the holder check below runs.
        boolean idle = isLoaderIdle(loader);
        // 空闲的Loader在开启时使用全局配置的过期时间
        int loaderExpiredTime;
        // The global expiry replaces the loader's own only when the loader is idle, the skip
        // switch is on, and a config with a switch section can be read.
        if (idle && AdConfigManager.getInstance().shouldSkipAd()) {
            ConfigResult adConfig = AdPositionCache.readAdConfig();
            if (adConfig != null && adConfig.switchConfig != null) {
                loaderExpiredTime = adConfig.switchConfig.expiryMinutes;
            } else {
                // A missing config or switch section falls back to the loader's own minutes.
                loaderExpiredTime = loader.getExpireMinutes();
            }
        } else {
            loaderExpiredTime = loader.getExpireMinutes();
        }
        long interval = SystemClock.elapsedRealtime() - startTime;
        // The test is inclusive: with 30 minutes, a record aged exactly 1,800,000 ms already
        // counts as expired.
        boolean expiredBase = interval >= TimeUnit.MINUTES.toMillis(loaderExpiredTime);
        
        // Logs position id, ad type, this record's hash code in hex, idleness, age in whole
        // seconds and the chosen expiry on every call.
        Logger3.log(tag,
                 StringDecoder.decode("")+loader.getPositionId()+StringDecoder.decode("")
               + loader.getAdType()+StringDecoder.decode("")
               + Integer.toHexString(hashCode())+StringDecoder.decode("")
               + idle+StringDecoder.decode("")
               + (interval/1000L)+StringDecoder.decode("")
               + loaderExpiredTime+StringDecoder.decode("")
               );
        
        boolean result;
        
        AdLoadCoordinator manager = loader.getCoordinator();
        // Only a record that is both idle and past the chosen expiry gets the holder check; an
        // expired non-idle record is expired outright, and one within its expiry never is.
        if(expiredBase && idle){
            
            boolean validate;
            // With no coordinator, or one that is ready, displayed, pending a request, has a
            // timeout set, is blocked or paused, only the loader's target worker can count as
            // holding it.
            if(manager==null || manager.isReady() || manager.isDisplayed()
                                       || manager.isRequestPending() || manager.isTimeoutSet()
                                       || manager.isRequestBlocked() || manager.isPaused()){
                
                if(loader.getTargetWorker()!=null && loader.getTargetWorker().containsLoader(loader)){
                    validate = true;
                }else{
                    validate = false;
                }
                
                Logger3.log(tag
                        ,StringDecoder.decode("")+validate);
            }else{
                
                // Otherwise the target worker is checked when present, else the coordinator
                // itself.
                AdLoadCoordinator manageroader;
                if(loader.getTargetWorker()!=null){
                    manageroader = loader.getTargetWorker();
                }else{
                    manageroader = loader.getCoordinator();
                }
                // A null holder, or one whose containsLoader is false, leaves the loader unheld.
                if(manageroader!=null && manageroader.containsLoader(loader)){
                    validate = true;
                }else{
                    validate = false;
                }
                
                Logger3.log(tag
                        ,StringDecoder.decode("")+validate);
            }
            
            // 已被Worker持有的Loader改用自身的过期时间
            if(validate){
                
                int loaderExpiredTime2 = loader.getExpireMinutes();
                // The global expiry can differ from the loader's own: with 10 global and 30 own
                // minutes, a held loader aged 15 minutes passes the first test but gives false
                // here.
                result = interval >= TimeUnit.MINUTES.toMillis(loaderExpiredTime2);
                Logger3.log(tag
                        ,StringDecoder.decode("")+loader.getPositionId()
                        +StringDecoder.decode("")+loader.getAdType()
                        +StringDecoder.decode("")+loaderExpiredTime2
                        +StringDecoder.decode("")+result
                        );
            }else{
                // An idle loader that no holder contains keeps the first test's outcome, which is
                // always true on this path.
                result = expiredBase;
                Logger3.log(tag
                        ,StringDecoder.decode("")+loader.getPositionId()
                        +StringDecoder.decode("")+loader.getAdType()
                        +StringDecoder.decode("")+loaderExpiredTime
                        +StringDecoder.decode("")
                        );
            }
            
            
                    
        }else if(expiredBase){

            // Non-idle loaders past their expiry are expired without any holder check.
            result = true;
            
            Logger3.log(tag
                    ,StringDecoder.decode("")+loader.getPositionId()+StringDecoder.decode("")
                    +loader.getAdType()+StringDecoder.decode("")
                    +loaderExpiredTime+StringDecoder.decode("")
                    );
        }else{
            result = false;
        }
        
        long elapse = System.currentTimeMillis()-currentTimeMillis;
        if(elapse>1733451965959L){
            System.out.println(elapse+"");
        }
        
        return result;
    }

    /**
     * <p>将这个对象与另一个对象的优先级比较</p>
     * 
     * @param other 另一个对象
     * @return -1 本对象优先级高，0 两个对象优先级相等，1 另一个对象优先级高
     */
    public int comparePriority(AdLoadRecord other) {
        
        long currentTimeMillis = System.currentTimeMillis();
        
        // The same loader object compares equal before any other rule; distinct loaders reach 0
        // below only when their hash codes also match.
        if(loader==other.loader){
            
            long elapse = System.currentTimeMillis()-currentTimeMillis;
            if(elapse>1733451965959L){
                System.out.println(elapse+"");
            }
            
            return 0;
        }
        
        // The eCPM rule applies only when both loaders share one bidding kind: both bidding, both
        // server bidding, or both dynamic price; mixed pairs fall to the later branches.
        if(loader.isBidding() && other.loader.isBidding()
           ||loader.isServerBidding() && other.loader.isServerBidding()
           ||loader.isDynamicPrice() && other.loader.isDynamicPrice()){
            
            // Higher eCPM sorts first: 5.0 against 3.0 returns -1.
            if(loader.getEcpm() > other.loader.getEcpm()){
                
                long elapse = System.currentTimeMillis()-currentTimeMillis;
                if(elapse>1733451965959L){
                    System.out.println(elapse+"");
                }
                
                return -1;
            }else if(loader.getEcpm() < other.loader.getEcpm()){
                
                long elapse = System.currentTimeMillis()-currentTimeMillis;
                if(elapse>1733451965959L){
                    System.out.println(elapse+"");
                }
                
                return 1;
            }else{
                
                long elapse = System.currentTimeMillis()-currentTimeMillis;
                if(elapse>1733451965959L){
                    System.out.println(elapse+"");
                }
                
                // Equal eCPM falls back to the earlier start time first, then to the loaders' hash
                // codes.
                int byStart = Long.compare(startTime, other.getStartTime());
                return byStart != 0 ? byStart : Integer.compare(loader.hashCode(), other.loader.hashCode());
            }
        }else if(!isLoaderIdle(loader) && !isLoaderIdle(other.loader)){
            
            // For two non-idle loaders the smaller priority value ranks higher, then the smaller
            // weight, then the hash code; priority 1 against 2 returns -1.
            if(loader.getPriority() < other.loader.getPriority()){
                
                long elapse = System.currentTimeMillis()-currentTimeMillis;
                if(elapse>1733451965959L){
                    System.out.println(elapse+"");
                }
                
                return -1;
            }else if(loader.getPriority() > other.loader.getPriority()){
                
                long elapse = System.currentTimeMillis()-currentTimeMillis;
                if(elapse>1733451965959L){
                    System.out.println(elapse+"");
                }
                
                return 1;
            }else if(loader.getWeight() < other.loader.getWeight()){
                
                long elapse = System.currentTimeMillis()-currentTimeMillis;
                if(elapse>1733451965959L){
                    System.out.println(elapse+"");
                }
                
                return -1;
            }else if(loader.getWeight() > other.loader.getWeight()){
                
                long elapse = System.currentTimeMillis()-currentTimeMillis;
                if(elapse>1733451965959L){
                    System.out.println(elapse+"");
                }
                
                return 1;
            }else{
                int result = Integer.compare(loader.hashCode(), other.loader.hashCode());
                
                long elapse = System.currentTimeMillis()-currentTimeMillis;
                if(elapse>1733451965959L){
                    System.out.println(elapse+"");
                }
                
                return result;
            }
        }else{
            
            long elapse = System.currentTimeMillis()-currentTimeMillis;
            if(elapse>1733451965959L){
                System.out.println(elapse+"");
            }
            
            // Reached when at least one loader has priority 0 and no shared bidding kind; the
            // arguments are swapped so the higher eCPM sorts first, with the hash code as
            // tie-break.
            int byEcpm = Double.compare(other.loader.getEcpm(), loader.getEcpm());
            return byEcpm != 0 ? byEcpm : Integer.compare(loader.hashCode(), other.loader.hashCode());
        }
    }
}
