/*
 * Defines three colours, each paired with a number and a resource name, and maps a number back to
 * its colour.
 */
package y.kolyhanov.cube.color;

public enum Color {
    RED(0, "cube_red"),
    GREEN(1, "cube_green"),
    BLUE(2, "cube_blue");

    private final int index;
    private final String resourceName;

    Color(int index, String resourceName) {
        this.index = index;
        this.resourceName = resourceName;
    }

    /**
     * Only 0 and 1 are matched exactly; every other value, including negatives and out-of-range
     * numbers, falls through to BLUE.
     */
    public static Color fromIndex(int index) {
        switch (index) {
            case 0:
                return RED;
            case 1:
                return GREEN;
            default:
                return BLUE;
        }
    }

    public String getResourceName() {
        return resourceName;
    }
}
