/*
 * Pairs a ComponentProvider with an int id; the constructor takes the provider first.
 */
package app.injection;

public final class ActionRequestHolder {
    public final ComponentProvider action;
    public final int actionId;

    public ActionRequestHolder(ComponentProvider componentProvider, int i) {
        this.actionId = i;
        this.action = componentProvider;
    }
}
