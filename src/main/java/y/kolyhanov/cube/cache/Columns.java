/*
 * Fixed set of ten columns, indexed 0 to 9, with board-wide helpers that pass one operation to
 * each column. GameBoard uses it to remove a tile, settle all stacks, test for empty or full
 * columns and collect the pending tiles.
 */
package y.kolyhanov.cube.cache;

import com.badlogic.gdx.utils.Array;

public class Columns extends Array<Column> {

  public Columns() {
    for (int i = 0; i < 10; ++i) {
      add(new Column(i));
    }
  }

  public void removeTile(Tile tile) {
    // The tile's own column is not looked up, so every column runs removeTile, and each call
    // invokes the tile's remove; the pool ignores the repeated releases.
    for(Column column : this) {
      column.removeTile(tile);
    }
  }

  public void clearAll() {
    for(Column column : this) {
      column.clear();
    }
  }

  /**
   * Re-rows every column and returns only the tiles whose row changed.
   */
  public Array<Tile> settleAll() {
    Array<Tile> res = new Array<Tile>();
    for(Column column : this) {
      res.addAll(column.settle());
    }
    return res;
  }

  public boolean allEmpty() {
    for(Column column : this) {
      if (!column.isEmpty()) {
        return false;
      }
    }
    return true;
  }

  public boolean anyFull() {
    for(Column column : this) {
      if (column.isFull()) {
        return true;
      }
    }
    return false;
  }

  public Array<Tile> takeAllPending() {
    Array<Tile> res = new Array<Tile>();
    for(Column column : this) {
      // A column that is full or has no pending tile contributes null, so the result holds one
      // entry per column.
      res.add(column.takePending());
    }
    return res;
  }
}
