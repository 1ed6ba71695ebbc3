package unnamed;

/**
 * The bound service behind SdkFacade.getAdFunction (obtained via ServiceLocator).
 */
public interface AdFunctionService extends AdFunction {
}
