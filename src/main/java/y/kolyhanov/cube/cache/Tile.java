/*
 * Image actor for one board tile that remembers its color and grid cell, and hands itself back to
 * its TilePool when removed from the stage. setCell moves the actor at once, while updateRow only
 * records a new row for callers to animate toward.
 */
package y.kolyhanov.cube.cache;

import static y.kolyhanov.cube.GameConstants.TILE_SIZE;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import y.kolyhanov.cube.color.Color;

/**
 * Pooled image. Column and row are grid cells of TILE_SIZE, with row 0 drawn one cell above
 * the group origin.
 */
public class Tile extends Image {
  /**
   * Owning pool; supplies the drawable for each color and takes the tile back in remove.
   */
  private final TilePool pool;

  private Color color;
  private int column;
  private int row;

  public Tile(TilePool pool) {
    this.pool = pool;
    setBounds(0, 0, TILE_SIZE, TILE_SIZE);
    // A centered origin makes the scale animations grow and shrink around the middle of the tile.
    setOrigin(TILE_SIZE / 2, TILE_SIZE / 2);
    setTouchable(Touchable.disabled);
  }


  public int getColumn() {
    return column;
  }

  public int getRow() {
    return row;
  }

  public Color getTileColor() {
    return color;
  }

  /**
   * Restores the defaults for reuse and parks the tile at cell (-1, -1); the color is kept, since
   * obtain assigns a new one.
   */
  public void reset() {
    setTouchable(Touchable.disabled);
    setScale(1, 1);
    setCell(-1, -1);
  }

  public void setCell(int column, int row) {
    this.column = column;
    this.row = row;
    // Example: cell (2, 3) is placed at x = 2 * TILE_SIZE, y = 4 * TILE_SIZE.
    setPosition(this.column * TILE_SIZE, this.row * TILE_SIZE + TILE_SIZE);
  }

  public void setTileColor(Color color) {
    this.color = color;
    setDrawable(pool.imageFor(this.color));
  }

  @Override
  public boolean remove() {
    // Reset and release come before detaching from the parent, so the tile is back in its default
    // state when it enters the pool.
    reset();
    pool.release(this);
    return super.remove();
  }

  /**
   * Leaves the actor's position alone; the return value tells callers whether the tile needs a
   * move animation.
   */
  public boolean updateRow(int row) {
    boolean moved;
    if (this.row != row) {
      this.row = row;
      moved = true;
    } else {
      moved = false;
    }
    return moved;
  }

  @Override
  public String toString() {
    return color + "[ " + column + ", " + row + " ]";
  }
}
