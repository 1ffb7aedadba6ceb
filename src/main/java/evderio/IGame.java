package evderio;

/**
 * What Game runs each frame: the game itself, the editor or the editor's NPC menu.
 */
public interface IGame {
    void doUpdate(double deltaTime, double secondsTime, Game g);
}
