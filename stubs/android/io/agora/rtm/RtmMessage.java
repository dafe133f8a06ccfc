// Stand-in for Agora RTM 1.4 (io.agora.rtm.RtmMessage), written from the app's calls only.
package io.agora.rtm;

/** A text message between peers. */
public class RtmMessage {
    private String text;

    protected RtmMessage(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
