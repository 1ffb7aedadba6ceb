/*
 * Holds the tile grid in row-major order, data[x + y * width], loads and saves it as an indexed
 * bitmap, and answers the two questions the rest of the game asks of it: which tile is at a cell,
 * and whether a pixel rectangle overlaps a solid one. The high nibble of a tile number picks an
 * entry of blockTypes, so 131 (8 * 16 + 3) uses blockTypes[8], and a null entry is neither solid
 * nor drawn. renderTiles is called once per layer, and each block type draws only on its own
 * layer.
 */
package evderio;

import gabien.IGrInDriver;
import gabien.ui.Rect;

import java.awt.image.BufferedImage;
import java.awt.image.IndexColorModel;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.imageio.ImageIO;

import evderio.blocks.BasicBlockType;
import evderio.blocks.DirectionBlockType;

/**
 * Each cell holds a tile number, type * 16 + subtype. Stored as an 8-bit palette BMP whose pixel
 * indexes are the tile numbers.
 */
public class GameStateMap {
    /**
     * Indexed by tile number >> 4; the other indexes stay null, so tiles of those types draw
     * nothing and never block.
     */
    public BasicBlockType[] blockTypes = new BasicBlockType[16];
    public int width, height;
    public int[] data = new int[0];

    public GameStateMap() {
        // The last constructor argument is the layer; only types 4 and 8 are solid, so tile
        // numbers 64..79 and 128..143 stop the player and NPCs.
        blockTypes[2] = new DirectionBlockType(2, 0);
        blockTypes[4] = new BasicBlockType(4, true, 0);
        blockTypes[6] = new DirectionBlockType(6, 1);
        blockTypes[8] = new BasicBlockType(8, true, 0);
        blockTypes[10] = new BasicBlockType(10, false, 1);
        blockTypes[14] = new BasicBlockType(14, false, 0);
    }

    /**
     * Band 0 of the raster gives the palette index rather than a colour, which is the tile number;
     * the previous grid is replaced whole.
     */
    public void loadBitmap(InputStream in) throws IOException {
        BufferedImage img = ImageIO.read(in);
        width = img.getWidth();
        height = img.getHeight();
        data = new int[width * height];
        for (int y = 0; y < height; y++)
            for (int x = 0; x < width; x++)
                data[x + y * width] = img.getRaster().getSample(x, y, 0);
    }

    public void saveBitmap(OutputStream out) throws IOException {
        // An identity grey palette, entry i being (i, i, i), so each tile number is written as
        // that index and loadBitmap reads it back unchanged.
        byte[] palette = new byte[256];
        for (int i = 0; i < 256; i++)
            palette[i] = (byte) i;
        BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_BYTE_INDEXED, new IndexColorModel(8, 256, palette, palette, palette));
        for (int y = 0; y < height; y++)
            for (int x = 0; x < width; x++)
                img.getRaster().setSample(x, y, 0, data[x + y * width]);
        ImageIO.write(img, "bmp", out);
    }

    /**
     * The tile number at a cell; outside the map is empty water, 0.
     */
    public int tileAt(int x, int y) {
        // Because blockTypes[0] is null, the outside of the map is never solid, so callers may
        // probe beyond the edges.
        if (x < 0 || y < 0 || x >= width || y >= height)
            return 0;
        return data[x + y * width];
    }

    /**
     * Whether any cell under the rectangle, in pixels, is solid.
     */
    public boolean hitsSolid(Rect r) {
        // floorDiv rounds negative pixels down to the right cell, and the last covered pixel is x
        // + width - 1; a 12 px box at x = 10 covers pixels 10..21 and so checks cells 0 and 1.
        for (int x = Math.floorDiv(r.x, 16); x <= Math.floorDiv(r.x + r.width - 1, 16); x++)
            for (int y = Math.floorDiv(r.y, 16); y <= Math.floorDiv(r.y + r.height - 1, 16); y++) {
                // Only the high nibble matters for solidity; subtypes never change it.
                BasicBlockType bt = blockTypes[tileAt(x, y) >> 4];
                if (bt != null && bt.solid)
                    return true;
            }
        return false;
    }

    /**
     * Called twice a frame, layer 0 before the NPCs and player and layer 1 after, with each tile
     * drawn at camX + x * 16 and its low nibble passed as the subtype.
     */
    public void renderTiles(int camX, int camY, int layer, double time, IGrInDriver igd) {
        for (int y = 0; y < height; y++)
            for (int x = 0; x < width; x++) {
                int number = data[x + y * width];
                if (blockTypes[number >> 4] != null)
                    blockTypes[number >> 4].doRender(layer, camX + x * 16, camY + y * 16, number & 15, igd, time);
            }
    }
}
