package demo;

/**
 * Where the game's bridge finds the game activity.
 */
public class JSBridge {
    public static MainActivity mMainActivity;
}
