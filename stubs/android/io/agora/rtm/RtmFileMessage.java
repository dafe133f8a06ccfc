// Stand-in for Agora RTM 1.4 (io.agora.rtm.RtmFileMessage): a type in the listener only; this stand-in sends none.
package io.agora.rtm;

public class RtmFileMessage {
}
