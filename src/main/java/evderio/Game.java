package evderio;

import gabien.AWTGrInDriver;
import gabien.IGrInDriver;

import evderio.games.EditorGame;
import evderio.games.MainGame;

public class Game {
    public IGrInDriver graphics;
    public IGame gameState;

    /**
     * Runs in the game's folder: "editor" as the first argument edits, anything else plays.
     * Closing the window ends the program.
     */
    public static void main(String[] args) throws InterruptedException {
        Game g = new Game();
        g.graphics = new AWTGrInDriver("Evderio");
        GameState gs = new GameState();
        if (args.length > 0 && args[0].equals("editor"))
            g.gameState = new EditorGame(gs);
        else
            g.gameState = new MainGame(gs);
        long last = System.nanoTime();
        double secondsTime = 0;
        while (true) {
            long now = System.nanoTime();
            double deltaTime = (now - last) / 1000000000.0;
            last = now;
            secondsTime += deltaTime;
            g.gameState.doUpdate(deltaTime, secondsTime, g);
            Thread.sleep(10);
        }
    }
}
