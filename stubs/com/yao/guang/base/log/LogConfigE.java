// Stand-in for the in-house SDK's log-switch enum (com.yao.guang.base.log.LogConfigE), not served. The project only passes
// arrays of it around (SdkFacade / ReflectionBridge); its entries are the SDK's own and none is named by the code.
package com.yao.guang.base.log;

public enum LogConfigE {
}
