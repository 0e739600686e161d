// Stand-in for the game engine's runtime proxy interface (layaair), which cannot be had here.
package layaair.game.IMarket;

public interface IPluginRuntimeProxy {
}
