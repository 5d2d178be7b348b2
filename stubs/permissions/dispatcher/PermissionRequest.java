/*
 * Stand-in for permissions.dispatcher.PermissionRequest of the PermissionsDispatcher library (not
 * served for the support library): the callback a rationale screen holds and calls to go on with the
 * permission request. Only the member the gallery calls.
 */
package permissions.dispatcher;

public interface PermissionRequest {

    /** Goes on with the permission request that the rationale was shown for. */
    void proceed();
}
