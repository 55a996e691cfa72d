package billing;

/**
 * Marks the object BillingManager posts purchase states through (the SearchQueryListener).
 */
public interface BillingListener {
}
