/*
 * Mutable holder for one entry's name, size, timestamp, code and url, filled through setters and
 * read back through getters, with toString joining all five fields.
 */
package unnamed;

public class PlaylistItemInfo {
    private String name;
    private int size;
    private long timestamp;
    private int code;
    private String url;

    @Override
    public String toString() {
        // Each decoded literal comes before one field, a quote character follows name and url, and
        // the text ends with a closing brace.
        return StringDecoder.decode("") +
                name + '\'' +
                StringDecoder.decode("") +
                size +
                StringDecoder.decode("") +
                code +
                StringDecoder.decode("") +
                timestamp + StringDecoder.decode("") +
                url + '\'' +
                '}';
    }

    public String getUrl() {
        return url;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getSize() {
        return size;
    }

    public String getName() {
        return name;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCode() {
        return code;
    }
}
