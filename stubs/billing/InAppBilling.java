// Stand-in for in-app billing, which is not served here: nothing is ever paid for.
package billing;

public final class InAppBilling {
    public static void purchase(String productId) throws InvalidInAppBillingException {
        throw new InvalidInAppBillingException("Billing is not available: " + productId + " stays unpaid");
    }
}
