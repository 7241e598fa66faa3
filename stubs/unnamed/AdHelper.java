// Stand-in for the ads SDK's helper object that ShareActivity creates and never uses further.
package unnamed;

public class AdHelper {
}
