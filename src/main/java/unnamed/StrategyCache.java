/*
 * Resolves strategy sections against a locally loaded catalog and falls back to fetching and
 * applying protobuf strategy files for the sections the catalog cannot fill. parseAndResolve and
 * resolveItems look up each section's batches by title, checking archive before sections. They
 * hand every section to the callback at once, then pass the unfilled ones to requestBatch.
 * requestBatch asks the AdScheduler listener for each missing strategy; on success applyStrategy
 * reads the file named by the section title, maps it to a section and uploads it, while a
 * background task waits up to 30 seconds and logs how many requests finished. setListener must be
 * called before any fetch path runs.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.alibaba.fastjson.JSON;
import com.yao.guang.adcore.ad.data.pb.AdAutoStrategyProto;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 策略缓存管理类
 * 负责：
 * 1. 本地策略文件的定位、读取和删除（基于 protobuf）
 * 2. 策略解析和 Catalog.Section 数据处理
 */
public class StrategyCache {

    /**
     * Singleton created lazily by getInstance with the application context from SdkFacade.
     */
    private static StrategyCache instance;

    private final Context context;

    /**
     * Scheduler that fetches missing strategies and receives onStrategyMissing; requestBatch and
     * applyStrategy use it without a null check, so setListener must run before either is reached.
     */
    private AdScheduler listener;

    /**
     * 策略文件存储目录名
     */
    private static final String strategyDirName = StringDecoder.decode("");

    /**
     * 存储目录的子目录名
     */
    private static final String storageSubdir = null;


    private StrategyCache(Context context) {
        this.context = context;
    }

    /**
     * 获取单例实例
     */
    public static StrategyCache getInstance() {
            long time = System.currentTimeMillis();
            // Created on the first call only; every later call returns that same instance.
            if (instance == null) {
                instance = new StrategyCache(SdkFacade.getAppContext());
            }
            StrategyCache thisStrategyCache = instance;
            long cost = System.currentTimeMillis() - time;
            if (cost > 1733451965704L) {
                System.out.println(cost + "");
            }
            return thisStrategyCache;
    }

    /**
     * 读取策略文件
     * @param fileName 文件名
     * @return 解析后的策略对象，文件不存在或不可读返回 null
     */
    @Nullable
    public AdAutoStrategyProto.AdAutoStrategy loadStrategy(String fileName) throws Exception {
            // Returns null only when the file is absent or unreadable; a file that exists but
            // fails protobuf parsing throws from parseStrategy instead of returning null.
            long time = System.currentTimeMillis();
            File file = getStrategyFile(fileName);
            if (file.exists() && file.canRead()) {
                // 文件存在，解析策略
                AdAutoStrategyProto.AdAutoStrategy adAutoStrategy = parseStrategy(file);
                long cost = System.currentTimeMillis() - time;
                if (cost > 1733451965704L) {
                    System.out.println(cost + "");
                }
                return adAutoStrategy;
            }
            long cost = System.currentTimeMillis() - time;
            if (cost > 1733451965704L) {
                System.out.println(cost + "");
            }
            return null;
    }

    /**
     * 获取策略文件
     */
    public File getStrategyFile(String fileName) {
            long time = System.currentTimeMillis();
            // The path is built as base directory, then strategyDirName, then fileName;
            // storageSubdir is passed as given to choose the base directory.
            File extDir = FileUtils2.getExternalFilesDirOrInternal(context, storageSubdir);
            File targetDir = new File(extDir, strategyDirName);
            // Creates the directory even on read-only lookups such as loadStrategy; the returned
            // File itself may still not exist.
            if (!targetDir.exists()) {
                targetDir.mkdirs();
            }
            File targetFile = new File(targetDir, fileName);
            File file = targetFile;
            long cost = System.currentTimeMillis() - time;
            if (cost > 1733451965704L) {
                System.out.println(cost + "");
            }
            return file;
    }


    /**
     * 获取已存在且可读的文件
     */
    public File getExistingFile(String fileName) {
            long time = System.currentTimeMillis();
            File file = getStrategyFile(fileName);
            if (file.exists() && file.canRead()) {
                long cost = System.currentTimeMillis() - time;
                if (cost > 1733451965704L) {
                    System.out.println(cost + "");
                }
                return file;
            }
            // Unlike getStrategyFile, callers get null rather than a File object when the path is
            // missing or unreadable.
            File file1 = null;
            long cost = System.currentTimeMillis() - time;
            if (cost > 1733451965704L) {
                System.out.println(cost + "");
            }
            return file1;
    }

    public void saveItem(StrategyConfig.Section model) {
            long time = System.currentTimeMillis();
            // Only forwards the section to AdPositionCache; nothing is written to the strategy
            // directory here.
            AdPositionCache.reportPositionStats(model);
            long cost = System.currentTimeMillis() - time;
            if (cost > 1733451965704L) {
                System.out.println(cost + "");
            }
    }

    // ==================== 策略解析 ====================

    /**
     * 解析策略文件
     */
    @Nullable
    public AdAutoStrategyProto.AdAutoStrategy parseStrategy(File file) throws Exception {
            long time = System.currentTimeMillis();
            AdAutoStrategyProto.AdAutoStrategy adAutoStrategy;
            // try-with-resources closes the stream even when parseFrom throws, and the exception
            // then propagates to the caller.
            try (FileInputStream fis = new FileInputStream(file)) {
                adAutoStrategy = AdAutoStrategyProto.AdAutoStrategy.parseFrom(fis);
            }
            long cost = System.currentTimeMillis() - time;
            if (cost > 1733451965704L) {
                System.out.println(cost + "");
            }
            return adAutoStrategy;
    }

    /**
     * 删除文件（通用方法）
     * @param file 要删除的文件
     * @return true表示删除成功
     */
    public boolean deleteFile(File file) {
            long time = System.currentTimeMillis();
            // A null or already missing file returns false without touching the file system.
            if (file != null && file.exists()) {
                try {
                    boolean delete = file.delete();
                    long cost = System.currentTimeMillis() - time;
                    if (cost > 1733451965704L) {
                        System.out.println(cost + "");
                    }
                    return delete;
                } catch (Exception e) {
                    // A delete that throws is logged with the absolute path and then falls through
                    // to return false.
                    Logger3.logError(null, StringDecoder.decode("") + file.getAbsoluteFile());
                }
            }
            long cost = System.currentTimeMillis() - time;
            if (cost > 1733451965704L) {
                System.out.println(cost + "");
            }
            return false;
    }

    // ==================== Section 解析处理 ====================

    /**
     * 解析策略数组并查找 Catalog.Section 数据
     *
     * @param strategyArray 策略数组
     * @param callback 回调，返回解析后的 Catalog.Section 列表
     */
    @WorkerThread
    public void parseAndResolve(JSONArray strategyArray, ResultCallback4<List<StrategyConfig.Section>> callback) {
            long time = System.currentTimeMillis();
            // Empty input reports null to the callback, whereas resolveItems reports an empty list
            // for the same case.
            if (strategyArray == null || strategyArray.length() == 0) {
                // 无策略，直接返回空
                if (callback != null) {
                    callback.onResult(null);
                }
                long cost = System.currentTimeMillis() - time;
                if (cost > 1733451965704L) {
                    System.out.println(cost + "");
                }
                return;
            }

            // The callback is invoked later without a null check, so a non-empty array needs a
            // non-null callback.
            final List<StrategyConfig.Section> itemsToRequest = new ArrayList<>();
            final List<StrategyConfig.Section> resultSections = new ArrayList<>();

            // 加载目录数据
            StrategyConfig yourNode = AdPositionCache.loadCatalog();

            // The catalog is loaded once per call; if it is null, findItemsByKey returns null and
            // every section goes to the request list.
            for (int i = 0; i < strategyArray.length(); i++) {
                // Each element must be a JSON object, because optJSONObject yields null otherwise
                // and toString on it then throws.
                JSONObject json = strategyArray.optJSONObject(i);
                StrategyConfig.Section dbItem = JSON.parseObject(json.toString(), StrategyConfig.Section.class);
                ArrayList<StrategyConfig.Batch> batches = findItemsByKey(yourNode, dbItem.getTitle());

                // Example: the archive has title "A" with two batches, so section A gets them and
                // is only returned; title "B" is missing or has empty batches, so B is returned
                // unfilled and is also queued for requestBatch.
                if (batches != null && batches.size() > 0) {
                    dbItem.setBatches(batches);
                    resultSections.add(dbItem);
                } else {
                    // 需要请求获取
                    if (batches == null) {
                        // The two log branches separate a title not found in the catalog (null)
                        // from a title found with an empty batch list.
                        Logger3.log(StringDecoder.decode(""), StringDecoder.decode("") + dbItem.getTitle() + StringDecoder.decode(""));
                    } else {
                        Logger3.log(StringDecoder.decode(""), StringDecoder.decode("") + dbItem.getTitle() + StringDecoder.decode(""));
                    }
                    itemsToRequest.add(dbItem);
                    resultSections.add(dbItem);
                }
            }

            // 先返回已有结果
            callback.onResult(resultSections);

            // 如果有需要请求获取的，发起批量请求
            if (itemsToRequest.size() > 0) {
                // By this point the callback has already received the unfilled sections. Fetched
                // strategies reach the rest of the app only through the uploads in applyStrategy,
                // not through this callback.
                requestBatch(itemsToRequest);
            }

            long cost = System.currentTimeMillis() - time;
            if (cost > 1733451965704L) {
                System.out.println(cost + "");
            }
    }

    /**
     * 批量请求策略，后台等待全部完成或超时后记录日志
     */
    private void requestBatch(List<StrategyConfig.Section> itemsToRequest) {
            long time = System.currentTimeMillis();
            if (itemsToRequest.size() == 0) {
                // 没有需要请求的项，直接返回
                long cost = System.currentTimeMillis() - time;
                if (cost > 1733451965704L) {
                    System.out.println(cost + "");
                }
                return;
            }
            // One count per item. Example: three items, one already holding batches, gives a latch
            // of 3 that drops to 2 at once; if one request succeeds and one never answers, the
            // wait ends after 30 seconds with a count of 1.
            final CountDownLatch latch = new CountDownLatch(itemsToRequest.size());
            // Captured before any request is dispatched, so the logged elapsed time covers the
            // whole batch.
            final long startTime = System.currentTimeMillis();

            for (StrategyConfig.Section item : itemsToRequest) {
                String key = item.getName();
                String sectionTitle = item.getTitle();
                // Sections that already carry batches, for example from the parsed JSON, are not
                // fetched; the else branch counts them down so the latch can still reach zero.
                if (item.getBatches() == null || item.getBatches().size() <= 0) {
                    // The title is passed first and the name second; on success the title becomes
                    // the file name and the name becomes the section name in applyStrategy.
                    listener.requestStrategy(sectionTitle, key, new BidCallback() {
                        @Override
                        public void onFail(String message) {
                            long time = System.currentTimeMillis();
                            // A failure only releases the latch; the request is not retried and
                            // nothing is applied.
                            latch.countDown();
                            long cost = System.currentTimeMillis() - time;
                            if (cost > 1733451965704L) {
                                System.out.println(cost + "");
                            }
                        }

                        @Override
                        public void onSuccess(Object data) {
                            long time = System.currentTimeMillis();
                            // The payload is cast to String, so a non-String payload throws here
                            // before the latch is counted down.
                            handleSuccess((String) data);
                            long cost = System.currentTimeMillis() - time;
                            if (cost > 1733451965704L) {
                                System.out.println(cost + "");
                            }
                        }

                        public void handleSuccess(String data) {
                            long time = System.currentTimeMillis();
                            // Counting down before applyStrategy keeps file parsing and upload
                            // time out of the wait measured by the background task.
                            latch.countDown();
                            // 请求成功后，立即应用策略
                            applyStrategy(sectionTitle, key);
                            long cost = System.currentTimeMillis() - time;
                            if (cost > 1733451965704L) {
                                System.out.println(cost + "");
                            }
                        }
                    });
                } else {
                    latch.countDown();
                }
            }
            // 使用CountDownLatch等待所有下载完成（最多30秒超时）
            TaskRunner.execute(() -> {
                long time1 = System.currentTimeMillis();
                try {
                    // Runs on the TaskRunner thread, so requestBatch returns without blocking.
                    // completed is false if any request has neither succeeded nor failed within 30
                    // seconds, and getCount then shows how many are still outstanding.
                    boolean completed = latch.await(30L, TimeUnit.SECONDS);
                    String status = completed ? StringDecoder.decode("") : StringDecoder.decode("");
                    long elapsedTime = System.currentTimeMillis() - startTime;
                    Logger3.log(StringDecoder.decode(""), StringDecoder.decode("") + status + StringDecoder.decode("") + latch.getCount() +
                            StringDecoder.decode("") + elapsedTime + StringDecoder.decode(""));
                } catch (InterruptedException e) {
                    // 忽略中断异常
                }
                long cost = System.currentTimeMillis() - time1;
                if (cost > 1733451965704L) {
                    System.out.println(cost + "");
                }
            });
            long cost = System.currentTimeMillis() - time;
            if (cost > 1733451965704L) {
                System.out.println(cost + "");
            }
    }

    /**
     * 在目录数据中按 title 查找批次列表
     * 先查 archive，再查 sections
     *
     * @param node 目录数据根节点
     * @param key 要查找的 title
     * @return 批次列表，未找到返回 null
     */
    private ArrayList<StrategyConfig.Batch> findItemsByKey(StrategyConfig node, String key) {
            // key must be non-null whenever the catalog has archive or section entries, because it
            // is the receiver of equals.
            long time = System.currentTimeMillis();
            if (node == null) {
                long cost = System.currentTimeMillis() - time;
                if (cost > 1733451965704L) {
                    System.out.println(cost + "");
                }
                return null;
            }
            // 1. 先在 archive 中查找
            if (node.getArchive() != null && node.getArchive().size() > 0) {
                for (StrategyConfig.Section anchoredAd : node.getArchive()) {
                    // The first matching title wins, so a title present in both lists takes the
                    // archive's batches; the returned list may itself be null or empty.
                    if (key.equals(anchoredAd.getTitle())) {
                        ArrayList<StrategyConfig.Batch> batches = anchoredAd.getBatches();
                        long cost = System.currentTimeMillis() - time;
                        if (cost > 1733451965704L) {
                            System.out.println(cost + "");
                        }
                        return batches;
                    }
                }
            }
            // 2. 再在 sections 中查找
            if (node.getSections() != null && node.getSections().size() > 0) {
                for (StrategyConfig.Section anchoredAd : node.getSections()) {
                    if (key.equals(anchoredAd.getTitle())) {
                        ArrayList<StrategyConfig.Batch> batches = anchoredAd.getBatches();
                        long cost = System.currentTimeMillis() - time;
                        if (cost > 1733451965704L) {
                            System.out.println(cost + "");
                        }
                        return batches;
                    }
                }
            }
            long cost = System.currentTimeMillis() - time;
            if (cost > 1733451965704L) {
                System.out.println(cost + "");
            }
            return null;
    }

    /**
     * 应用策略：读取策略并创建Section对象
     *
     * @param fileName 策略文件名
     */
    public void applyStrategy(String fileName, String testSectionTitle) {
        // Example: with title "T" and name "N", this reads strategy file T, maps it, sets name N
        // and uploads it; a T that is unreadable, unparsable or has no tables calls
        // onStrategyMissing("T", "N") instead.
        long time = System.currentTimeMillis();
        // 执行应用策略逻辑
        AdAutoStrategyProto.AdAutoStrategy strategy = null;
        try {
            strategy = loadStrategy(fileName);
        } catch (Exception e) {
            // Parse and I/O errors are caught here, so they follow the same missing-strategy path
            // as an absent file.
            e.printStackTrace();
        }
        if (strategy == null || strategy.getAdAutoStrategyTablesList() == null || strategy.getAdAutoStrategyTablesList().size() <= 0) {
            Logger3.logError(StringDecoder.decode(""), StringDecoder.decode("") + fileName);
            // 策略不可用，交由调度方处理
            listener.onStrategyMissing(fileName, testSectionTitle);
        } else {
            // 策略有效，解析并使用
            StrategyConfig.Section section = StrategyMapper.toSection(strategy);
            // Replaces whatever name the mapping produced with the requesting section's name.
            section.setName(testSectionTitle);
            AdPositionCache.uploadPositionStats(section);
        }

        long cost = System.currentTimeMillis() - time;
        if (cost > 1733451965704L) {
            System.out.println(cost + "");
        }
    }

    public void setListener(AdScheduler listener) {
            long time = System.currentTimeMillis();
            this.listener = listener;
            long cost = System.currentTimeMillis() - time;
            if (cost > 1733451965704L) {
                System.out.println(cost + "");
            }
    }

    /**
     * 解析merge后的sectionsToUpdate数组并查找 Catalog.Section 数据
     *
     * @param sectionsToUpdate 已经merge后的sectionsToUpdate数组
     * @param callback 回调，返回解析后的 Catalog.Section 列表
     */
    @WorkerThread
    public void resolveItems(ArrayList<StrategyConfig.Section> sectionsToUpdate, ResultCallback4<List<StrategyConfig.Section>> callback) {
            long time = System.currentTimeMillis();
            // Empty or null input reports a new empty list, not null, unlike parseAndResolve.
            if (sectionsToUpdate == null || sectionsToUpdate.size() == 0) {
                // 无策略，直接返回空
                if (callback != null) {
                    callback.onResult(new ArrayList<>());
                }
                long cost = System.currentTimeMillis() - time;
                if (cost > 1733451965704L) {
                    System.out.println(cost + "");
                }
                return;
            }

            final List<StrategyConfig.Section> itemsToRequest = new ArrayList<>();
            final List<StrategyConfig.Section> resultSections = new ArrayList<>();

            // 加载目录数据
            StrategyConfig yourNode = AdPositionCache.loadCatalog();

            // 遍历已经merge后的sectionsToUpdate，查找内置数据
            for (int i = 0; i < sectionsToUpdate.size(); i++) {
                StrategyConfig.Section section = sectionsToUpdate.get(i);
                // The same archive-then-sections lookup as parseAndResolve; the catalog is loaded
                // once and may be null.
                ArrayList<StrategyConfig.Batch> batches = findItemsByKey(yourNode, section.getTitle());

                if (batches != null && batches.size() > 0) {
                    // Sets the batches on the caller's own Section objects, so the list passed in
                    // is changed in place and the callback receives those same instances.
                    section.setBatches(batches);
                    resultSections.add(section);
                } else {
                    // 需要请求获取
                    if (batches == null) {
                        Logger3.log(StringDecoder.decode(""), StringDecoder.decode("") + section.getTitle() + StringDecoder.decode(""));
                    } else {
                        Logger3.log(StringDecoder.decode(""), StringDecoder.decode("") + section.getTitle() + StringDecoder.decode(""));
                    }
                    itemsToRequest.add(section);
                    resultSections.add(section);
                }
            }

            // 先返回已有结果（从内置数据找到的）
            callback.onResult(resultSections);

            // 如果有需要请求获取的，发起批量请求
            if (itemsToRequest.size() > 0) {
                // The callback has already run with unfilled sections included, and it is called
                // without a null check, so non-empty input needs a non-null callback.
                requestBatch(itemsToRequest);
            }

            long cost = System.currentTimeMillis() - time;
            if (cost > 1733451965704L) {
                System.out.println(cost + "");
            }
    }
}
