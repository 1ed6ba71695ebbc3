package unnamed;

/**
 * The SDK's ad function, as SdkFacade.getAdFunction hands it out.
 */
public interface AdFunction {
}
