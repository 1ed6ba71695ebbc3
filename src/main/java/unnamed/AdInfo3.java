package unnamed;

/** The ad information an AdInfoProvider gives; no member of it is read. */
public class AdInfo3 {
}
