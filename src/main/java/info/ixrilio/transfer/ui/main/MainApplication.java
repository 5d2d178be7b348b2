/*
 * Concrete application class; all startup work comes from BaseApplication.
 */
package info.ixrilio.transfer.ui.main;

public class MainApplication extends BaseApplication {
}
