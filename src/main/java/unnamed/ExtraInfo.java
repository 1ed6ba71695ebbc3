/*
 * Plain mutable holder; the fields stay false and 0 until set.
 */
package unnamed;

/**
 * 校验结果附加信息
 */
public class ExtraInfo {
    public boolean flag;
    public long duration;
}
