/*
 * Recycles Tile actors and builds one drawable per color from the atlas once. obtain reuses a
 * freed tile or creates a new one and gives it a random color; Tile.remove hands tiles back
 * through release.
 */
package y.kolyhanov.cube.cache;

import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Array;

import y.kolyhanov.cube.GameAtlas;
import y.kolyhanov.cube.color.Color;

public class TilePool {
  private final TextureRegionDrawable redImage;
  private final TextureRegionDrawable greenImage;
  private final TextureRegionDrawable blueImage;

  private final Array<Tile> free = new Array<Tile>();

  public TilePool(GameAtlas atlas) {
    redImage = new TextureRegionDrawable(atlas.getRegion(Color.RED.getResourceName()));
    greenImage = new TextureRegionDrawable(atlas.getRegion(Color.GREEN.getResourceName()));
    blueImage = new TextureRegionDrawable(atlas.getRegion(Color.BLUE.getResourceName()));
  }

  public TextureRegionDrawable imageFor(Color color) {
    TextureRegionDrawable image;
    // Any color other than RED or GREEN gets the blue image.
    switch (color) {
    case RED:
      image = redImage;
      break;
    case GREEN:
      image = greenImage;
      break;
    default:
      image = blueImage;
    }
    return image;
  }

  public Tile obtain() {
    Tile tile;
    if (free.size > 0) {
      tile = free.pop();
    } else {
      tile = new Tile(this);
    }
    tile.setTouchable(Touchable.disabled);
    // MathUtils.random(2) is inclusive and yields 0, 1 or 2, one index per drawable color.
    tile.setTileColor(Color.fromIndex(MathUtils.random(2)));
    return tile;
  }

  public void release(Tile tile) {
    // The identity check keeps a tile from being pooled twice when Columns asks every column to
    // remove it.
    if (!free.contains(tile, true)) {
      free.add(tile);
    }
  }
}
