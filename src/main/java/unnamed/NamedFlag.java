/*
 * Holds a name and an optional enabled flag, where an unset flag reads as disabled.
 */
package unnamed;

import android.text.TextUtils;

public class NamedFlag {
    // 名称
    public String name;
    public Boolean enabled;
    public boolean nameEquals(String otherName) {
        // 判断给定的名称是否与当前名称相等
        if (TextUtils.isEmpty(otherName)) {
            return false;
        }
        return TextUtils.equals(name, otherName);
    }

    public boolean isEnabled() {
        Boolean value = enabled;
        // An unset flag reads as false; hasEnabled tells unset apart from explicit false.
        if (value != null) {
            return value;
        }
        return false;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean hasEnabled() {
        return enabled != null;
    }

}
