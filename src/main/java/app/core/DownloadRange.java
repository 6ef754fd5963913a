package app.core;

public class DownloadRange {
    public String url;
    public long offset;
    public long limit;
    public String mimeType;
    public long totalSize;
    public String localPath;
    public long timestamp;

    public DownloadRange(String url, long offset, long limit, String mimeType, long totalSize, String localPath, long timestamp) throws ValidationException {
        if (url == null || url.isEmpty()) {
            throw new ValidationException();
        }
        if (offset < 0) {
            throw new ValidationException();
        }
        if (timestamp < 0) {
            throw new ValidationException();
        }
        this.url = url;
        this.offset = offset;
        this.limit = limit;
        this.mimeType = mimeType;
        this.totalSize = totalSize;
        this.localPath = localPath;
        this.timestamp = timestamp;
    }
}
