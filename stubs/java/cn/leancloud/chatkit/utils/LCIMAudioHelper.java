// Stands in for LeanCloud ChatKit's cn.leancloud.chatkit.utils.LCIMAudioHelper (the voice player):
// nothing the app calls starts playback, so there is never a player to stop.
package cn.leancloud.chatkit.utils;

public class LCIMAudioHelper {
    private static final LCIMAudioHelper INSTANCE = new LCIMAudioHelper();

    public static LCIMAudioHelper getInstance() {
        return INSTANCE;
    }

    public void stopPlayer() {
    }
}
