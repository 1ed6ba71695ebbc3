/*
 * Holds one hint string and exposes it through getHint.
 */
package unnamed;

/** 展示状态：带给上报事件的提示文案。 */
public class ShowState {
    private String hint;

    public String getHint() {
        return hint;
    }
}
