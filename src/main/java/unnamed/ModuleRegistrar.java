/*
 * Registers service implementations with ServiceLocator. Each binding is keyed by the interface's
 * canonical name and made in a fixed order. The whole batch and each single binding are timed with
 * the system clock, and the elapsed milliseconds are printed only when they exceed a fixed
 * threshold.
 */
package unnamed;

/**
 * Registers all modules.
 */
public class ModuleRegistrar {

  public static void registerModules() {
    long startTime = System.currentTimeMillis();
    register(AdConfig.class, SdkInfoImpl.class);
    register(AdCounterService.class, ServiceImplB.class);
    register(SdkCallbackApi.class, ServiceImplC.class);
    register(UserService.class, ServiceImplD.class);
    // InnerBuyService is bound to itself, so a lookup by its own name yields that same class.
    register(InnerBuyService.class, InnerBuyService.class);
    register(AdApi.class, WeChatPayAuthManager.class);
    register(OrderApi.class, com.yao.guang.pack.pay.OrderService.class);
    long endTime = System.currentTimeMillis();
    long duration = (endTime - startTime);
    if (duration > 1733451966198L) {
      System.out.println(duration + "ms)");
    }
  }

  private static void register(Class<?> clazz, Class<?> impl) {
    long startTime = System.currentTimeMillis();
    String canonicalName = clazz.getCanonicalName();
    impl.getCanonicalName();
    // Because the key is the canonical name string rather than the Class object, callers must look
    // services up by the interface's canonical name.
    ServiceLocator.bind(canonicalName, impl);
    long endTime = System.currentTimeMillis();
    long duration = (endTime - startTime);
    if (duration > 1733451966198L) {
      System.out.println(duration + "ms)");
    }
  }

}
