/*
 * Builds all of its fonts and styles once, from one TrueType file and the game atlas, then hands
 * out fresh labels and buttons that share those styles. The constructor opens the font generator,
 * renders each size and colour into its own bitmap font, and picks the icon regions. The create
 * methods only wrap these in new widgets. Widgets keep references to the shared styles, so
 * dispose() must run only after no label or button from this factory is drawn again.
 */
package y.kolyhanov.cube;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Disposable;

public class UiFactory implements Disposable {

    private final FreeTypeFontGenerator generator;

    private final TextButton.TextButtonStyle textButtonStyle;

    private final Label.LabelStyle largeFont;
    private final Label.LabelStyle smallFont;

    private final Label.LabelStyle digitsSmall;
    private final Label.LabelStyle digitsLarge;
    private final Label.LabelStyle digitsAccent;
    private final Label.LabelStyle digitsAccentTwo;
    private final Label.LabelStyle digitsAccentThree;

    private final TextureRegion shareIcon;
    private final TextureRegion soundOnIcon;
    private final TextureRegion soundOffIcon;

    public UiFactory(GameAtlas atlas) {
        // Opened first because every createFontStyle and createTextButtonStyle call in this
        // constructor depends on it.
        generator = new FreeTypeFontGenerator(Gdx.files.internal("fonts/roboto-bold.ttf"));
        textButtonStyle = createTextButtonStyle(atlas);
        // Each style gets its own bitmap font containing only the listed characters, so that font
        // has no glyph for any character outside the set. The large and small text fonts share
        // this Cyrillic, Latin, accented, digit and punctuation set and differ only in pixel size.
        largeFont = createFontStyle(
                "абвгдеёжзийклмнопрстуфхцчшщъыьэюя" +
                        "abcdefghijklmnopqrstuvwxyz" +
                        "АБВГДЕЁЖЗИЙКЛМНОПРСТУФХЦЧШЩЪЫЬЭЮЯ" +
                        "ABCDEFGHIJKLMNOPQRSTUVWXYZ" +
                        "ÄäÖöÜüßÉéÀàÈèÙùÂâÊêÎîÔôÛûÇçËëÏïÜüŸÿ" +
                        "ҐґЄєІіЇї" +
                        "0123456789" +
                        "][_!$%#@|\\/?-+=()*&.;:,{}\"´`'<>",
                96, Color.WHITE);
        smallFont = createFontStyle(
                "абвгдеёжзийклмнопрстуфхцчшщъыьэюя" +
                        "abcdefghijklmnopqrstuvwxyz" +
                        "АБВГДЕЁЖЗИЙКЛМНОПРСТУФХЦЧШЩЪЫЬЭЮЯ" +
                        "ABCDEFGHIJKLMNOPQRSTUVWXYZ" +
                        "ÄäÖöÜüßÉéÀàÈèÙùÂâÊêÎîÔôÛûÇçËëÏïÜüŸÿ" +
                        "ҐґЄєІіЇї" +
                        "0123456789" +
                        "][_!$%#@|\\/?-+=()*&.;:,{}\"´`'<>",
                64, Color.WHITE);
        // The digit fonts hold only a dot, a plus and the ten digits, which keeps their glyph
        // pages small. The last three take their colours from packed integers.
        digitsSmall = createFontStyle(".+0123456789", 64, Color.WHITE);
        digitsLarge = createFontStyle(".+0123456789", 96, Color.GOLD);
        digitsAccent = createFontStyle(".+0123456789", 64, new Color(-721420033));
        digitsAccentTwo = createFontStyle(".+0123456789", 64, new Color(13128703));
        digitsAccentThree = createFontStyle(".+0123456789", 64, new Color(694353919));

        // The icon regions are fetched once here, so creating a button needs no lookup. A missing
        // name would leave the field null.
        shareIcon = atlas.getRegion("ic_share");
        soundOnIcon = atlas.getRegion("ic_sound_on");
        soundOffIcon = atlas.getRegion("ic_sound_off");
    }

    private ImageButton createButton(TextureRegion textureRegion, InputListener listener) {
        // Setting the filter changes the whole atlas page texture, so it also affects every other
        // region drawn from that page.
        textureRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        ImageButton button = new ImageButton(new com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable(textureRegion));
        // The size is fixed at 144 by 144, whatever the region's own pixel size.
        button.setSize(144, 144);
        button.setTouchable(Touchable.enabled);
        // A null listener is allowed and leaves the button without one.
        if (listener != null) {
            button.addListener(listener);
        }
        return button;
    }

    private ImageButton createToggleButton(TextureRegion upRegion, TextureRegion downRegion, InputListener listener) {
        upRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        downRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        // This style constructor takes up, down, checked, imageUp, imageDown and imageChecked in
        // that order. So upRegion shows normally, and downRegion shows only while the button is
        // checked.
        ImageButton button = new ImageButton(new ImageButton.ImageButtonStyle(null, null, null,
                new com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable(upRegion), null, new com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable(downRegion)));
        button.setSize(144, 144);
        button.setTouchable(Touchable.enabled);
        if (listener != null) {
            button.addListener(listener);
        }
        return button;
    }

    /**
     * Each call generates a new BitmapFont from the shared generator at the given pixel size with
     * linear filtering. The font belongs to the returned style and is freed in dispose.
     */
    private Label.LabelStyle createFontStyle(String symbols, int size, Color color) {
        Label.LabelStyle style = new Label.LabelStyle();
        FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
        parameter.characters = symbols;
        parameter.size = size;
        parameter.magFilter = Texture.TextureFilter.Linear;
        parameter.minFilter = Texture.TextureFilter.Linear;
        style.font = generator.generateFont(parameter);
        style.fontColor = color;
        return style;
    }

    /**
     * The button text uses the same character set as the large and small labels.
     */
    private TextButton.TextButtonStyle createTextButtonStyle(GameAtlas atlas) {
        TextButton.TextButtonStyle style = new TextButton.TextButtonStyle();
        FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
        parameter.characters = "абвгдеёжзийклмнопрстуфхцчшщъыьэюя" +
                "abcdefghijklmnopqrstuvwxyz" +
                "АБВГДЕЁЖЗИЙКЛМНОПРСТУФХЦЧШЩЪЫЬЭЮЯ" +
                "ABCDEFGHIJKLMNOPQRSTUVWXYZ" +
                "ÄäÖöÜüßÉéÀàÈèÙùÂâÊêÎîÔôÛûÇçËëÏïÜüŸÿ" +
                "ҐґЄєІіЇї" +
                "0123456789" +
                "][_!$%#@|\\/?-+=()*&.;:,{}\"´`'<>";

        // This is 64 px, the same size as the small label font, but it is generated as a separate
        // font.
        parameter.size = 64;
        parameter.magFilter = Texture.TextureFilter.Linear;
        parameter.minFilter = Texture.TextureFilter.Linear;
        style.font = generator.generateFont(parameter);
        TextureRegion textureRegion = atlas.getMenuButton();
        textureRegion.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        // The same region is used for up, over and down, so the button looks the same when
        // pressed.
        style.up = new com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable(textureRegion);
        style.over = new com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable(textureRegion);
        style.down = new com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable(textureRegion);
        return style;
    }

    public Label createLargeLabel() {
        return new Label("", largeFont);
    }

    /**
     * Text starts empty, so the button shows no caption until the caller sets one. The bounds are
     * fixed at 615 by 230 at the origin.
     */
    public TextButton createTextButton(InputListener listener) {
        TextButton button = new TextButton("", textButtonStyle);
        button.setBounds(0, 0, 615, 230);
        button.setTouchable(Touchable.enabled);
        if (listener != null) {
            button.addListener(listener);
        }
        return button;
    }

    public ImageButton createShareButton(InputListener listener) {
        return createButton(shareIcon, listener);
    }

    public Label createSmallLabel() {
        return new Label("", smallFont);
    }

    public ImageButton createSoundButton(InputListener listener) {
        // Sound-on is the normal image and sound-off the checked image, so the icon follows the
        // button's checked state.
        return createToggleButton(soundOnIcon, soundOffIcon, listener);
    }

    @Override
    public void dispose() {
        // The generator is no longer needed once all the fonts exist. Each generated font owns its
        // own texture and is disposed separately.
        generator.dispose();
        textButtonStyle.font.dispose();
        largeFont.font.dispose();
        smallFont.font.dispose();
        digitsSmall.font.dispose();
        digitsLarge.font.dispose();
        digitsAccent.font.dispose();
        digitsAccentTwo.font.dispose();
        digitsAccentThree.font.dispose();
    }

    public Label createDigitsLabel() {
        return new Label("", digitsSmall);
    }

    public Label createLargeDigitsLabel() {
        return new Label("", digitsLarge);
    }

    public Label createAccentLabel() {
        return new Label("", digitsAccent);
    }

    public Label createAccentTwoLabel() {
        return new Label("", digitsAccentTwo);
    }

    public Label createAccentThreeLabel() {
        return new Label("", digitsAccentThree);
    }
}
