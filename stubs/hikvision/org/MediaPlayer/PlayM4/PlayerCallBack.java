// Stand-in for Hikvision's PlayM4 player library callbacks (org.MediaPlayer.PlayM4.PlayerCallBack).
// The video device SDK is not rebuilt: these are the plain callback interfaces the app implements;
// the stand-in Player never calls them.
package org.MediaPlayer.PlayM4;

public class PlayerCallBack {

    /** A decoded frame is being shown. */
    public interface PlayerDisplayCB {
        void onDisplay(int port, byte[] buffer, int size, int width, int height, int stamp, int type, int reserved);
    }

    /** The index of an opened file has been built. */
    public interface PlayerFileRefCB {
        void onFileRefDone(int port);
    }

    /** Playing an opened file reached its end. */
    public interface PlayerPlayEndCB {
        void onPlayEnd(int port);
    }
}
