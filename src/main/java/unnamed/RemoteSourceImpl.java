/*
 * Ad pool cache whose optional name is passed to SourceImpl.
 */
package unnamed;

/**
 * 广告池缓存
 */
public class RemoteSourceImpl extends SourceImpl implements RemoteSource {

    public RemoteSourceImpl() {}

    public RemoteSourceImpl(String name) {
        super(name);
    }
}
