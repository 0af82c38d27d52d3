/*
 * Lists the three best scores from settings in a two-column table of rank and score, with each
 * place styled by its own label. The score text is re-read from settings in updateLabels on every
 * show(). The title is "Score", and the back action returns to the menu after the exit animation.
 */
package y.kolyhanov.cube.screen;

import y.kolyhanov.cube.CubeGame;

public class ScoreScreen extends BaseMenuScreen {
    /**
     * These are field initializers, so they run after BaseMenuScreen's constructor. That causes no
     * trouble because updateLabels is called only from show(), later.
     */
    private final com.badlogic.gdx.scenes.scene2d.ui.Label rank1Label = createFirstPlaceLabel();
    /**
     * The second and third place labels are assigned in the constructor, after super() has run.
     */
    private final com.badlogic.gdx.scenes.scene2d.ui.Label score1Label = createFirstPlaceLabel();
    private final com.badlogic.gdx.scenes.scene2d.ui.Label rank2Label;
    private final com.badlogic.gdx.scenes.scene2d.ui.Label score2Label;
    private final com.badlogic.gdx.scenes.scene2d.ui.Label rank3Label;
    private final com.badlogic.gdx.scenes.scene2d.ui.Label score3Label;

    public ScoreScreen(CubeGame game) {
        super(game);

        rank1Label.setText("1.");
        leftTable.add(rank1Label).padRight(25.0f);
        // Scores are left-aligned so numbers of different widths start in the same column.
        leftTable.add(score1Label).padLeft(25.0f).align(com.badlogic.gdx.utils.Align.left).row();

        rank2Label = createSecondPlaceLabel();
        score2Label = createSecondPlaceLabel();
        rank2Label.setText("2.");
        leftTable.add(rank2Label).padRight(25.0f);
        leftTable.add(score2Label).padLeft(25.0f).align(com.badlogic.gdx.utils.Align.left).row();

        rank3Label = createThirdPlaceLabel();
        score3Label = createThirdPlaceLabel();
        rank3Label.setText("3.");
        leftTable.add(rank3Label).padRight(25.0f);
        leftTable.add(score3Label).padLeft(25.0f).align(com.badlogic.gdx.utils.Align.left).row();
    }

    @Override
    protected String getTitle() {
        return "Score";
    }

    @Override
    protected Runnable getBackAction() {
        return new Runnable() {
            @Override
            public void run() {
                // Runs from transitionTo, so the switch happens after the fade-out.
                game.switchScreen(ScreenId.MENU);
            }
        };
    }

    @Override
    protected boolean isCatchBackKey() {
        // Same as the default, so show() catches the back key and keyDown can lead back to the
        // menu.
        return true;
    }

    @Override
    protected void updateLabels() {
        int score1 = game.getSettings().getBest1();
        int score2 = game.getSettings().getBest2();
        int score3 = game.getSettings().getBest3();

        // A score of 0 or less leaves its label with whatever text it already had.
        if (score1 > 0) {
            score1Label.setText("" + score1);
        }
        if (score2 > 0) {
            score2Label.setText("" + score2);
        }
        if (score3 > 0) {
            score3Label.setText("" + score3);
        }
    }
}
