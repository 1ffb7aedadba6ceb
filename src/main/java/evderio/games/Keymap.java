package evderio.games;

/**
 * The game's keys, in the driver's key numbers: Left, Right, Z and X.
 */
public class Keymap {
    public static final int VK_LEFT = 89;
    public static final int VK_RIGHT = 90;
    public static final int VK_SWIM = 25;
    public static final int VK_ITEMS = 23;
}
