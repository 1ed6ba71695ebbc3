// Stand-in for the Shuzilm device-id SDK (cn.shuzilm.core.Listener): result callback.
package cn.shuzilm.core;

public interface Listener {
    void handler(String value);
}
