// Stand-in for Agora RTM 1.4 (io.agora.rtm.ResultCallback), written from the app's calls only.
package io.agora.rtm;

public interface ResultCallback<T> {
    void onSuccess(T result);

    void onFailure(ErrorInfo errorInfo);
}
