/*
 * Report event data holding a hint text and a tab index, set through setters.
 */
package unnamed;

/** 上报事件：提示文案与所处页签（加载方式）序号。 */
public class ReportEvent {
    private String hint;
    private int pageIndex;

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }
}
