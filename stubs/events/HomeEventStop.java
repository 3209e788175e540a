// Stand-in for the Vungle SDK's download result.
package events;

public class HomeEventStop {
}
