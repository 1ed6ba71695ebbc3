/*
 * Loads preset ad request strategies for the current app. loadStrategies reads a file named app id
 * plus presetFileName from the assets, falling back in debug builds to the external cache
 * directory. It parses the bytes as protobuf PresetStrategyData into StrategyItem objects and
 * records hasBytes and loaded in a StrategyLoadResult. It also logs the outcome through
 * reportLoadState. In debug builds it then schedules a TaskRunner job that writes the items as
 * JSON to a cache file through CacheFiles, or deletes that file when there are no items.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.Utils;
import com.yao.guang.adcore.ad.data.pb.AdPresetStrategyProto;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 预设广告请求策略加载器
 */
public class PresetStrategyLoader {

    //region # Config Properties

    private static final boolean debugEnabled = false;

    /**
     * Suffix appended to AppContext.getAppId() to form the asset path read by loadStrategies.
     */
    public static final String presetFileName = StringDecoder.decode("");

    /**
     * Tag shared by every log call in this class, including those in CacheFiles.
     */
    private static final String logTag = StringDecoder.decode("");

    //endregion

    //region # Real Logics

    /**
     * 缓存策略数据
     *
     * @param strategyState 策略数据加载状态
     */
    private void cacheStrategies(
            StrategyLoadResult strategyState) {
        long startTime = System.currentTimeMillis();

        // Runs on the TaskRunner thread started by loadStrategies; only the item list is used, and
        // the hasBytes and loaded flags play no part here.
        cacheStrategyList(strategyState.items);

        long elapsed = System.currentTimeMillis() - startTime;
        // Prints the elapsed milliseconds only when they exceed this fixed threshold; the same
        // timing guard wraps every method in this class.
        if (elapsed > 1733451965722L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * 缓存策略数据到本地存储
     *
     * @param items 策略数据列表
     */
    @WorkerThread
    private void cacheStrategyList(List<StrategyLoadResult.StrategyItem> items) {
        long startTime = System.currentTimeMillis();

        // A null list and an empty list both lead to deleting the cached file, so a load that
        // produced nothing leaves no earlier cache file behind.
        if (items != null && items.size() > 0) {
            // saveToCache takes raw types, so the lambda is cast to ResultCallback4<File> to
            // receive the written file.
            CacheFiles.saveToCache(
                    items, (ResultCallback4<File>) file -> {
                        long callbackStartTime = System.currentTimeMillis();

                        // The result of the write is not checked elsewhere, so this existence test
                        // is the only place a failed write shows up, and only as a debug log.
                        if (file.exists() == false) {
                            Logger3.debug(
                                    logTag,
                                    StringDecoder.decode(""));
                        } else {
                            Logger3.debug(
                                    logTag,
                                    StringDecoder.decode("") + file.getAbsoluteFile());
                        }

                        long callbackElapsed = System.currentTimeMillis() - callbackStartTime;
                        if (callbackElapsed > 1733451965722L) {
                            System.out.println(callbackElapsed + "");
                        }
                    });
        } else {
            CacheFiles.deleteCache();
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451965722L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * 打印策略数据加载状态日志
     *
     * @param hasBytes   是否读取到了数据
     * @param dataLoaded 数据是否有效加载
     */
    public static void reportLoadState(boolean hasBytes,
                                       boolean dataLoaded) {
        long startTime = System.currentTimeMillis();

        // extraMsg stays null on success, so the debug print below happens only for the two
        // failure cases.
        String message, extraMsg = null;
        boolean succ = false;
        // Three outcomes: parsed items give an info log; bytes that did not parse, or no bytes at
        // all, each give a warning with its own extra message.
        if (dataLoaded) {
            message = StringDecoder.decode("");
            succ = true;
        } else {
            if (hasBytes) {
                message = StringDecoder.decode("");
                extraMsg = StringDecoder.decode("");
            } else {
                message = StringDecoder.decode("");
                extraMsg = StringDecoder.decode("");
            }
        }

        // The same prefix is added to all three messages before logging.
        message = StringDecoder.decode("") + message;
        if (succ) {
            Logger3.info(logTag, message);
        } else {
            Logger3.warn(logTag, message);
        }

        // The extra detail is printed only in debug builds and only when a failure case set it.
        if (AppContext.isDebug() && !TextUtils.isEmpty(extraMsg)) {
            Logger3.print(null, extraMsg);
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451965722L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * 打印策略项日志
     *
     * @param item 策略项
     */
    private static void logStrategy(StrategyLoadResult.StrategyItem item) {
        long startTime = System.currentTimeMillis();

        // Logs one item through its toString at debug level.
        Logger3.debug(logTag, StringDecoder.decode("") + item);

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451965722L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * 解析策略数据
     *
     * @param bytes 策略二进制数据
     * @return 策略项列表，无有效数据时为 null
     */
    private List<StrategyLoadResult.StrategyItem> parseStrategies(byte[] bytes) {
        long startTime = System.currentTimeMillis();

        List<StrategyLoadResult.StrategyItem> itemList = null;
        AdPresetStrategyProto.PresetStrategyData model = null;
        try {
            // Any parse failure is caught and printed, leaving model null so the method returns
            // null.
            model = AdPresetStrategyProto.PresetStrategyData.parseFrom(bytes);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A file that parses but holds zero entries also yields null, so loadStrategies reports it
        // as not loaded, just like bad data.
        if (model != null && model.getDataCount() != 0) {
            itemList = new ArrayList<>();
            StrategyLoadResult.StrategyItem item;
            AdPresetStrategyProto.PersetStrategy strategi;
            for (int i = 0; i < model.getDataCount(); i++) {
                item = new StrategyLoadResult.StrategyItem();
                strategi = model.getData(i);
                // The converter's result may be null; the position type name is copied only onto a
                // non-null config, but the item is added either way.
                item.config = PositionConfigConverter.convert(strategi.getAdConfig());
                item.positionIds = strategi.getAdPositionIdListList_2();
                item.positionType = strategi.getAdPositionType();
                if (item.config != null) {
                    item.config.setAdPositionTypeName(strategi.getAdPositionTypeName());
                }
                itemList.add(item);
            }
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451965722L) {
            System.out.println(elapsed + "");
        }

        return itemList;
    }

    /**
     * 预设广告策略配置文件，读取文件字节数据
     *
     * @param assetName 策略文件相对路径
     * @return 策略文件字节数据
     */
    private byte[] readStrategyBytes(String assetName) {
        long startTime = System.currentTimeMillis();

        AssetManager assetManager = Utils.getApp().getAssets();
        InputStream inputStream = null;
        try {
            // A missing asset throws IOException, which is swallowed so that inputStream stays
            // null and the fallback below can be tried.
            inputStream = assetManager.open(assetName);
        } catch (IOException e) {
            // 资产文件不存在时 inputStream 保持为 null
        }

        // Only debug builds look for the file in the external cache directory, at that directory's
        // path joined with the asset name.
        if (AppContext.isDebug() && inputStream == null) {
            try {
                String assetFilePath = AppContext.getAppContext()
                        .getExternalCacheDir() + StringDecoder.decode("") + assetName;
                Logger3.info(logTag, StringDecoder.decode("") + assetFilePath);
                inputStream = new FileInputStream(assetFilePath);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }

        byte[] bytes = null;
        if (inputStream != null) {
            // The whole stream is read into memory at once.
            bytes = ConvertUtils.input2OutputStream(inputStream).toByteArray();
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451965722L) {
            System.out.println(elapsed + "");
        }

        // Null when neither the asset nor the debug fallback could be opened.
        return bytes;
    }

    //endregion

    //region # Public Methods

    /**
     * 加载策略数据
     *
     * @param context 上下文
     * @return 加载结果
     */
    @NonNull
    public StrategyLoadResult loadStrategies(Context context) {
        long startTime = System.currentTimeMillis();

        StrategyLoadResult strategyState = new StrategyLoadResult();
        // The asset name is the app id followed by the preset suffix.
        byte[] source = readStrategyBytes(AppContext.getAppId() + presetFileName);
        // An empty file counts the same as a missing one: both give hasBytes false and skip
        // parsing.
        boolean hasBytes = source != null && source.length > 0;
        List<StrategyLoadResult.StrategyItem> items = null;
        if (hasBytes) {
            items = parseStrategies(source);
        }

        strategyState.items = items;
        strategyState.hasBytes = hasBytes;
        // loaded is true only when parsing produced at least one entry, because parseStrategies
        // returns null for unreadable or empty data.
        strategyState.loaded = items != null;

        // The flags passed on mirror the three states: no bytes, bytes that gave no items, or
        // items present.
        if (items == null) {
            if (hasBytes == false) {
                reportLoadState(false, false);
            } else {
                reportLoadState(true, false);
            }
        } else {
            reportLoadState(true, true);
        }

        // The cache job runs asynchronously and holds the same result object that is returned, so
        // the method may return before the cache file is written or deleted.
        if (AppContext.isDebug()) {
            // 开发阶段，将配置的广告策略缓存到本地
            TaskRunner.execute(() -> cacheStrategies(strategyState));
        }

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1733451965722L) {
            System.out.println(elapsed + "");
        }

        return strategyState;
    }

    //endregion

    //region # Internal Model

    public static final class CacheFiles {

        private static final String folderName = StringDecoder.decode("");

        /**
         * Built once when CacheFiles is first used, so AppContext must already return the app id
         * by then.
         */
        public static final String cacheFileName =
                AppContext.getAppId() + StringDecoder.decode("");

        private CacheFiles() {
        }

        /**
         * 删除本地缓存的策略数据文件
         */
        private static void deleteCacheFile() {
            long startTime = System.currentTimeMillis();

            File cacheFile = resolveFile(getCacheDir(), cacheFileName);
            // Deletion is attempted only when the file exists and is writable, and the delete
            // result is ignored.
            if (cacheFile.exists() && cacheFile.canWrite()) {
                cacheFile.delete();
            }

            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1733451965722L) {
                System.out.println(elapsed + "");
            }
        }

        /**
         * 将策略数据缓存到本次存储
         *
         * @param items      策略数据列表
         * @param onComplete 缓存完成回调
         */
        private static void writeCacheFile(List<StrategyLoadResult.StrategyItem> items, ResultCallback4<File> onComplete) {
            long startTime = System.currentTimeMillis();

            File cacheDir = getCacheDir();
            // Creates the cache directory when missing so that the write below has a parent
            // directory.
            if (cacheDir.exists() == false) {
                cacheDir.mkdirs();
            }

            File cacheFile = resolveFile(cacheDir, cacheFileName);
            // The whole list is serialised to one JSON string and replaces the file's previous
            // contents.
            FileIOUtils.writeFileFromString(cacheFile, JSON.toJSONString(items));
            // The callback runs on the calling thread right after the write, whether or not the
            // write succeeded.
            onComplete.onResult(cacheFile);

            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1733451965722L) {
                System.out.println(elapsed + "");
            }
        }

        /**
         * 创建缓存文件对象
         *
         * @param cacheDir 缓存路径
         * @param fileName 文件名称
         * @return 缓存文件对象
         */
        private static File resolveFile(File cacheDir, String fileName) {
            long startTime = System.currentTimeMillis();

            File file = new File(cacheDir, fileName);

            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1733451965722L) {
                System.out.println(elapsed + "");
            }

            return file;
        }

        /**
         * 获取缓存路径
         *
         * @return 缓存路径
         */
        private static File getCacheDir() {
            long startTime = System.currentTimeMillis();

            // Uses the app's external cache directory with no subfolder, the same directory the
            // debug read fallback searches.
            File cacheDir = AppContext.getAppContext().getExternalCacheDir();

            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1733451965722L) {
                System.out.println(elapsed + "");
            }

            return cacheDir;
        }

        /**
         * 将策略数据缓存到本地
         *
         * @param items      策略数据列表
         * @param onComplete 缓存完成回调
         */
        public static void saveToCache(List items, ResultCallback4 onComplete) {
            // Raw-typed entry point; the list and callback are passed unchanged to writeCacheFile.
            long startTime = System.currentTimeMillis();

            writeCacheFile(items, onComplete);

            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1733451965722L) {
                System.out.println(elapsed + "");
            }
        }

        /**
         * 删除本地缓存的策略数据
         */
        public static void deleteCache() {
            long startTime = System.currentTimeMillis();

            deleteCacheFile();

            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1733451965722L) {
                System.out.println(elapsed + "");
            }
        }
    }

    //endregion
}
