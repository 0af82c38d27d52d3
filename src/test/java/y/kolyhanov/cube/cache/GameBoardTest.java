/*
 * Tests GameBoard alone, with no screen. The listener records each cleared group's score and the
 * settled and stuck callbacks, and tap() removes a group, then runs act in 0.1 s steps until one
 * of those flags is set. Rows 0 to 9 are the board and row 10 the pending row. fillBoard deals two
 * placed rows and a pending row, which paint recolours so that group sizes are known.
 */
package y.kolyhanov.cube.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import phone.Device;
import y.kolyhanov.cube.GameAtlas;
import y.kolyhanov.cube.color.Color;

@RunWith(RobolectricTestRunner.class)
public class GameBoardTest {
    private final List<Integer> points = new ArrayList<>();
    private boolean settled;
    private boolean stuck;
    private GameBoard board;

    @Before
    public void setUp() throws Exception {
        Device.launch();
        // The seed only fixes the colours fillBoard deals; paint overwrites those of the placed
        // tiles anyway.
        MathUtils.random.setSeed(3);
        board = new GameBoard(new GameAtlas(), new GameBoard.Listener() {
            @Override
            public void onGroupCleared(int column, int row, boolean isBonus, int score) {
                points.add(score);
            }

            @Override
            public void onStepDelay(float seconds) {
            }

            @Override
            public void onSettled() {
                settled = true;
            }

            @Override
            public void onStuck() {
                stuck = true;
            }
        });
        board.fillBoard();
    }

    private Tile tile(int column, int row) {
        for (Actor actor : board.getChildren()) {
            if (actor instanceof Tile && ((Tile) actor).getColumn() == column && ((Tile) actor).getRow() == row) {
                return (Tile) actor;
            }
        }
        // Gives null when no tile holds that cell, for example one cleared by a tap.
        return null;
    }

    private int count(boolean pending) {
        int count = 0;
        for (Actor actor : board.getChildren()) {
            // Row 10 counts as pending; every other row counts as placed.
            count += actor instanceof Tile && (((Tile) actor).getRow() == 10) == pending ? 1 : 0;
        }
        return count;
    }

    /** Placed tiles in a red and green checkerboard, then the first n cells of a snake over both rows blue. */
    private void paint(int blue) {
        for (Actor actor : board.getChildren()) {
            Tile tile = (Tile) actor;
            // (column + row) even gives red, so no two orthogonal neighbours match and every cell
            // outside the blue run is a group of one.
            if (tile.getRow() < 10) {
                tile.setTileColor((tile.getColumn() + tile.getRow()) % 2 == 0 ? Color.RED : Color.GREEN);
            }
        }
        for (int i = 0; i < blue; i++) {
            // Cells 0-9 run along row 0 from left to right, and cells 10-19 run back along row 1
            // from column 9, so the blue run stays joined. For example, paint(12) makes all of row
            // 0 blue, plus columns 9 and 8 of row 1.
            tile(i < 10 ? i : 19 - i, i < 10 ? 0 : 1).setTileColor(Color.BLUE);
        }
    }

    private void tap(int column, int row) {
        settled = false;
        board.removeGroup(tile(column, row));
        // At most 100 steps of 0.1 s, ten seconds of board time, before giving up.
        for (int i = 0; i < 100 && !settled && !stuck; i++) {
            board.act(0.1f);
        }
    }

    @Test
    public void aGroupJoinsOrthogonalNeighboursOnly() {
        paint(0);
        // (3,0), (4,0) and (4,1) touch edge to edge, but (2,1) meets (3,0) only at a corner, so it
        // keeps its blue and the group scores 3. 20 - 3 + 10 = 27 placed tiles shows the row
        // dropped.
        tile(3, 0).setTileColor(Color.BLUE);
        tile(4, 0).setTileColor(Color.BLUE);
        tile(4, 1).setTileColor(Color.BLUE);
        tile(2, 1).setTileColor(Color.BLUE);
        tap(3, 0);
        assertEquals(List.of(3), points);
        assertEquals(Color.BLUE, tile(2, 1).getTileColor());
        assertEquals(27, count(false));
    }

    @Test
    public void pointsAreTheSizeTimesItsFactor() {
        // Factors by size are 1 up to 5, 2 for 6-9, 3 for 10-13, 4 for 14-17 and 5 from 18, so a
        // group of 14 gives 14 × 4 = 56. removeGroup runs without act, since only the score is
        // checked.
        int[][] sizeAndPoints = {{1, 1}, {5, 5}, {6, 12}, {9, 18}, {10, 30}, {13, 39}, {14, 56}, {17, 68}, {18, 90}, {20, 100}};
        for (int[] expected : sizeAndPoints) {
            board.fillBoard();
            paint(expected[0]);
            points.clear();
            board.removeGroup(tile(0, 0));
            assertEquals("size " + expected[0], List.of(expected[1]), points);
        }
    }

    @Test
    public void theRowDropsAfterSmallGroupsAndAfterABigGroupOnlyOnAnEmptyBoard() {
        // With 5 blue, 20 - 5 + 10 = 25, so the row dropped. With 6 blue, 14 are placed and 10
        // still pending, so there was no drop. With all 20 blue the board empties, and the drop
        // leaves 10 placed and a new pending row.
        paint(5);
        tap(0, 0);
        assertEquals(25, count(false));
        board.fillBoard();
        paint(6);
        tap(0, 0);
        assertEquals(14, count(false));
        assertEquals(10, count(true));
        board.fillBoard();
        paint(20);
        tap(0, 0);
        assertEquals(10, count(false));
        assertEquals(10, count(true));
    }

    @Test
    public void aFullColumnMeetingADropIsStuck() {
        // Each tap takes one tile from column 0 while each drop adds one to every column. Columns
        // 1-9 therefore grow from 2 to 10 tiles, which is full, after eight moves, and the ninth
        // drop reports stuck.
        for (int move = 1; move <= 8; move++) {
            paint(0);
            tap(0, 0);
            assertFalse("move " + move, stuck);
        }
        paint(0);
        tap(0, 0);
        assertTrue(stuck);
    }
}
