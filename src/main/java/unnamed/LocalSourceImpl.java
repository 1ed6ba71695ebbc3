/*
 * A SourceImpl that also implements LocalSource. The named constructor passes the name up and
 * stores noTrim in the inherited disabled field.
 */
package unnamed;

/**
 * 本地缓存池
 */
public class LocalSourceImpl extends SourceImpl implements LocalSource {

    public LocalSourceImpl() {}

    // noTrim 为 true 时不裁剪超出数量上限的记录
    public LocalSourceImpl(String name, boolean noTrim) {
        super(name);
        this.disabled = noTrim;
    }
}
