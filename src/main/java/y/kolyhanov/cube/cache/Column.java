/*
 * Holds one vertical stack of tiles, indexed from the bottom up, plus a single pending tile parked
 * above it at row 10. Tiles enter through add or takePending, and both give the tile the next free
 * row. After removals, settle renumbers the rows and reports which tiles changed, and clear
 * removes everything, including the pending tile.
 */
package y.kolyhanov.cube.cache;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Array;

import y.kolyhanov.cube.color.Color;

public class Column {
  private final Array<Tile> tiles;
  private final int index;

  /**
   * Tile waiting above the stack; null when none is parked or after takePending has moved it in.
   */
  private Tile pending;

  public Column(int index) {
    this.index = index;
    tiles = new Array<Tile>();
  }

  /**
   * Returns the tile only when the row is in range and its color matches by reference, otherwise
   * null, so neighbor lookups treat edges and other colors alike.
   */
  public Tile findTile(int row, Color color) {
    return row >= 0 && row < tiles.size && tiles.get(row).getTileColor() == color ? tiles.get(row) : null;
  }

  public void add(Tile tile) {
    tile.setTouchable(Touchable.enabled);
    tile.setCell(index, tiles.size);
    tiles.add(tile);
  }

  public boolean isFull() {
    // Ten rows is the capacity; once this holds, takePending refuses to move the pending tile in.
    return tiles.size >= 10;
  }

  public void setPending(Tile tile) {
    // Row 10 is one past the last stack row, so the pending tile sits above even a full column.
    tile.setCell(index, 10);
    pending = tile;
  }

  public boolean isEmpty() {
    return tiles.size == 0;
  }

  public Tile takePending() {
    Tile taken;
    if (pending != null && !isFull()) {
      taken = pending;
      taken.setTouchable(Touchable.enabled);
      // updateRow changes only the stored row, not the drawn position; GameBoard animates the tile
      // down to its new cell.
      taken.updateRow(tiles.size);
      tiles.add(pending);
      pending = null;
    } else {
      taken = null;
    }
    return taken;
  }

  public void removeTile(Tile tile) {
    tile.remove();
    tiles.removeValue(tile, true);
  }

  /** 
   * Re-index tiles, stack them up from the bottom
   * 
   * @return Affected tiles
   */
  public Array<Tile> settle() {
    Array<Tile> res = new Array<Tile>();
    int row = 0;
    for (Tile tile : tiles) {
      // Example: after the row-1 tile of three is removed, the old row-2 tile gets row 1 and is
      // reported, while row 0 stays the same and is not reported.
      if (tile.updateRow(row)) {
        res.add(tile);
      }
      ++row;
    }
    return res;
  }

  public void clear() {
    if (pending != null) {
      pending.remove();
      pending = null;
    }
    for (Tile tile : tiles) {
      tile.remove();
    }
    tiles.clear();
  }
}
