/*
 * Tracks the request lifecycle of one ad position in a single AdRequestState and sends that state
 * to StatReporter at fixed points. A request enters through requestAd or add, passes tryLoad,
 * which generates a request id via finishLoad when needed, and reaches loadAd. loadAd fills
 * timing, slot config and a result code found by walking the ad chain upward, then reports the
 * result. Loader callbacks record success or failure and go through handleResult. That step may
 * clear the two AtomicBoolean gates and report a chain code via dispatchChain. The config
 * callbacks set stage, strategy and callStatus, and reset clears per-request fields.
 */
package unnamed;

import android.os.SystemClock;
import android.text.TextUtils;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 广告请求管理器，封装广告加载流程中的状态缓存与埋点上报。
 * 通过内部状态对象记录关键信息，并在必要时触发上报链路。
 */
public class AdRequestManager {

    /**
     * Tag passed to every Logger3 call in this class.
     */
    public static final String LOG_TAG = StringDecoder.decode("");
    /**
     * Stage written by onFillConfig and reportError. refreshAndStore treats it as a stage that
     * never triggers loadWithToken.
     */
    public static final int STAGE_ZERO = 0;
    /**
     * Stage written by onPreloadConfig and used by loadAd. Only this value lets refreshAndStore
     * generate a missing request id. reset writes 2, which has no constant.
     */
    public static final int STAGE_ONE = 1;

    /**
     * 广告位置 Id
     */
    private final String positionId;

    /**
     * 是否已生成请求标识
     */
    private final AtomicBoolean loaded;

    /**
     * 是否正在请求
     */
    private final AtomicBoolean requesting;

    /**
     * 首次开始加载广告的时间
     */
    private Long startTime;

    /**
     * Single mutable record shared by every method. StatReporter and getState receive this same
     * object, not a snapshot.
     */
    private final AdRequestState state;

    /**
     * The position id goes into state at once, and bindConfig writes it again. Both gates start
     * false, so the first tryLoad generates a request id before loading.
     */
    public AdRequestManager(String positionId) {
        this.positionId = positionId;
        state = new AdRequestState();
        state.setPositionId(positionId);
        loaded = new AtomicBoolean(false);
        requesting = new AtomicBoolean(false);
    }

    /**
     * Every call overwrites the request id with a fresh one, even if one already exists, and then
     * sets the loaded gate. Callers are tryLoad, loadAd (guarded by compareAndSet) and
     * loadWithToken.
     */
    private void finishLoad() {
        long startAt = System.currentTimeMillis();
        // 记录广告开始加载时标识
        state.setRequestId(IdGenerator.generateUniqueId());

        Logger3.info(LOG_TAG, StringDecoder.decode("") + state.getRequestId());
        loaded.set(true);
        long endAt = System.currentTimeMillis() - startAt;
        if (endAt > 1733451966062L){
            System.out.println(endAt+"");
        }
    }

    /**
     * Runs after a loader callback. Its result decides whether the gates reopen and a chain report
     * is sent.
     */
    private void handleResult(final AdLoadCoordinator request) {
        long startAt = System.currentTimeMillis();
        boolean isRequestCache = true;
        // Reads lastCode before it is overwritten two steps below, so this test sees the code
        // stored by the previous handleResult call. 500 appears only if a node priority or loader
        // result code equals it.
        if (state.getLastCode() == 500) {
            String requestId = state.getToken();
            if (!TextUtils.isEmpty(requestId)) {
                // Looks up the slot by the token stored through bindConfig. A slot not yet usable
                // is marked used, and this result is not dispatched.
                AdLoaderHolder chainInfo = request.findSlot(requestId);
                // 缓存未被使用时标记为已使用，不再分发
                if (!chainInfo.isUsable()) {
                    chainInfo.markUsed(true);
                    isRequestCache = false;
                }
            }
        }
        // 记录广告链的链路码
        state.setLastCode(resolveResultCode(request.getAdFilter()));
        // On dispatch both gates go false, so the next tryLoad generates a new request id and
        // starts a fresh load.
        if (isRequestCache) {
            requesting.set(false);
            loaded.set(false);
            this.dispatchChain(request.getAdFilter());
        } else {
            Logger3.info(LOG_TAG, StringDecoder.decode(""));
        }
        long endAt = System.currentTimeMillis() - startAt;
        if (endAt > 1733451966061L){
            System.out.println(endAt+"");
        }

    }

    /**
     * Shared by handleResult and startChain. It writes the chain code first, so the detail report
     * carries the code for this chain.
     */
    private void dispatchChain(AdChainNode adFilter) {
        long startAt = System.currentTimeMillis();
        // 记录广告链的链路码
        state.setChainCode(walkChainCode(adFilter));
        Logger3.info(LOG_TAG, StringDecoder.decode(""));
        StatReporter.reportRequestDetail(state);
        long endAt = System.currentTimeMillis() - startAt;
        if (endAt > 1733451966061L){
            System.out.println(endAt+"");
        }

    }

    /**
     * @param adFilter 广告调用链
     * @return 链路结果码（-1: 无链；-2: 调用链异常）
     */
    private int resolveResultCode(AdChainNode adFilter) {
        long startAt = System.currentTimeMillis();
        Logger3.debug(LOG_TAG, StringDecoder.decode(""));
        // Every path that leaves processFilter null passes through the line that sets this to -2.
        // So the null exit at the loop end returns -2, never -1.
        int fallback = -1;
        if (adFilter == null) {
            Logger3.debug(LOG_TAG, StringDecoder.decode(""));
            long result = System.currentTimeMillis()-startAt;
            if (result > 1733451966061L){
                System.out.println(result+"");
            }
            return -1;
        }
        // A priority-0 wrapper is replaced by its parent manager before walking.
        AdChainNode processFilter = unwrapChain(adFilter);
        // Stays -2 when the first node already has a result, when a reported invalid node has no
        // ready loader, or when a non-enabled root with a valid chain ends the walk.
        int code = -2;
        if (processFilter == null) {
            Logger3.debug(LOG_TAG, StringDecoder.decode(""));
            long result = System.currentTimeMillis()-startAt;
            if (result > 1733451966061L){
                System.out.println(result+"");
            }
            return -2;
        }
        // Walks from the node toward the root. A node with a result stops the walk. An enabled
        // node is skipped to its parent. A non-enabled node may settle the code as 0, its own
        // priority or a loader result code.
        while (true) {
            Logger3.debug(LOG_TAG, StringDecoder.decode("") + processFilter.getPriority());
            boolean isGetResult = processFilter.hasResult();
            boolean getPriority = processFilter.isEnabled();
            // 有返回结果，结束遍历
            if (isGetResult) {
                Logger3.debug(LOG_TAG, StringDecoder.decode("") + processFilter.getPriority());
                break;
            }
            if (getPriority) {
                //跳到父链
                if (processFilter.getParent() == null) {
                    Logger3.info(LOG_TAG, StringDecoder.decode(""));
                    fallback = -2;
                }
                processFilter = processFilter.getParent();
            } else {
                boolean chainInvalid = !processFilter.isChainValid();
                // isReported is read from the starting node adFilter, not the current node. A
                // terminal node counts even if the start was never reported.
                if (processFilter.isEmpty() &&
                        (adFilter.isReported() || processFilter instanceof AdTerminalNode)){
                    code = 0;
                    Logger3.debug(LOG_TAG, StringDecoder.decode("") + "0");
                    break;
                }
                // 链异常或无链 返回结果码
                if (chainInvalid) {
                    // An unreported invalid node yields its own priority. For example, priority 3
                    // gives code 3.
                    if (!processFilter.isReported()) {
                        code = processFilter.getPriority();
                        Logger3.debug(LOG_TAG, StringDecoder.decode("") + code);
                        break;
                    }
                    // For a reported invalid node, the first ready loader's result code is used.
                    // With no ready loader the code stays -2.
                    AdLoader adLoader = processFilter.getFirstReadyLoader();
                    if (adLoader != null) {
                        code = adLoader.getResultCode();
                    }
                    Logger3.debug(LOG_TAG, StringDecoder.decode("") + code);
                    break;
                }
                //跳到父链
                if (processFilter.getParent() == null) {
                    Logger3.info(LOG_TAG, StringDecoder.decode(""));
                    break;
                }
                processFilter = processFilter.getParent();
            }
            if (processFilter == null) {
                code = fallback;
                break;
            }
        }
        long result = System.currentTimeMillis()-startAt;
        if (result > 1733451966061L){
            System.out.println(result+"");
        }
        return code;
    }

    /**
     * Only a wrapper whose priority is 0 is swapped for its parent manager; any other node comes
     * back unchanged. Both callers treat a null result as code -2.
     */
    private AdChainNode unwrapChain(AdChainNode adFilter) {
        long startAt = System.currentTimeMillis();
        if (adFilter.getPriority() == 0) {
            if(adFilter instanceof AdChainWrapper){
                AdChainWrapper adChainWrapper = (AdChainWrapper) adFilter;
                adFilter = adChainWrapper.getParentManager();
            }
        }
        long result = System.currentTimeMillis()-startAt;
        if (result > 1733451966062L){
            System.out.println(result+"");
        }

        return adFilter;
    }

    /**
     * A null callback gives a null token, which loadWithToken ignores because
     * TextUtils.isEmpty(null) is true.
     */
    private String extractToken(AdContainer2 adCallback) {
        long startAt = System.currentTimeMillis();
        String token = adCallback == null ? null : adCallback.getSourceId();
        long result = System.currentTimeMillis()-startAt;
        if (result > 1733451966061L){
            System.out.println(result+"");
        }
        return token;

    }

    /**
     * Skips only when both gates are true, meaning an id exists and a load is in flight. If not
     * loaded, a new id is made first. If loaded but not requesting, the load restarts with the
     * existing id.
     */
    private void tryLoad(AdLoadCoordinator data) {
        long startAt = System.currentTimeMillis();
        boolean hasLoaded = loaded.get();
        boolean isRequesting = requesting.get();
        if (!hasLoaded || !isRequesting) {
            if (!hasLoaded) {
                Logger3.info(LOG_TAG, StringDecoder.decode(""));
                finishLoad();
            } else {
                Logger3.info(LOG_TAG, StringDecoder.decode(""));
            }
            startRequest(data);
        }
        long result = System.currentTimeMillis()-startAt;
        if (result > 1733451966061L){
            System.out.println(result+"");
        }
    }




    /**
     * 广告位配置加载完成.
     * @param data 广告位配置
     */
    public void onFillConfig(PositionConfigBean data) {
        // Config callback for stage 0. data is read directly, so a non-null bean is a
        // precondition. A null or empty ad config list marks the position rejected (callStatus 2);
        // otherwise it is marked ready (callStatus 1).
        long startAt = System.currentTimeMillis();
        //配置接口-广告位所属阶段
        state.setStage(STAGE_ZERO);
        //配置接口-广告位策略id
        state.setStrategyId(data.getAutoStrategyId());
        //配置接口-广告位策略类型
        state.setAutoStrategyType(data.getAutoStrategyType());
        // An empty list counts like null. For example, size 0 leads to onRejected.
        boolean configCheck = data.getAdConfig() != null && data.getAdConfig().size() > 0;

        // 配置可用
        if (configCheck) {
            this.setStateReady();
        } else {
            // 广告位未生效
            onRejected();
        }
        long result = System.currentTimeMillis()-startAt;
        if (result > 1733451966061L){
            System.out.println(result+"");
        }
    }

    /**
     * Stage 0 means refreshAndStore only sets the config's refreshed flag and never starts
     * loadWithToken.
     */
    public void reportError(String data) {
        long startAt = System.currentTimeMillis();
        refreshAndStore(STAGE_ZERO, data);
        Logger3.info(LOG_TAG, StringDecoder.decode(""));
        long result = System.currentTimeMillis()-startAt;
        if (result > 1733451966061L){
            System.out.println(result+"");
        }
    }

    /**
     * Same steps as onFillConfig, but records stage 1.
     */
    public void onPreloadConfig(PositionConfigBean data) {
        long startAt = System.currentTimeMillis();
        //配置接口-广告位所属阶段
        state.setStage(STAGE_ONE);
        //配置接口-广告位策略id
        state.setStrategyId(data.getAutoStrategyId());
        //配置接口-广告位策略类型
        state.setAutoStrategyType(data.getAutoStrategyType());
        boolean configCheck = data.getAdConfig() != null && data.getAdConfig().size() > 0;

        // 配置可用
        if (configCheck) {
            this.setStateReady();
        } else {
            // 配置不可用
            onRejected();
        }
        long result = System.currentTimeMillis()-startAt;
        if (result > 1733451966061L){
            System.out.println(result+"");
        }
    }

    /**
     * callStatus values written in this class are 0 on reset, 1 ready, 2 rejected, 3 pending
     * without a loader and 4 pending with a loader.
     */
    public void onRejected() {
        long startAt = System.currentTimeMillis();
        state.setCallStatus(2);
        long result = System.currentTimeMillis()-startAt;
        if (result > 1733451966061L){
            System.out.println(result+"");
        }
    }

    /**
     * Does nothing when the global config disables ads. tryLoad runs before startTime is recorded,
     * and adType is only logged.
     */
    public void requestAd(AdLoadCoordinator data, String positionId, String adType) {
        long startAt = System.currentTimeMillis();
        // 如果广告配置为不允许，则不继续往下
        boolean allowed = AppContext.getConfig().isEnabled();
        if (!allowed) {
            long result = System.currentTimeMillis()-startAt;
            if (result > 1733451966061L){
                System.out.println(result+"");
            }
            return;
        }
        tryLoad(data);
        // 记录第一次开始加载广告时间
        if (startTime == null) {
            startTime = SystemClock.uptimeMillis();
            Logger3.info(LOG_TAG, StringDecoder.decode("")
                + positionId
                + StringDecoder.decode("")
                + adType
                + StringDecoder.decode("")
                + startTime);
        } else {
            Logger3.info(LOG_TAG, StringDecoder.decode("")
                + positionId
                + StringDecoder.decode("")
                + adType
                + StringDecoder.decode("")
                + SystemClock.uptimeMillis()
                + StringDecoder.decode("")
                + startTime);
        }
        long result = System.currentTimeMillis()-startAt;
        if (result > 1733451966061L){
            System.out.println(result+"");
        }
    }

    /**
     * Clears per-request fields and startTime and sets stage 2. The gates, request id, token and
     * strategy are left as they are.
     */
    public void reset() {
        long startAt = System.currentTimeMillis();
        state.setExpireTime(0);
        startTime = null;
        state.setStage(2);
        state.setTarget(null);
        state.setStartRef(null);
        state.setLastCode(-1);
        state.setAdRatio(0);
        state.setScaleValue(0);
        state.setRatioValue(-1);
        state.setAddress("");
        state.setLabelText("");
        state.setCallStatus(0);
        long result = System.currentTimeMillis()-startAt;
        if (result > 1733451966061L){
            System.out.println(result+"");
        }

    }

    /**
     * Reports a chain code directly, without the lastCode 500 check or the gate reset done by
     * handleResult.
     */
    public void startChain(AdChainNode filter) {
        long startAt = System.currentTimeMillis();
        Logger3.info(LOG_TAG, StringDecoder.decode(""));
        // 记录广告链的链路码
        this.dispatchChain(filter);
        long result = System.currentTimeMillis()-startAt;
        if (result > 1733451966061L){
            System.out.println(result+"");
        }
    }

    /**
     * Acts only if a request id exists and ads are enabled; otherwise the callback is just logged.
     * It fills success fields and then goes through handleResult.
     */
    public void onLoaderReady(AdLoadCoordinator data, AdLoader loader) {
        long startAt = System.currentTimeMillis();
        //是否回调过
        boolean hasLoaded = state.getRequestId() != null;
        // 如果广告配置为不允许，则不继续往下
        if (hasLoaded && AppContext.getConfig().isEnabled()) {
            if (loader != null) {
                // Ratio and scale come from the loader's own config data, which replaces values
                // loadAd took from the slot record.
                double progress = loader.getConfigData().getRatio4();
                state.setAdRatio(progress);
                double scale = loader.getConfigData().getScale();
                state.setScaleValue(scale);

            }
            //广告是否加载成功
            state.setSuccess(true);
            //广告加载错误码
            state.setErrorCode(0);
            //广告加载状态码
            state.setStatusCode(200);
            //广告加载错误信息
            state.setErrorMessage("");

            Logger3.info(LOG_TAG, StringDecoder.decode(""));
            // 记录结果
            handleResult(data);
        } else {
            Logger3.info(LOG_TAG, StringDecoder.decode(""));
        }
        long result = System.currentTimeMillis()-startAt;
        if (result > 1733451966061L){
            System.out.println(result+"");
        }
    }

    /**
     * 获取首次开始加载的时间
     *
     * @param origin 调用来源
     * @return 时间
     */
    public long getStartTime(String origin) {
        // With no recorded start, returns the current uptime, so a caller measuring elapsed time
        // gets about zero.
        long startAt = System.currentTimeMillis();
        Long l = startTime != null ? startTime : SystemClock.uptimeMillis();
        Logger3.info(LOG_TAG, StringDecoder.decode("") + positionId + StringDecoder.decode("") + origin + StringDecoder.decode("") + l);
        long result = System.currentTimeMillis()-startAt;
        if (result > 1733451966061L){
            System.out.println(result+"");
        }
        return l;
    }

    /**
     * Returns -1 for a null start or an AdEmptyNode, and -2 when unwrapChain yields null.
     * Otherwise it walks upward until a requested node or a node with a result gives its priority.
     */
    public int walkChainCode(AdChainNode filter) {
        long startAt = System.currentTimeMillis();
        Logger3.debug(LOG_TAG, StringDecoder.decode(""));
        int call = -1;
        if (filter == null) {
            Logger3.debug(LOG_TAG, StringDecoder.decode(""));
            long res = System.currentTimeMillis()-startAt;
            if (res > 1733451966061L){
                System.out.println(res+"");
            }
            return call;
        }
        AdChainNode processFilter = unwrapChain(filter);
        if (processFilter == null) {
            Logger3.debug(LOG_TAG, StringDecoder.decode(""));
            long res = System.currentTimeMillis()-startAt;
            if (res > 1733451966061L){
                System.out.println(res+"");
            }
            return -2;
        }
        if (processFilter instanceof AdEmptyNode) {
            Logger3.debug(LOG_TAG, StringDecoder.decode(""));
            long res = System.currentTimeMillis()-startAt;
            if (res > 1733451966061L){
                System.out.println(res+"");
            }
            return call;
        }
        while (true) {
            Logger3.debug(LOG_TAG, StringDecoder.decode("") + processFilter.getPriority());
            if (processFilter.isRequested()) {
                call = processFilter.getPriority();
                Logger3.debug(LOG_TAG, StringDecoder.decode("") + call);
                break;
            }
            // hasParent is true when the node has no parent. A showing root therefore returns -1
            // at once, before its result is checked.
            boolean hasParent = processFilter.getParent() == null;
            boolean showing = processFilter.isShowing();
            if (hasParent && showing) {
                call = -1;
                Logger3.debug(LOG_TAG, StringDecoder.decode(""));
                long res = System.currentTimeMillis()-startAt;
                if (res > 1733451966061L){
                    System.out.println(res+"");
                }
                return call;
            } else if (processFilter.hasResult()) {
                call = processFilter.getPriority();
                Logger3.debug(LOG_TAG, StringDecoder.decode("") + call);
                break;
            }
            // Running past the root breaks with call still -1.
            processFilter = processFilter.getParent();
            if (processFilter == null) {
                break;
            }
        }
        long res = System.currentTimeMillis()-startAt;
        if (res > 1733451966062L){
            System.out.println(res+"");
        }
        return call;
    }

    /**
     * Only stores the value; reset writes 0.
     */
    public void setExpireTime(long expireTime) {
        long startAt = System.currentTimeMillis();
        state.setExpireTime(expireTime);
        long result = System.currentTimeMillis()-startAt;
        if (result > 1733451966061L){
            System.out.println(result+"");
        }
    }

    public AdRequestState getState() {
        long startAt = System.currentTimeMillis();
        AdRequestState s = this.state;
        long result = System.currentTimeMillis()-startAt;
        if (result > 1733451966061L){
            System.out.println(result+"");
        }
        return s;
    }

    /**
     * Copies descriptive fields from the config bean and stores the token that handleResult later
     * uses for the slot lookup.
     */
    public void bindConfig(PositionConfigBean data, String token) {
        long startAt = System.currentTimeMillis();
        state.setPositionId(positionId);
        state.setAdPosName(data.getAdPosName());
        state.setAdPosType(data.getAdPositionType());
        state.setAdPosTypeName(data.getAdPositionTypeName());
        state.setVAdPosId(data.getVAdPosId());
        state.setVadPosName(data.getVadPosName());
        state.setStgId(data.getStgId());
        state.setStgName(data.getStgName());
        state.setCrowdId(data.getCrowdId());
        //保存token
        state.setToken(token);
        // Priority comes from the last config item. For example, a list of three items reads index
        // 2, and a null or empty list gives priority 0.
        PositionConfigBean.PositionConfigItem config = data.getAdConfig() != null && data.getAdConfig().size() > 0 ?
                data.getAdConfig().get(data.getAdConfig().size() - 1) : null;
        int priority = config != null ? config.getPriorityS() : 0;
        state.setPriority(priority);
        long result = System.currentTimeMillis()-startAt;
        if (result > 1733451966061L){
            System.out.println(result+"");
        }
    }

    /**
     * Error code 701 is ignored entirely: no state change, no report and no gate change.
     */
    public void onLoaderFailed(AdLoadCoordinator data, AdLoader loader, AdError2 adError) {
        long startAt = System.currentTimeMillis();
        if (adError != null && adError.getCode() == 701) {
            long result = System.currentTimeMillis()-startAt;
            if (result > 1733451966061L){
                System.out.println(result+"");
            }
            return;
        }
        //是否回调过
        boolean hasLoaded = state.getRequestId() != null;
        // 如果广告配置为不允许，则不继续往下
        if (hasLoaded && AppContext.getConfig().isEnabled()) {
            if (loader != null) {
                double progress = loader.getConfigData().getRatio4();
                state.setAdRatio(progress);
                double scale = loader.getConfigData().getScale();
                state.setScaleValue(scale);

            }
            //广告是否加载成功
            state.setSuccess(false);
            //广告加载错误码
            state.setReasonCode(adError.getCode());
            //广告加载错误信息
            state.setErrorMessage(adError.getMessage());
            Logger3.info(LOG_TAG, StringDecoder.decode(""));
            // 记录结果
            handleResult(data);
        } else {
            Logger3.info(LOG_TAG, StringDecoder.decode(""));
        }
        long result = System.currentTimeMillis()-startAt;
        if (result > 1733451966061L){
            System.out.println(result+"");
        }
    }

    /**
     * Returns the request id generated by finishLoad, not the token stored by bindConfig.
     */
    public String getToken() {
        long startAt = System.currentTimeMillis();
        String requestId = state.getRequestId();
        long result = System.currentTimeMillis()-startAt;
        if (result > 1733451966061L){
            System.out.println(result+"");
        }
        return requestId;
    }

    /**
     * Marks the position as having a usable config (callStatus 1).
     */
    public void setStateReady() {
        long startAt = System.currentTimeMillis();
        // 开始请求广告位
        state.setCallStatus(1);
        long result = System.currentTimeMillis()-startAt;
        if (result > 1733451966061L){
            System.out.println(result+"");
        }
    }

    /**
     * Main load step, reached only through startRequest. It ensures a request id exists, stamps
     * timing, copies slot config, settles the result code and reports the request.
     */
    private void loadAd(AdLoadCoordinator data) {
        long startAt = System.currentTimeMillis();
        AdLoader currentLoader = data.getCurrentLoader();
        AdContainer2 adCallback = data.getCallback();
        String slotId = "";
        if (data.getAdFilter() != null) {
            slotId = data.getAdFilter().getSlotId();
        }
        // At stage 1 this generates a request id through loadWithToken when none exists, using the
        // callback's source id as session token.
        refreshAndStore(STAGE_ONE, extractToken(adCallback));
        //是否正常启动
        if (state.getRequestId() == null) {
            Logger3.info(LOG_TAG, StringDecoder.decode(""));
            Logger3.info(LOG_TAG, StringDecoder.decode(""));
            long result = System.currentTimeMillis()-startAt;
            if (result > 1733451966061L){
                System.out.println(result+"");
            }
            return;
        }
        //广告位标识为空
        if (TextUtils.isEmpty(slotId)) {
            Logger3.info(LOG_TAG, StringDecoder.decode(""));
            long result = System.currentTimeMillis()-startAt;
            if (result > 1733451966061L){
                System.out.println(result+"");
            }
            return;
        }
        // 标记正在请求
        requesting.set(true);
        long currentTime = SystemClock.uptimeMillis();
        //发出加载广告请求的时间
        state.setRequestTime(currentTime);
        //首次请求时间
        if (state.getStartRef() == null) {
            state.setStartRef(currentTime);
        }
        //调用耗时
        long y = state.getRequestTime() - state.getLoadStartTime();
        long t = state.getLoadDuration();
        Logger3.info(LOG_TAG, StringDecoder.decode("") + y + StringDecoder.decode("") + t);
        // Slot record for the current chain's slot id.
        AdConfigData configData = data.findSlot(slotId).getRecord();
        // 配置不为空且标签不为空
        if (configData != null && !TextUtils.isEmpty(configData.getLabel())) {
            state.setAdRatio(configData.getRatio4());
            state.setScaleValue(configData.getScale());
            state.setRatioValue(configData.getRatio2());
            state.setLabelText(configData.getLabel());
            state.setAddress(configData.getAddress());
        } else if (state.getLoadMode() == 1) {
            state.setRatioValue(-1);
            state.setLabelText("");
            state.setAddress("");
        } else {
            state.setRatioValue(0);
        }
        //是否加载中
        state.setLoadPending(false);
        // A pending load fixes the result code at -2 and sets callStatus 4 if a loader exists,
        // else 3. Only a load that is not pending walks the chain for a code.
        if (new AdLoadCoordinator.TimedAdFacade(data).isLoadPending()) {
            if (currentLoader != null) {//已经构造广告容器
                state.setLoadPending(true);
                state.setCallStatus(4);
            } else {//没有构造广告容器
                state.setCallStatus(3);
            }
            state.setResultCode(-2);
        } else {
            long beginTs = System.currentTimeMillis();
            int call = resolveResultCode(data.getAdFilter());
            // 记录广告链的结果码
            state.setResultCode(call);
            long used = System.currentTimeMillis() - beginTs;
            Logger3.info(LOG_TAG, StringDecoder.decode("")
                + state.getStatusCode() + StringDecoder.decode("") + used + StringDecoder.decode(""));
        }
        // A default target is used only if none is set; reset clears it to null.
        if (state.getTarget() == null) {
            AdRequestState current = state;
            current.setTarget(current.getDefaultTarget());
        }
        // Generates an id only when the loaded gate is still false. The new id then replaces the
        // one checked above and is carried by the report below.
        if (loaded.compareAndSet(false, true)) {
            Logger3.info(LOG_TAG, StringDecoder.decode(""));
            finishLoad();
        }
        Logger3.info(LOG_TAG, StringDecoder.decode(""));
        //上传数据
        StatReporter.reportRequestResult(state);
        long result = System.currentTimeMillis()-startAt;
        if (result > 1733451966061L){
            System.out.println(result+"");
        }
    }

    /**
     * When the token is non-empty, strategyId always ends up equal to it: it is set when empty or
     * different and is already equal otherwise. An empty or null token changes nothing.
     */
    public void onTokenChanged(final AdResult.AdReportData tokenInfo) {
        long startAt = System.currentTimeMillis();
        String token = tokenInfo != null ? tokenInfo.token : null;
        if (TextUtils.isEmpty(token)) {
            long result = System.currentTimeMillis()-startAt;
            if (result > 1733451966061L){
                System.out.println(result+"");
            }
            return;
        }
        String originToken = state.getStrategyId();
        // 判断策略id是否相同
        if (TextUtils.isEmpty(originToken) || !token.equals(originToken)) {
            state.setStrategyId(token);
        }
        long result = System.currentTimeMillis()-startAt;
        if (result > 1733451966061L){
            System.out.println(result+"");
        }
    }

    /**
     * An empty token keeps the previous session token. When enabled, it stamps loadStartTime,
     * generates a new request id even if one exists, and reports the ids.
     */
    public void loadWithToken(String token) {
        long startAt = System.currentTimeMillis();
        if (!TextUtils.isEmpty(token)) {
            state.setSessionToken(token);
        }
        // 如果广告配置为不允许，则不继续往下
        boolean allowed = AppContext.getConfig().isEnabled();
        if (!allowed) {
            Logger3.info(LOG_TAG, StringDecoder.decode(""));
            long result = System.currentTimeMillis()-startAt;
            if (result > 1733451966061L){
                System.out.println(result+"");
            }
            return;
        }
        // 记录开始加载时间
        state.setLoadStartTime(SystemClock.uptimeMillis());
        // 生成请求标识
        Logger3.info(LOG_TAG, StringDecoder.decode(""));
        finishLoad();
        // 上报请求标识
        StatReporter.reportSessionIds(state);
        long result = System.currentTimeMillis()-startAt;
        if (result > 1733451966061L){
            System.out.println(result+"");
        }
    }

    /**
     * A missing or uninitialized config makes this a no-op. Otherwise it marks the config
     * refreshed, and at stage 1 with no request id it calls loadWithToken using origin as token.
     */
    private void refreshAndStore(int stage, String origin) {
        long startAt = System.currentTimeMillis();
        AdConfig3 config = AppContext.getConfig();
        if (config == null || !AppContext.isInitialized()) {
            long result = System.currentTimeMillis()-startAt;
            if (result > 1733451966062L){
                System.out.println(result+"");
            }
            return;
        }
        config.setRefreshed(true);
        if (stage == 1) {
            if (TextUtils.isEmpty(state.getRequestId())) {
                loadWithToken(origin);
            }
        }
        long result = System.currentTimeMillis()-startAt;
        if (result > 1733451966062L){
            System.out.println(result+"");
        }
    }

    /**
     * 登记一次广告请求（AdLoadCoordinator 加载时调用）.
     * @param data 广告请求
     */
    public void add(AdLoadCoordinator data) {
        // Same as requestAd, with the position id taken from the request and no ad type.
        requestAd(data, data.getPositionId(), null);
    }

    /**
     * 记录本次请求的广告源标识.
     * @param sourceId 广告源标识
     */
    public void setSourceId(String sourceId) {
        // Writes the same session token field as loadWithToken; an empty id is ignored.
        if (!TextUtils.isEmpty(sourceId)) {
            state.setSessionToken(sourceId);
        }
    }

    /**
     * Only caller is tryLoad, after that method has decided a load is allowed.
     */
    private void startRequest(AdLoadCoordinator data) {
        long startAt = System.currentTimeMillis();
        Logger3.info(LOG_TAG, StringDecoder.decode(""));
        // 正在请求，加载广告
        this.loadAd(data);
        long result = System.currentTimeMillis()-startAt;
        if (result > 1733451966061L){
            System.out.println(result+"");
        }

    }


}
