package unnamed;

/**
 * Told the result of SdkFacade.login (handed on to LoginManager).
 */
public interface LoginListener {
}
