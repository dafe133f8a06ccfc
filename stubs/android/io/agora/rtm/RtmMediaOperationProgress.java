// Stand-in for Agora RTM 1.4 (io.agora.rtm.RtmMediaOperationProgress): a type in the listener only; this stand-in sends none.
package io.agora.rtm;

public class RtmMediaOperationProgress {
}
