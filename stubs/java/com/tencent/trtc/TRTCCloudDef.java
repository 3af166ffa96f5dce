// Stand-in for TRTC's definitions (see TRTCCloud): the roles and the enter/switch room parameters.
package com.tencent.trtc;

public class TRTCCloudDef {

    public static final int TRTCRoleAnchor = 20;
    public static final int TRTCRoleAudience = 21;

    public static class TRTCParams {
        public int sdkAppId;
        public String userId;
        public String userSig;
        public int roomId;
        public int role;
    }

    public static class TRTCSwitchRoomConfig {
        public int roomId;
        public String userSig;
    }
}
