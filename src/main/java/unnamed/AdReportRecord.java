package unnamed;

/** 以自身字段整体上报的统计记录（StatReporter.reportRecord 按记录类声明的字段序列化）。 */
public interface AdReportRecord {
}
