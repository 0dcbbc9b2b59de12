/*
 * Builds once, when the class loads, the shared dependency bundle named "Auth.GOOGLE_SIGN_IN_API"
 * from a client builder and an adapter.
 */
package unnamed;

public abstract class AuthApis {
    public static final ComponentDependencies GOOGLE_SIGN_IN_API;

    static {
        MultiKindAdapter multiKindAdapter = new MultiKindAdapter(12);
        ApiClientBuilder clientBuilder = new ApiClientBuilder(6);
        GOOGLE_SIGN_IN_API = new ComponentDependencies("Auth.GOOGLE_SIGN_IN_API", clientBuilder, multiKindAdapter);
    }
}
