package unnamed;

import java.util.List;

/**
 * The GDT server bidding request that GdtBidder sends as JSON (fastjson writes the public fields): the session, the ad
 * slots asked for, the app, the device and the SDK's details.
 */
public class BidRequestBody {
    public String sessionId;
    public List<Imp> imps;
    public App app;
    public Device device;
    public SdkInfo sdkInfo;

    public static class Imp {
        public String id;
        public String bidFloorCur;
        public String tagId;
        public Video video;

        public static class Video {
            public int height;
            public int width;
        }
    }

    public static class App {
        public String id;
        public String bundle;
        public String name;
    }

    public static class Device {
        public String ua;
        public int height;
        public int width;
        public int connectionType;
        public String imei;
        public String imeiHash;
        public String extraId;
        public Geo geo;
        public String make;
        public String model;
        public String os;
        public String osv;
        public String deviceType;
        public String language;
        public DeviceExt ext;

        public static class Geo {
            public String country;
        }

        public static class DeviceExt {
            public String oaid;
            public String androidId;
        }
    }

    public static class SdkInfo {
        public String id;
        public boolean wxInstalled;
        public String openSdkVersion;
        public String sdkInfo;
    }
}
