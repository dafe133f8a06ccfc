// Stand-in for Agora RTM 1.4 (io.agora.rtm.RtmStatusCode), written from the app's calls only.
package io.agora.rtm;

public class RtmStatusCode {

    public static class ConnectionState {
        public static final int CONNECTION_STATE_DISCONNECTED = 1;
        public static final int CONNECTION_STATE_CONNECTING = 2;
        public static final int CONNECTION_STATE_CONNECTED = 3;
        public static final int CONNECTION_STATE_RECONNECTING = 4;
        public static final int CONNECTION_STATE_ABORTED = 5;
    }
}
