// Stand-in for the Vungle SDK's lazily built service holder.
package holders;

public class LazyHolder {
}
