/*
 * Styleable arrays in the form R.styleable gives them. SendMenu: index 0 is the selected count
 * (R.styleable.SendMenu_selectedCount) and index 1 the size (R.styleable.SendMenu_fileSize).
 */
package info.ixrilio.transfer;

public final class AppResources {

    private AppResources() {
    }

    public static final class Styleable {

        public static final int[] SendMenu = R.styleable.SendMenu;

        private Styleable() {
        }
    }
}
