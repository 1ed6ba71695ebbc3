package unnamed;

/** What MediaSaver is asked to save and where; resultPath is filled in with where it went. */
public class FileSaveRequest {
    public String customPath;
    public String resultPath;
    public String imageName;
    public String videoName;
    public boolean keepName;
    public String imageSuffix;
    public String imageDir;
    public String videoSuffix;
    public String videoDir;
}
