/*
 * A 32 by 32 frame, drawn 16 pixels above its position.
 */
package evderio.npcs;

public class UfoNPCType extends BasicNPCType {
    public UfoNPCType() {
        drawSizeX = 32;
        drawSizeY = 32;
        drawOfsX = 0;
        drawOfsY = -16;
    }
}
