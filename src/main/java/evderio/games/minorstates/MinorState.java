package evderio.games.minorstates;

import evderio.Game;
import evderio.games.MainGame;

/**
 * A box over the game, such as the item menu; while one is open the world waits. tickNow is true
 * in frames where a game tick fell due.
 */
public interface MinorState {
    void doUpdate(MainGame mainGame, Game g, double deltaTime, boolean tickNow);
}
