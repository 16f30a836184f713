package cyralia.com.vna.common;

/**
 * A screen that owns a BillingManager and hands it to Payment.
 */
public interface BillingProvider {
    BillingManager getBillingManager();
}
