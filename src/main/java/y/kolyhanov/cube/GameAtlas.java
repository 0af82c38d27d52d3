/*
 * Wraps one TextureAtlas loaded from atlas.pack and hands out its regions by name. Lookups return
 * null for unknown names, and dispose frees the atlas textures.
 */
package y.kolyhanov.cube;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Disposable;

public class GameAtlas implements Disposable {

    private final TextureAtlas atlas;

    public GameAtlas() {
        atlas = new TextureAtlas("atlas.pack");
    }

    public TextureRegion getMenuButton() {
        return atlas.findRegion("menu_button");
    }

    public TextureRegion getRegion(String regionName) {
        return atlas.findRegion(regionName);
    }

    @Override
    public void dispose() {
        atlas.dispose();
    }
}
