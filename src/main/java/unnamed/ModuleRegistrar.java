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
    ServiceLocator.bind(canonicalName, impl);
    long endTime = System.currentTimeMillis();
    long duration = (endTime - startTime);
    if (duration > 1733451966198L) {
      System.out.println(duration + "ms)");
    }
  }

}
