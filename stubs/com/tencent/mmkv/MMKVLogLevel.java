// Stand-in for Tencent MMKV's log levels (com.tencent.mmkv.MMKVLogLevel); see MMKV.java.
package com.tencent.mmkv;

public enum MMKVLogLevel { LevelDebug }
