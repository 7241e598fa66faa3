// Stand-in for the ads SDK's ad request (AdRequest and its Builder), which is not available here.
package unnamed;

public class AdRequestConfig {

    private AdRequestConfig() {
    }

    public static class Builder {
        public AdRequestConfig build() {
            return new AdRequestConfig();
        }
    }
}
