package unnamed;

/** A record the SDK reports as a whole (StatReporter.reportJsonObject turns its fields into JSON). */
public class ReportRecord {
    public String type;
    public String value;
    public String extra;
}
