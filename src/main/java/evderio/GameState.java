package evderio;

import gabien.IGrInDriver;

import java.io.FileInputStream;
import java.io.IOException;

public class GameState {
    public GameStateMap map = new GameStateMap();
    public GameStateNPChar npcs = new GameStateNPChar();
    /**
     * 0 is an empty slot.
     */
    public int[] items = new int[8];
    // The player, in tiles; velocities per tick.
    public double playerX = 4, playerY = 4;
    public double playerVelX, playerVelY;
    /**
     * 0 facing left, 1 right: the row of Pbm/PC.pbm.
     */
    public int playerDir = 1;
    public int playerEnergy = 10, playerLevel = 1, playerXP;
    /**
     * Ticks left in which a loss of energy is ignored.
     */
    public int hurtTicks;

    /**
     * Loads Pbm/Map1.pbm and NPChar.dat from the working directory.
     */
    public GameState() {
        try (FileInputStream map1 = new FileInputStream("Pbm/Map1.pbm"); FileInputStream npchar = new FileInputStream("NPChar.dat")) {
            map.loadBitmap(map1);
            npcs.load(npchar);
        } catch (IOException e) {
            System.out.println("Could not load the map or NPChar.dat: " + e);
        }
    }

    /**
     * The behaviours' units: 512 a pixel, 16 pixels a tile.
     */
    public static double translatePixelMysteryUnits(double units) {
        return units / (512.0 * 16.0);
    }

    public double getX() {
        return playerX;
    }

    public double getY() {
        return playerY;
    }

    public boolean hasItem(int item) {
        for (int i : items)
            if (i == item)
                return true;
        return false;
    }

    /**
     * Energy stays in 0..10, and a loss is ignored for 50 ticks after the last one.
     */
    public void applyXPEnergy(int xp, int energy) {
        playerXP += xp;
        playerLevel = 1 + playerXP / 10;
        if (energy < 0) {
            if (hurtTicks > 0)
                return;
            hurtTicks = 50;
        }
        playerEnergy = Math.max(0, Math.min(10, playerEnergy + energy));
    }

    public void renderBack(int camX, int camY, double time, IGrInDriver igd) {
        IGrInDriver.IImage back = igd.getImage("Pbm/Back.pbm", 0, 0, 0);
        int w = back.getWidth();
        int h = back.getHeight();
        for (int x = Math.floorMod(camX, w) - w; x < igd.getWidth(); x += w)
            for (int y = Math.floorMod(camY, h) - h; y < igd.getHeight(); y += h)
                igd.blitImage(0, 0, w, h, x, y, back);
    }

    /**
     * frame: the column of Pbm/PC.pbm, 1 during a stroke.
     */
    public void renderPC(int camX, int camY, int frame, IGrInDriver igd, double time) {
        igd.blitBCKImage(frame * 16, playerDir * 16, 16, 16, camX + (int) (playerX * 16), camY + (int) (playerY * 16), igd.getImage("Pbm/PC.pbm", 0, 0, 0));
    }
}
