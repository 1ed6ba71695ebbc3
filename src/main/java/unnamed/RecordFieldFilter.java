/*
 * A fastjson property filter that keeps a property only when the given class itself declares a
 * field of that name.
 */
package unnamed;

import com.alibaba.fastjson.serializer.PropertyFilter;

/** 只保留记录类自身声明的字段，父类与接口带来的属性不上报。 */
public class RecordFieldFilter implements PropertyFilter {
    private final Class<?> recordClass;

    public RecordFieldFilter(Class<?> recordClass) {
        this.recordClass = recordClass;
    }

    @Override
    public boolean apply(Object object, String name, Object value) {
        try {
            // getDeclaredField does not look at superclasses, so inherited fields and getter-only
            // properties without a matching field are dropped.
            recordClass.getDeclaredField(name);
            return true;
        } catch (NoSuchFieldException e) {
            return false;
        }
    }
}
