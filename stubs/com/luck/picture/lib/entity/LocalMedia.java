// Stand-in for PictureSelector's com.luck.picture.lib.entity.LocalMedia in the fork the app was written against (the
// served v3.11.1 lacks cacheFileName, smartPath, detectResponse, i2VSampleId and i2VSampleOriginUrl): a picked media file.
// Parcelable like the original; the face-detect result (detectResponse) is not a Parcelable and stays in process.
package com.luck.picture.lib.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.brimelor.base.tc.DetectResponse;

public class LocalMedia implements Parcelable {
    private long id;
    private String path;
    private String realPath;
    private String fileName;
    private String cacheFileName;
    private String smartPath;
    private String i2VSampleId;
    private String i2VSampleOriginUrl;
    private String mimeType;
    private long size;
    private int width;
    private int height;
    private transient DetectResponse detectResponse;

    public LocalMedia() {}

    /**
     * Reads back only the twelve fields that writeToParcel writes, in the same order.
     * PictureSelector's LocalMedia also parcels fields that this stub does not have, such as
     * compressPath, cutPath and duration, so a parcel from the library's class cannot be read
     * here.
     */
    protected LocalMedia(Parcel in) {
        id = in.readLong();
        path = in.readString();
        realPath = in.readString();
        fileName = in.readString();
        cacheFileName = in.readString();
        smartPath = in.readString();
        i2VSampleId = in.readString();
        i2VSampleOriginUrl = in.readString();
        mimeType = in.readString();
        size = in.readLong();
        width = in.readInt();
        height = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(path);
        dest.writeString(realPath);
        dest.writeString(fileName);
        dest.writeString(cacheFileName);
        dest.writeString(smartPath);
        dest.writeString(i2VSampleId);
        dest.writeString(i2VSampleOriginUrl);
        dest.writeString(mimeType);
        dest.writeLong(size);
        dest.writeInt(width);
        dest.writeInt(height);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LocalMedia> CREATOR = new Creator<LocalMedia>() {
        @Override
        public LocalMedia createFromParcel(Parcel in) {
            return new LocalMedia(in);
        }

        @Override
        public LocalMedia[] newArray(int size) {
            return new LocalMedia[size];
        }
    };

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
    public String getRealPath() { return realPath; }
    public void setRealPath(String realPath) { this.realPath = realPath; }
    public String getFileName() { return fileName; }
    public void setFileName(String fileName) { this.fileName = fileName; }
    public String getCacheFileName() { return cacheFileName; }
    public void setCacheFileName(String cacheFileName) { this.cacheFileName = cacheFileName; }
    public String getSmartPath() { return smartPath; }
    public void setSmartPath(String smartPath) { this.smartPath = smartPath; }
    public String getI2VSampleId() { return i2VSampleId; }
    public void setI2VSampleId(String i2VSampleId) { this.i2VSampleId = i2VSampleId; }
    public String getI2VSampleOriginUrl() { return i2VSampleOriginUrl; }
    public void setI2VSampleOriginUrl(String i2VSampleOriginUrl) { this.i2VSampleOriginUrl = i2VSampleOriginUrl; }
    public String getMimeType() { return mimeType; }
    public void setMimeType(String mimeType) { this.mimeType = mimeType; }
    public long getSize() { return size; }
    public void setSize(long size) { this.size = size; }
    public int getWidth() { return width; }
    public void setWidth(int width) { this.width = width; }
    public int getHeight() { return height; }
    public void setHeight(int height) { this.height = height; }
    public DetectResponse getDetectResponse() { return detectResponse; }
    public void setDetectResponse(DetectResponse detectResponse) { this.detectResponse = detectResponse; }
}
