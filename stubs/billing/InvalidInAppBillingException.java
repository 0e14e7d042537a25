// Stand-in for the in-app billing library, which is not served here.
package billing;

public class InvalidInAppBillingException extends Exception {
    public InvalidInAppBillingException(String message) {
        super(message);
    }
}
