package y.kolyhanov.cube.screen;

import y.kolyhanov.cube.CubeGame;

/**
 * Lists the three stored top scores in leftTable. Each rank row uses its own factory, and so its
 * own label style.
 */
public class ScoreScreen extends BaseMenuScreen {
    /**
     * These are field initializers, so they run after BaseMenuScreen's constructor. That causes no
     * trouble because updateLabels is called only from a(), later.
     */
    private final com.badlogic.gdx.e.a.b.f rank1Label = newRowTable();
    private final com.badlogic.gdx.e.a.b.f score1Label = newRowTable();
    private final com.badlogic.gdx.e.a.b.f rank2Label;
    private final com.badlogic.gdx.e.a.b.f score2Label;
    private final com.badlogic.gdx.e.a.b.f rank3Label;
    private final com.badlogic.gdx.e.a.b.f score3Label;

    public ScoreScreen(CubeGame game) {
        super(game);

        // Rank texts are set once; only the score labels change in updateLabels.
        rank1Label.a("1.");
        leftTable.c(rank1Label).d(25.0f);
        leftTable.c(score1Label).b(25.0f).a(8).e();

        rank2Label = newCellTable();
        score2Label = newCellTable();
        rank2Label.a("2.");
        leftTable.c(rank2Label).d(25.0f);
        leftTable.c(score2Label).b(25.0f).a(8).e();

        rank3Label = newColumnTable();
        score3Label = newColumnTable();
        rank3Label.a("3.");
        leftTable.c(rank3Label).d(25.0f);
        leftTable.c(score3Label).b(25.0f).a(8).e();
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
                game.switchScreen(ScreenId.MENU);
            }
        };
    }

    @Override
    protected boolean isCatchBackKey() {
        return true;
    }

    @Override
    protected void updateLabels() {
        int score1 = game.getSettings().getFirstScore();
        int score2 = game.getSettings().getSecondScore();
        int score3 = game.getSettings().getThirdScore();

        // A score of zero or below leaves the label unchanged, so it keeps its current text.
        if (score1 > 0) {
            score1Label.a("" + score1);
        }
        if (score2 > 0) {
            score2Label.a("" + score2);
        }
        if (score3 > 0) {
            score3Label.a("" + score3);
        }
    }
}
