/*
 * Runs the board's turn as a chain of scene2d animations. removeGroup flood-fills the same-colored
 * group around a touched tile and shrinks it, collapseTiles drops the remaining tiles, dropPending
 * moves the parked pending tiles into their columns, and spawnPending grows a new pending row.
 * Each stage fills the shared activeTiles list, and the animation callback that empties it starts
 * the next stage. The Listener receives score and delay events, onSettled when a turn ends and
 * onStuck when a column is full; fillBoard sets up two rows plus a pending row without animation.
 */
package y.kolyhanov.cube.cache;

import static y.kolyhanov.cube.GameConstants.TILE_SIZE;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;

import y.kolyhanov.cube.GameAtlas;
import y.kolyhanov.cube.color.Color;

public class GameBoard extends Group {
  public interface Listener {
    void onGroupCleared(int column, int row, boolean isBonus, int points);

    void onStepDelay(float seconds);

    void onSettled();

    void onStuck();
  }

  private final TilePool tilePool;
  private final Columns columns;
  /**
   * Tiles still animating in the current stage; the callback that empties it triggers the next
   * stage.
   */
  private final Array<Tile> activeTiles;
  private final Listener listener;

  public GameBoard(GameAtlas atlas, Listener listener) {
    tilePool = new TilePool(atlas);
    columns = new Columns();
    activeTiles = new Array<Tile>();
    this.listener = listener;
  }

  private void spawnPending() {
    for(final Column column : columns) {
      final Tile tile = tilePool.obtain();
      // Starts at zero scale so the new pending tile grows into view over 0.3 seconds.
      tile.setScale(0, 0);
      column.setPending(tile);
      addActor(tile);
      activeTiles.add(tile);
      tile.addAction(Actions.sequence(Actions.scaleTo(1, 1, 0.3F, Interpolation.exp5Out),
          Actions.run(new Runnable() {
            @Override
            public void run() {
              activeTiles.removeValue(tile, true);
              if (activeTiles.size == 0) {
                listener.onSettled();
              }
            }
          })));
    }
  }

  /**
   * One breadth-first step: returns only the tiles that the front's neighbors newly added to the
   * group.
   */
  private Array<Tile> expandGroup(Array<Tile> group, Array<Tile> front) {
    Array<Tile> newFront = new Array<Tile>();
    for (Tile tile : front) {
      expandFrom(tile, group, newFront);
    }
    return newFront;
  }

  private Tile tileAt(int column, int row, Color color) {
    return column >=0 && column < columns.size ? columns.get(column).findTile(row, color) : null;
  }
  /**
   * Checks the four orthogonal neighbors in the tile's color; tileAt gives null for out-of-range
   * cells or other colors, and addIfNew ignores null.
   */
  private void expandFrom(Tile tile, Array<Tile> group, Array<Tile> front) {
    if (tile == null || group == null || front == null) {
      return;
    }
    addIfNew(tileAt(tile.getColumn() - 1, tile.getRow(), tile.getTileColor()), group, front);
    addIfNew(tileAt(tile.getColumn(), tile.getRow() + 1, tile.getTileColor()), group, front);
    addIfNew(tileAt(tile.getColumn() + 1, tile.getRow(), tile.getTileColor()), group, front);
    addIfNew(tileAt(tile.getColumn(), tile.getRow() - 1, tile.getTileColor()), group, front);
  }

  /**
   * Repeats expansion until a pass adds nothing. Example: a tile with one same-colored neighbor
   * gives the front {neighbor} after the first pass, an empty front after the second, and a group
   * of 2.
   */
  private Array<Tile> findGroup(Tile tile) {
    Array<Tile> group = new Array<Tile>(); // The whole group eventually
    Array<Tile> front = new Array<Tile>(); // Boundary, being expanded on each iteration
    group.add(tile);
    front.add(tile);
    do {
      front = expandGroup(group, front);
    } while(front.size > 0);
    return group;
  }

  private void addIfNew(Tile tile, Array<Tile> group, Array<Tile> front) {
    // The reference check against the group prevents revisiting a tile, which is what lets the
    // loop in findGroup end.
    if (tile == null || group == null || front == null || group.contains(tile, true)) {
      return;
    }
    // It IS new, if we got here
    group.add(tile);
    if (!front.contains(tile, true)) {
      front.add(tile);
    }
  }

  private void collapseTiles(final int groupSize) {
    // settleAll renumbers rows at once and moveTo then brings the positions up to date; if no row
    // changed, dropPending runs immediately without animation.
    Array<Tile> tiles = columns.settleAll();
    if (tiles.size > 0) {
      activeTiles.clear();
      listener.onStepDelay(0.3F);
      for(final Tile tile : tiles) {
        final float x = tile.getColumn() * TILE_SIZE;
        // Same mapping as Tile.setCell: row r is drawn at (r + 1) * TILE_SIZE.
        final float y = tile.getRow() * TILE_SIZE + TILE_SIZE;
        activeTiles.add(tile);
        tile.addAction(Actions.sequence(Actions.moveTo(x, y, 0.3F, Interpolation.bounceOut),
            Actions.run(new Runnable() {
              @Override
              public void run() {
                activeTiles.removeValue(tile, true);
                if (activeTiles.size == 0) {
                  dropPending(groupSize);
                }
              }
            })));
      }
    } else {
      dropPending(groupSize);
    }
  }

  private void dropPending(int groupSize) {
    boolean allEmpty = columns.allEmpty();
    // A group of six or more ends the turn without dropping pending tiles, unless the board is now
    // empty. Otherwise the pending tiles drop when no column is full, and a full column reports
    // onStuck.
    if (groupSize >= 6 && !allEmpty) {
      listener.onSettled();
    } else if (!columns.anyFull()) {
      Array<Tile> pendingTiles = columns.takeAllPending();
      listener.onStepDelay(0.5F);
      activeTiles.clear();
      for(final Tile tile : pendingTiles) {
        final float x = tile.getColumn() * TILE_SIZE;
        final float y = tile.getRow() * TILE_SIZE + TILE_SIZE;
        activeTiles.add(tile);
        tile.addAction(Actions.sequence(Actions.moveTo(x, y, 0.5F, Interpolation.bounceOut),
            Actions.run(new Runnable() {
              @Override
              public void run() {
                activeTiles.removeValue(tile, true);
                if (activeTiles.size == 0) {
                  // The last landed tile starts a new pending row, whose growth animation then
                  // reports onSettled.
                  spawnPending();
                }
              }
            })));
      }
    } else {
      listener.onStuck();
    }
  }

  // Larger groups score a higher multiple of their size
  private static int pointsFor(int size) {
    int factor;
    if (size < 6) {
      factor = 1;
    } else if (size < 10) {
      factor = 2;
    } else if (size < 14) {
      factor = 3;
    } else if (size < 18) {
      factor = 4;
    } else {
      factor = 5;
    }
    return factor * size;
  }

  public void fillBoard() {
    // Clearing first returns the old tiles to the pool. Each column then gets tiles at rows 0 and
    // 1 and a pending tile, with no animation.
    columns.clearAll();
    for (int i = 0; i < 2; ++i) {
      for(Column column : columns) {
        Tile newTile = tilePool.obtain();
        column.add(newTile);
        addActor(newTile);
      }
    }
    for(Column column : columns) {
      Tile newTile = tilePool.obtain();
      column.setPending(newTile);
      addActor(newTile);
    }
  }

  public void removeGroup(Tile tile) {
    Array<Tile> group = findGroup(tile);
    activeTiles.clear();
    final int groupSize = group.size;
    // The bonus flag uses the same six-tile threshold that makes dropPending skip the pending
    // drop. The cell is read from the touched tile before removal resets it to (-1, -1).
    listener.onGroupCleared(tile.getColumn(), tile.getRow(), groupSize >= 6, pointsFor(groupSize));
    for(final Tile groupTile : group) {
      activeTiles.add(groupTile);
      groupTile.addAction(Actions.sequence(Actions.scaleTo(0, 0, 0.2F, Interpolation.exp5In),
          Actions.run(new Runnable() {
            @Override
            public void run() {
              // A tile leaves its column only after its shrink finishes; the collapse starts once
              // the last group tile is gone.
              columns.removeTile(groupTile);
              activeTiles.removeValue(groupTile, true);
              if (activeTiles.size == 0) {
                collapseTiles(groupSize);
              }
            }
          })));
    }
  }
}
