package app.threading;

/**
 * The resource a SingleUseGuard is made for. Only the guard names it: the app holds no such resource
 * and creates no guard.
 */
public interface GuardedResource {
}
