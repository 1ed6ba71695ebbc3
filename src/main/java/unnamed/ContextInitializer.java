package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * [中文]：上下文初始化器
 * [English]：ContextInitializer
 */
public interface ContextInitializer {
    /**
     * [中文]：初始化上下文
     * [English]：initialize context
     *
     * @param context       [中文]：上下文
     *                      [English]：context
     * @param contextConfig [中文]：上下文配置
     *                      [English]：context config
     */
    void initialize(@NonNull Context context, @NonNull ContextConfig contextConfig);
}
