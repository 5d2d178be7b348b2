package app.datachannel;

import info.ixrilio.transfer.R;

/**
 * Resource ids the SDK reads.
 */
public class ResourceIds {

    public static class Ids {

        /** "MANUFACTURER,MODEL" entries of devices whose VP8 hardware codec is not used. */
        public static final int vp8softcodec = R.array.vp8softcodec;
    }
}
